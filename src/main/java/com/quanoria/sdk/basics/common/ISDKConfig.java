package com.quanoria.sdk.basics.common;

/**
 * 马克斯SDK配置标记接口
 */
public interface ISDKConfig {
}
