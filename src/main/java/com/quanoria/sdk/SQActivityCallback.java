package com.quanoria.sdk;

import com.quanoria.sdk.basics.common.IActivityCallback;

/**
 * Lifecycle callback of the SQ platform SDK.
 */
public interface SQActivityCallback extends IActivityCallback {
}
