package com.game.usdk.plugin.ad.tobid.style;

import com.game.usdk.listener.GameULoadAdListener;

/**
 * One listener for the reward and the interstitial preload. Once both have answered, the wrapped
 * listener hears onAdCached if either side cached, else the last error.
 */
public class OnMixAdPreloadListener implements GameULoadAdListener {
    private final GameULoadAdListener listener;
    private int answers;
    private boolean cached;

    public OnMixAdPreloadListener(GameULoadAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onAdComplete(String extraInfo) {
        listener.onAdComplete(extraInfo);
    }

    @Override
    public void onAdCached() {
        synchronized (this) {
            cached = true;
            if (++answers < 2) {
                return;
            }
        }
        listener.onAdCached();
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        synchronized (this) {
            if (++answers < 2) {
                return;
            }
        }
        if (cached) {
            listener.onAdCached();
        } else {
            listener.onAdError(errorCode, errorMessage);
        }
    }
}
