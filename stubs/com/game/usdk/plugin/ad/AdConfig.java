// Stand-in for GameUSDK's AdConfig (the platform SDK's ad framework, not rebuilt): the placements
// a mix config pairs.
package com.game.usdk.plugin.ad;

public class AdConfig {
    public String rewardAdPlacementId;
    public String interstitialAdPlacementId;

    public AdConfig(String rewardAdPlacementId, String interstitialAdPlacementId) {
        this.rewardAdPlacementId = rewardAdPlacementId;
        this.interstitialAdPlacementId = interstitialAdPlacementId;
    }
}
