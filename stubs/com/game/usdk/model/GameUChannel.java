// Stand-in for GameUSDK's channel info (the platform SDK, not rebuilt).
package com.game.usdk.model;

public class GameUChannel {
    public String c_game_id;
}
