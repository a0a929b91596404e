package com.quanoria.sdk.basics;

import com.quanoria.sdk.basics.common.IMaxSDKCommonCallback;

/**
 * 马克斯SDK业务回调接口
 */
public interface IMaxSDKBusinessCallback extends IMaxSDKCommonCallback {
}
