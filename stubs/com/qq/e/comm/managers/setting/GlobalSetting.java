// Stand-in for GDT's GlobalSetting (an ad service, not rebuilt): the settings are logged.
package com.qq.e.comm.managers.setting;

import android.util.Log;

import java.util.Map;

public class GlobalSetting {

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        Log.i("GDT", "convOptimizeInfo: " + info);
    }

    public static void setExtraUserData(Map<String, String> data) {
        Log.i("GDT", "extraUserData: " + data);
    }
}
