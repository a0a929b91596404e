package com.quanoria.sdk;

import com.quanoria.sdk.basics.IMaxSDKBusinessSDK;
import com.quanoria.sdk.unity.MaxSDKUnityPlayerActivity;

/**
 * The game's launcher activity: Unity calls go to the SQ platform SDK.
 */
public class SQWyUnityPlayerActivity extends MaxSDKUnityPlayerActivity {

    @Override
    public IMaxSDKBusinessSDK createPlatformSdk() {
        return new SQWySDKImpl(this);
    }
}
