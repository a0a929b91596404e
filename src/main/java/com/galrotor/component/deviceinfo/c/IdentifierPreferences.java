package com.galrotor.component.deviceinfo.c;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the device identifiers are saved; init opens it before any identifier is refreshed.
 */
public class IdentifierPreferences {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("device_identifiers", Context.MODE_PRIVATE);
    }
}
