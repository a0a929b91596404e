// Stand-in for GameUSDK's share plugin (the platform SDK's share service, not rebuilt): it logs
// the scene, the type and what would be shared, and answers shareSuccess.
package com.game.usdk.plugin.share;

import android.app.Activity;

import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.xutils.tools.log.LoggerU;

public class SharePlugin {

    public void share(Activity activity, ShareOptions options, IShareCallback callback) {
        LoggerU.i("share scene=" + options.getScene() + ", type=" + options.getType() + ", " + options.getConfig());
        callback.shareSuccess();
    }
}
