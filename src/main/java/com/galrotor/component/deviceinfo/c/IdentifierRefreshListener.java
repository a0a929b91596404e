package com.galrotor.component.deviceinfo.c;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class IdentifierRefreshListener implements IdentifierListener {
    private final String oldId;
    /**
     * 1 selects oaid, 2 selects vaid and 3 selects aaid. Any other value skips both the cache
     * update and the stored key, although for a non-empty id an empty editor is still applied.
     */
    private final int type;

    public IdentifierRefreshListener(IdentifierCache cache, String oldId, int type) {
        this.oldId = oldId;
        this.type = type;
    }

    @Override
    public void onIdChanged(String newId) {
        // TextUtils.equals treats two nulls as equal, so a change from null to null is ignored. A
        // change to null or empty still updates the cache but is not written to preferences.
        if (!TextUtils.equals(oldId, newId)) {
            switch (type) {
                case 1:
                    Log.i("DeviceInfo", "refresh oaid success:" + newId);
                    IdentifierCache.oaid = newId;
                    break;
                case 2:
                    Log.i("DeviceInfo", "refresh vaid success:" + newId);
                    IdentifierCache.vaid = newId;
                    break;
                case 3:
                    Log.i("DeviceInfo", "refresh aaid success:" + newId);
                    IdentifierCache.aaid = newId;
                    break;
            }

            if (!TextUtils.isEmpty(newId)) {
                SharedPreferences.Editor edit = IdentifierPreferences.preferences.edit();
                switch (type) {
                    case 1:
                        edit.putString("oaid", newId);
                        break;
                    case 2:
                        edit.putString("vaid", newId);
                        break;
                    case 3:
                        edit.putString("aaid", newId);
                        break;
                }
                edit.apply();
            }
        }
    }
}
