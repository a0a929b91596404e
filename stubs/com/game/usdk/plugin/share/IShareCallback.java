// Stand-in for GameUSDK's IShareCallback (the platform SDK, not rebuilt).
package com.game.usdk.plugin.share;

public interface IShareCallback {

    void shareSuccess();

    void shareFail(int code, String msg);
}
