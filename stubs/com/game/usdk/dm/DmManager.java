// Stand-in for GameUSDK's DmManager (the platform SDK, not rebuilt): the DM switches come from the
// maker's servers, which are not here. DM is off unless a test's own call sets the switches.
package com.game.usdk.dm;

import java.util.ArrayList;
import java.util.List;

public class DmManager {
    private static boolean toBidAdDmEnabled;
    private static boolean toBidAdRewardAdEnabled;
    private static boolean toBidAdInterstitialAdEnabled;
    private static List<String> disabledToBidAdPlatformIds = new ArrayList<>();

    public static void setToBidAdDm(boolean enabled, boolean rewardAdEnabled, boolean interstitialAdEnabled,
                                    List<String> disabledPlatformIds) {
        toBidAdDmEnabled = enabled;
        toBidAdRewardAdEnabled = rewardAdEnabled;
        toBidAdInterstitialAdEnabled = interstitialAdEnabled;
        disabledToBidAdPlatformIds = new ArrayList<>(disabledPlatformIds);
    }

    public static boolean isToBidAdDmEnabled() {
        return toBidAdDmEnabled;
    }

    public static boolean isToBidAdRewardAdEnabled() {
        return toBidAdRewardAdEnabled;
    }

    public static boolean isToBidAdInterstitialAdEnabled() {
        return toBidAdInterstitialAdEnabled;
    }

    public static List<String> getDisabledToBidAdPlatformIds() {
        return disabledToBidAdPlatformIds;
    }
}
