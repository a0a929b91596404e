// Stand-in for GameUSDK's GameUInitListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

public interface GameUInitListener {

    void initSuccess();

    void initFail(int code, String msg);
}
