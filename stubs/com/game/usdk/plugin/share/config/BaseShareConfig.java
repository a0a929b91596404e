// Stand-in for GameUSDK's BaseShareConfig (the platform SDK, not rebuilt): what a share carries.
package com.game.usdk.plugin.share.config;

import android.graphics.Bitmap;

public abstract class BaseShareConfig {

    static String describe(Bitmap bitmap) {
        return bitmap == null ? "no image" : bitmap.getWidth() + "x" + bitmap.getHeight() + " image";
    }
}
