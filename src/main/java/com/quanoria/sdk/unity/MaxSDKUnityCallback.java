/*
 * Forwards each SDK result to Unity as a message to a fixed method name, such as CallLoginSuccess,
 * on the game object named by the supplied IGameObjectInterface. Success data is a Bundle turned
 * into JSON by MaxSDKUtils.bundleToJson, and failures and cancels carry code and msg packed by
 * MaxSDKUtils.generateFailJson. The object name is looked up on every call, so a later rename
 * takes effect at once. A message is dropped silently when there is no interface or no name.
 * Action and dispatch results add their own keys to the Bundle before conversion.
 */
package com.quanoria.sdk.unity;

import android.os.Bundle;
import android.text.TextUtils;

import com.quanoria.sdk.basics.IMaxSDKBusinessCallback;
import com.quanoria.sdk.basics.MaxSDKUtils;
import com.quanoria.sdk.basics.common.IGameObjectInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一向Unity层回调消息
 */
public class MaxSDKUnityCallback implements IMaxSDKBusinessCallback {

    /**
     * Source of the target object name; if it is null, nothing is ever sent.
     */
    private final IGameObjectInterface mObjectInterface;

    public MaxSDKUnityCallback(IGameObjectInterface objectInterface) {
        mObjectInterface = objectInterface;
    }

    /**
     * 回调方法
     */
    public void invokeUnityMethod(String methodName) {
        // Same as the two-argument form with null as data, for messages that carry no payload.
        invokeUnityMethod(methodName, null);
    }

    /**
     * 回调方法
     */
    public void invokeUnityMethod(String methodName, String data) {
        // Without the interface no receiver name can be had, so the message is dropped.
        if (mObjectInterface == null) {
            return;
        }

        String gameObjectName = mObjectInterface.getGameObjectName();
        // A null or "" name drops the message. With MaxSDKUnityPlayerActivity as the interface,
        // the name stays null until Unity calls setGameObjectName, so results arriving earlier are
        // lost.
        if (TextUtils.isEmpty(gameObjectName)) {
            return;
        }

        MaxSDKUnityUtils.invokeUnityMethod(gameObjectName, methodName, data);
    }

    /**
     * 初始化回调 成功
     */
    @Override
    public void onInitSuccess(Bundle data) {
        invokeUnityMethod("CallInitSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 初始化回调 失败
     */
    @Override
    public void onInitFail(int code, String msg) {
        invokeUnityMethod("CallInitFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 登录回调 成功
     */
    @Override
    public void onLoginSuccess(Bundle data) {
        invokeUnityMethod("CallLoginSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 登录回调 失败
     */
    @Override
    public void onLoginFail(int code, String msg) {
        invokeUnityMethod("CallLoginFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 登出回调 成功
     */
    @Override
    public void onLogoutSuccess(Bundle data) {
        invokeUnityMethod("CallLogoutSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 登出回调 失败
     */
    @Override
    public void onLogoutFail(int code, String msg) {
        invokeUnityMethod("CallLogoutFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 退出游戏回调 成功
     */
    @Override
    public void onExitSuccess(Bundle data) {
        invokeUnityMethod("CallExitSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 切换账号回调 成功
     */
    @Override
    public void onChangeAccountSuccess(Bundle data) {
        invokeUnityMethod("CallChangeAccountSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 切换账号回调 失败
     */
    @Override
    public void onChangeAccountFail(int code, String msg) {
        invokeUnityMethod("CallChangeAccountFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 支付回调 成功
     */
    @Override
    public void onPaySuccess(Bundle data) {
        invokeUnityMethod("CallPaySuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 支付回调 失败
     */
    @Override
    public void onPayFail(int code, String msg) {
        invokeUnityMethod("CallPayFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 分享回调 成功
     */
    @Override
    public void onShareSuccess(Bundle data) {
        invokeUnityMethod("CallShareSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 分享回调 失败
     */
    @Override
    public void onShareFail(int code, String msg) {
        invokeUnityMethod("CallShareFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 分享回调 取消
     */
    @Override
    public void onShareCancel(int code, String msg) {
        // A cancel is sent in the same code-and-message shape as a failure, but to its own method,
        // CallShareCancel.
        invokeUnityMethod("CallShareCancel", MaxSDKUtils.generateFailJson(code, msg));
    }

    /**
     * 事件回调 成功
     */
    @Override
    public void OnActionSuccess(int type, Bundle data) {
        // A fresh Bundle replaces null so the type can always be added; a non-null Bundle is
        // changed in place, so the caller's object gains the "type" key.
        if (data == null) {
            data = new Bundle();
        }

        // For type 108 the JSON sent gains "type":108 next to the data keys; a data key already
        // named "type" is overwritten.
        data.putInt("type", type);
        invokeUnityMethod("CallActionSuccess", MaxSDKUtils.bundleToJson(data));
    }

    /**
     * 事件回调 失败
     */
    @Override
    public void OnActionFail(int type, int code, String msg) {
        // Failure JSON is built from code and msg and then given the action type, so Unity can
        // tell which action failed; for example, type 107 adds "type":107.
        JSONObject errorObj = MaxSDKUtils.generateFailJsonObject(code, msg);
        try {
            errorObj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeUnityMethod("CallActionFail", errorObj.toString());
    }

    /**
     * 自定义回调 统一接收
     */
    @Override
    public void OnDispatchResult(String key, int code, String msg, Bundle data) {
        // Null data is replaced so the three result keys can always be written; a given Bundle is
        // modified in place.
        if (data == null) {
            data = new Bundle();
        }

        // Same-named keys already in data are overwritten. For key "getToken", code 0 and msg
        // "ok", Unity receives apiName "getToken", statusCode 0 and returnData "ok", plus any
        // other data keys.
        data.putString("apiName", key);
        data.putInt("statusCode", code);
        data.putString("returnData", msg);

        invokeUnityMethod("CallDispatchResult", MaxSDKUtils.bundleToJson(data));
    }

    // 广告初始化成功
    @Override
    public void onAdInitSuccess(Bundle data) {
        invokeUnityMethod("CallAdInitSuccess", MaxSDKUtils.bundleToJson(data));
    }

    // 广告初始化失败
    @Override
    public void onAdInitFail(int code, String msg) {
        invokeUnityMethod("CallAdInitFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    // 广告预加载成功
    @Override
    public void onAdCached(Bundle data) {
        invokeUnityMethod("CallAdCached", MaxSDKUtils.bundleToJson(data));
    }

    // 广告预加载失败
    @Override
    public void onAdPreloadFail(int code, String msg) {
        invokeUnityMethod("CallAdPreloadFail", MaxSDKUtils.generateFailJson(code, msg));
    }

    // 广告播放开始
    @Override
    public void onAdShow(Bundle data) {
        invokeUnityMethod("CallAdShow", MaxSDKUtils.bundleToJson(data));
    }

    // 广告播放完成
    @Override
    public void onAdComplete(Bundle data) {
        invokeUnityMethod("CallAdComplete", MaxSDKUtils.bundleToJson(data));
    }

    // 广告播放失败
    @Override
    public void onAdShowFail(int code, String msg) {
        invokeUnityMethod("CallAdShowFail", MaxSDKUtils.generateFailJson(code, msg));
    }
}
