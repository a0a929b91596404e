// Stand-in for GameUSDK's AdManager (the platform SDK's ad framework, not rebuilt): mix configs
// come from the maker's servers, which are not here. There is none unless a test's own call sets
// one for a placement.
package com.game.usdk.plugin.ad;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, AdConfig> adConfigs = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAdConfig(String adPlacementId, AdConfig adConfig) {
        adConfigs.put(adPlacementId, adConfig);
    }

    public void getAdConfig(Activity activity, String adPlacementId, OnGetAdConfigCallback callback) {
        AdConfig adConfig;
        synchronized (this) {
            adConfig = adConfigs.get(adPlacementId);
        }
        if (adConfig != null) {
            callback.onAdConfig(adConfig);
        } else {
            callback.onNoAdConfig();
        }
    }
}
