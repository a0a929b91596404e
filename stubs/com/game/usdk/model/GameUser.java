// Stand-in for GameUSDK's GameUser (the platform SDK, not rebuilt): the signed-in user.
package com.game.usdk.model;

public class GameUser {
    private final String uid;
    private final String token;

    public GameUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
