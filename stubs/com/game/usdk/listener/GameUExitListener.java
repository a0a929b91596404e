// Stand-in for GameUSDK's GameUExitListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

public interface GameUExitListener {

    void exitSuccess();
}
