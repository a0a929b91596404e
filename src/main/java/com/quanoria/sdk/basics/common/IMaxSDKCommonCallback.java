package com.quanoria.sdk.basics.common;

import android.os.Bundle;

/**
 * 马克斯SDK实际通用回调接口
 */
public interface IMaxSDKCommonCallback {
    /**
     * 初始化回调 成功
     */
    void onInitSuccess(Bundle data);

    /**
     * 初始化回调 失败
     */
    void onInitFail(int code, String msg);

    /**
     * 登录回调 成功
     */
    void onLoginSuccess(Bundle data);

    /**
     * 登录回调 失败
     */
    void onLoginFail(int code, String msg);

    /**
     * 登出回调 成功
     */
    void onLogoutSuccess(Bundle data);

    /**
     * 登出回调 失败
     */
    void onLogoutFail(int code, String msg);

    /**
     * 退出游戏回调 成功
     */
    void onExitSuccess(Bundle data);

    /**
     * 切换账号回调 成功
     */
    void onChangeAccountSuccess(Bundle data);

    /**
     * 切换账号回调 失败
     */
    void onChangeAccountFail(int code, String msg);

    /**
     * 支付回调 成功
     */
    void onPaySuccess(Bundle data);

    /**
     * 支付回调 失败
     */
    void onPayFail(int code, String msg);

    /**
     * 分享回调 成功
     */
    void onShareSuccess(Bundle data);

    /**
     * 分享回调 失败
     */
    void onShareFail(int code, String msg);

    /**
     * 分享回调 取消
     */
    void onShareCancel(int code, String msg);

    /**
     * 事件回调 成功
     */
    void OnActionSuccess(int type, Bundle data);

    /**
     * 事件回调 失败
     */
    void OnActionFail(int type, int code, String msg);

    /**
     * 自定义回调 统一接收
     */
    void OnDispatchResult(String key, int code, String msg, Bundle data);

    // 广告回调 初始化成功
    void onAdInitSuccess(Bundle data);

    // 广告回调 初始化失败
    void onAdInitFail(int code, String msg);

    // 广告回调 缓存
    void onAdCached(Bundle data);

    // 广告回调 预加载失败
    void onAdPreloadFail(int code, String msg);

    // 广告回调 展示
    void onAdShow(Bundle data);

    // 广告回调 完成
    void onAdComplete(Bundle data);

    // 广告回调 展示失败
    void onAdShowFail(int code, String msg);
}
