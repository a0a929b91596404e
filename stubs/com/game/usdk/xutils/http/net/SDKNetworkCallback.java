// Stand-in for GameUSDK's SDKNetworkCallback (the platform SDK, not rebuilt).
package com.game.usdk.xutils.http.net;

public interface SDKNetworkCallback {

    void onSuccess(int code, String message, String result);

    void onError(int code, String message, String result);

    void onNetError(String errorMsg);
}
