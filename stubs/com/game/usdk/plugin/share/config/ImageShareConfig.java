// Stand-in for GameUSDK's ImageShareConfig (the platform SDK, not rebuilt).
package com.game.usdk.plugin.share.config;

import android.graphics.Bitmap;

public class ImageShareConfig extends BaseShareConfig {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "image: " + describe(bitmap);
    }
}
