package com.galrotor.component.deviceinfo.d;

import android.content.Context;

import com.galrotor.component.deviceinfo.c.DeviceIdProvider;
import com.galrotor.component.deviceinfo.c.IdentifierListener;

public final class DelegatingDeviceIdProvider implements DeviceIdProvider {
    /**
     * Must be assigned before any method is called. While it is null, each call throws
     * NullPointerException.
     */
    public static DeviceIdProvider delegate;

    @Override
    public void init(Context context, String customKey) {
        delegate.init(context, customKey);
    }

    @Override
    public void addListener(IdentifierListener listener) {
        delegate.addListener(listener);
    }

    @Override
    public void removeListener(IdentifierListener listener) {
        delegate.removeListener(listener);
    }

    @Override
    public void setListener(IdentifierListener listener) {
        delegate.setListener(listener);
    }
}
