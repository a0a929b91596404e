// Stand-in for GameUSDK's OnSimpleGameULoadAdListener (the platform SDK's ad framework, not
// rebuilt): a load listener that hears only onAdCached and onAdError.
package com.game.usdk.plugin.ad;

import com.game.usdk.listener.GameULoadAdListener;

public abstract class OnSimpleGameULoadAdListener implements GameULoadAdListener {

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdComplete(String extraInfo) {
    }
}
