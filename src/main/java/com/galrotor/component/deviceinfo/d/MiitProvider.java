package com.galrotor.component.deviceinfo.d;

import android.content.Context;

/**
 * Gets the device-identifier supplier from one version of the MSA SDK.
 */
public abstract class MiitProvider {

    /**
     * Returns the SDK's init code; the supplier reaches the callback when the SDK answers.
     */
    public abstract int fetchDeviceId(Context context, String customKey, Callback callback);

    public interface Callback {
    }
}
