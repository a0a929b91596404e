// Stand-in for GameUSDK's AdRecord (the platform SDK's ad framework, not rebuilt): one request.
package com.game.usdk.plugin.ad;

import android.app.Activity;

import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;

public class AdRecord {
    public final Activity activity;
    public final GameUADConfig gameUADConfig;
    public final GameULoadAdListener listener;

    public AdRecord(Activity activity, GameUADConfig gameUADConfig, GameULoadAdListener listener) {
        this.activity = activity;
        this.gameUADConfig = gameUADConfig;
        this.listener = listener;
    }
}
