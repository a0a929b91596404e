// Stand-in for GameUSDK's AdStyle (the platform SDK's ad framework, not rebuilt): one kind of ad.
package com.game.usdk.plugin.ad;

import android.app.Activity;

import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;

public interface AdStyle<T> {

    void load(Activity activity, GameUADConfig config, GameULoadAdListener listener);

    boolean isCachedAd(String adPlacementId);

    T getCachedAd(String adPlacementId);
}
