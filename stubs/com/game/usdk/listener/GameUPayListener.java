// Stand-in for GameUSDK's GameUPayListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

public interface GameUPayListener {

    void paySuccess();

    void payFail(int code, String msg);
}
