// Stand-in for TapTap's TapUpdateCallback (an app store's update service, not rebuilt).
package com.taptap.services.update;

public interface TapUpdateCallback {

    void onCancel();
}
