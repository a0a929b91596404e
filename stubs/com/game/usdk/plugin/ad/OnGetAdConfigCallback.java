// Stand-in for GameUSDK's OnGetAdConfigCallback (the platform SDK's ad framework, not rebuilt).
package com.game.usdk.plugin.ad;

public interface OnGetAdConfigCallback {

    void onAdConfig(AdConfig adConfig);

    void onNoAdConfig();
}
