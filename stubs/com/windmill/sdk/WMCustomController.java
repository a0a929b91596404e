// Stand-in for the ToBid ad SDK's WMCustomController (an ad service, not rebuilt): the app's
// answer to which device data the ad SDK may read.
package com.windmill.sdk;

public abstract class WMCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
