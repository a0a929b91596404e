// Stand-in for GameUSDK's AdBehaviorDataRepository (the platform SDK's ad framework, not rebuilt):
// the real one sends ad behaviour to the maker's servers; this one logs it under "AdBehavior".
package com.game.usdk.plugin.ad.data;

import android.content.Context;
import android.util.Log;

import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdType;

public class AdBehaviorDataRepository {

    public static void reportAdBehaviorData(Context context, AdType adType, GameUADConfig config,
                                            int adBehaviorEvent, String errorMessage) {
        Log.i("AdBehavior", adType + " " + adBehaviorEvent + " " + config.toMap()
                + (errorMessage != null ? " " + errorMessage : ""));
    }
}
