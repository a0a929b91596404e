/*
 * Unity host activity that routes game requests, Android lifecycle events and resource lookups to
 * a platform SDK object that a subclass supplies through createPlatformSdk. Requests that start
 * SDK work are posted with runOnUiThread and return at once, with their results arriving later
 * through callbacks. Queries such as getAppConfig, isActionSupported and the ad queries, and both
 * dispatch calls, run synchronously on the calling thread. Lifecycle methods call super first and
 * then the SDK, while activity starts tell the SDK before super. The activity also supplies the
 * Unity game object name that result messages are sent to.
 */
package com.quanoria.sdk.unity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.quanoria.sdk.basics.IMaxSDKBusinessSDK;
import com.quanoria.sdk.basics.common.IGameObjectInterface;
import com.quanoria.sdk.basics.common.IMaxSDKCommonLogic;
import com.quanoria.sdk.basics.common.IMaxSDKOptionLogic;
import com.quanoria.sdk.basics.common.ISDKConfig;
import com.unity3d.player.UnityPlayerActivity;

public abstract class MaxSDKUnityPlayerActivity extends UnityPlayerActivity
        implements ISDKConfig, IGameObjectInterface, IMaxSDKCommonLogic, IMaxSDKOptionLogic {

    /**
     * Set once in the constructor and never null-checked afterwards, so createPlatformSdk must
     * return an object.
     */
    private final IMaxSDKBusinessSDK mPlatformSdk;

    /**
     * Written from Unity and read by whichever thread sends results; volatile makes each write
     * visible to later reads on other threads. It is null until set.
     */
    private volatile String mGameObjectName;

    public MaxSDKUnityPlayerActivity() {
        // Runs during construction, before subclass field initialisers and before
        // attachBaseContext, so an override of createPlatformSdk sees its own fields unset and has
        // no Context yet.
        mPlatformSdk = createPlatformSdk();
    }

    public abstract IMaxSDKBusinessSDK createPlatformSdk();

    @Override
    public String getGameObjectName() {
        return mGameObjectName;
    }

    @Override
    @UnityCallNative
    public void setGameObjectName(String name) {
        // Unity should call this before expecting results, since messages without a target name
        // are dropped.
        mGameObjectName = name;
    }

    @Override
    @UnityCallNative
    public void init(final String args) {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise queues
        // it, so init can return before the SDK has started; the outcome arrives through
        // onInitSuccess or onInitFail.
        runOnUiThread(() -> mPlatformSdk.init(args));
    }

    @Override
    @UnityCallNative
    public void login(final String args) {
        runOnUiThread(() -> mPlatformSdk.login(args));
    }

    @Override
    @UnityCallNative
    public void logout(final String args) {
        runOnUiThread(() -> mPlatformSdk.logout(args));
    }

    @Override
    @UnityCallNative
    public void switchAccount(final String args) {
        runOnUiThread(() -> mPlatformSdk.switchAccount(args));
    }

    @Override
    @UnityCallNative
    public void pay(final String args) {
        runOnUiThread(() -> mPlatformSdk.pay(args));
    }

    @Override
    @UnityCallNative
    public void share(final String args) {
        runOnUiThread(() -> mPlatformSdk.share(args));
    }

    @Override
    @UnityCallNative
    public void reportRoleInfo(final String args) {
        runOnUiThread(() -> mPlatformSdk.reportRoleInfo(args));
    }

    @Override
    @UnityCallNative
    public void reportEvent(final String args) {
        runOnUiThread(() -> mPlatformSdk.reportEvent(args));
    }

    @Override
    @UnityCallNative
    public void openActionExt(final String args) {
        runOnUiThread(() -> mPlatformSdk.openActionExt(args));
    }

    @Override
    @UnityCallNative
    public String getAppConfig() {
        // Not posted to the UI thread: the value is computed on the calling thread and returned
        // directly to Unity.
        return mPlatformSdk.getAppConfig();
    }

    @Override
    @UnityCallNative
    public boolean isActionSupported(int type) {
        return mPlatformSdk.isActionSupported(type);
    }

    @Override
    @UnityCallNative
    public void exitGame(final String args) {
        runOnUiThread(() -> mPlatformSdk.exitGame(args));
    }

    @Override
    public String dispatchSync(String args) {
        // Runs on the caller's thread and returns the SDK's answer as it is.
        return mPlatformSdk.dispatchSync(args);
    }

    @Override
    public void dispatchASync(String args) {
        // Unlike the other request methods, this is not posted to the UI thread; the SDK call runs
        // on the caller's thread.
        mPlatformSdk.dispatchASync(args);
    }

    @Override
    @UnityCallNative
    public boolean isAdSupported() {
        return mPlatformSdk.isAdSupported();
    }

    // 获取广告平台
    @Override
    @UnityCallNative
    public String getAdPlatform() {
        return mPlatformSdk.getAdPlatform();
    }

    // 初始化广告SDK
    @UnityCallNative
    @Override
    public void initAd(String args) {
        runOnUiThread(() -> mPlatformSdk.initAd(args));
    }

    // 打开广告个人信息保护设置
    @UnityCallNative
    @Override
    public void openPersonalizedAdSettings() {
        runOnUiThread(mPlatformSdk::openPersonalizedAdSettings);
    }

    // 设置广告个性化配置(个性化设置)
    @Override
    @UnityCallNative
    public void setPersonalizedAd(String args) {
        runOnUiThread(() -> mPlatformSdk.setPersonalizedAd(args));
    }

    // 广告预加载
    @Override
    @UnityCallNative
    public void preloadAd(String args) {
        runOnUiThread(() -> mPlatformSdk.preloadAd(args));
    }

    // 展示激励视频
    @Override
    @UnityCallNative
    public void showAd(String args) {
        runOnUiThread(() -> mPlatformSdk.showAd(args));
    }

    // 上报广告播放进度
    @Override
    @UnityCallNative
    public void reportAdEvent(String args) {
        runOnUiThread(() -> mPlatformSdk.reportAdEvent(args));
    }

    @Override
    public Resources getResources() {
        // The framework's Resources are handed to the SDK, which may return them or a substitute
        // that the whole activity then uses.
        return mPlatformSdk.getResources(super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        return mPlatformSdk.getClassLoader(super.getClassLoader());
    }

    @Override
    public AssetManager getAssets() {
        return mPlatformSdk.getAssets(super.getAssets());
    }

    @Override
    public void startActivity(Intent intent) {
        // The SDK sees the Intent before the activity starts it, and both calls always run.
        mPlatformSdk.startActivity(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mPlatformSdk.startActivityForResult(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Context passed to super is whatever the SDK's attach returns, so the activity runs
        // on that Context; mPlatformSdk is already set because the constructor ran first.
        super.attachBaseContext(mPlatformSdk.attach(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Super runs first in every lifecycle override, so the SDK is told only after the activity
        // has entered the new state, onDestroy included.
        super.onCreate(savedInstanceState);
        mPlatformSdk.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPlatformSdk.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlatformSdk.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlatformSdk.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlatformSdk.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlatformSdk.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mPlatformSdk.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPlatformSdk.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mPlatformSdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlatformSdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started through startActivityForResult are passed on with the same
        // request code, so the SDK can match its own requests.
        mPlatformSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPlatformSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
