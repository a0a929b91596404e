// Stand-in for GameUSDK's GameULoginListener (the platform SDK, not rebuilt).
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener {

    void loginSuccess(GameUser user);

    void loginFail(int code, String msg);
}
