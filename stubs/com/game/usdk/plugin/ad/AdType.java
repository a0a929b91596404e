// Stand-in for GameUSDK's AdType (the platform SDK's ad framework, not rebuilt).
package com.game.usdk.plugin.ad;

public enum AdType {
    REWARD,
    INTERSTITIAL
}
