// Stand-in for the maker's base library SdkInfo (outside code, not served): the SDK's device info
// and a guid made once per process. An unknown key gives "".
package com.galrotor.base.sdk.info;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public enum SdkInfo {
    INSTANCE;

    private final Map<String, String> values = new HashMap<>();

    SdkInfo() {
        values.put("sq_guid", UUID.randomUUID().toString());
        values.put("sq_device_info", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE);
    }

    public String get(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }
}
