// Stand-in for GameUSDK's GameUSwitchAccountListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {

    void logoutSuccess();

    void logoutFail(int code, String msg);
}
