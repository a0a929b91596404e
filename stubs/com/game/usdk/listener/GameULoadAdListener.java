// Stand-in for GameUSDK's GameULoadAdListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

public interface GameULoadAdListener {

    void onAdShow();

    void onAdComplete(String extraInfo);

    void onAdCached();

    void onAdError(int errorCode, String errorMessage);
}
