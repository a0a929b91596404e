package com.quanoria.sdk.basics;

import android.content.Context;

import com.quanoria.sdk.basics.common.IMaxSDKCommonLogic;
import com.quanoria.sdk.basics.common.IMaxSDKOptionLogic;

/**
 * 马克斯SDK业务接口：平台SDK实现它，Unity活动持有它
 */
public interface IMaxSDKBusinessSDK extends IMaxSDKCommonLogic, IMaxSDKOptionLogic {

    /**
     * Called from the activity's attachBaseContext; the returned context becomes its base.
     */
    Context attach(Context base);
}
