package com.galrotor.component.deviceinfo.c;

import android.content.Context;

/**
 * Fetches the device identifiers and tells its listeners when they change.
 */
public interface DeviceIdProvider {

    void init(Context context, String customKey);

    void addListener(IdentifierListener listener);

    void removeListener(IdentifierListener listener);

    void setListener(IdentifierListener listener);
}
