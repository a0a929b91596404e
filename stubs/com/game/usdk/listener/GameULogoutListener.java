// Stand-in for GameUSDK's GameULogoutListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

public interface GameULogoutListener {

    void logoutSuccess();

    void logoutFail(int code, String msg);
}
