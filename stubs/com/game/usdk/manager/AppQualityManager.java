// Stand-in for GameUSDK's AppQualityManager (the platform SDK, not rebuilt): the real one sends
// each event to the maker's servers; this one logs it under the tag "AppQuality".
package com.game.usdk.manager;

import android.util.Log;

import java.util.Map;

public class AppQualityManager {

    public static void report(AppQualityEvent event, Map<String, String> extra) {
        Log.i("AppQuality", event + " " + extra);
    }
}
