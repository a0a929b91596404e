// Stand-in for TapTap's TapUpdate (an app store's update service, not rebuilt): it logs the update
// request for the activity's package and answers onCancel, as a player who closes TapTap's prompt.
package com.taptap.services.update;

import android.app.Activity;
import android.util.Log;

public class TapUpdate {

    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        Log.i("TapUpdate", "update " + activity.getPackageName() + " in TapTap");
        callback.onCancel();
    }
}
