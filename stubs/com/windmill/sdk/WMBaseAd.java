// Part of the stand-in for the ToBid ad SDK (an ad service, not rebuilt): what the reward and the
// interstitial ad share. A load fills one ad from the inventory, on the main looper; show plays the
// oldest loaded ad, which is then no longer cached.
package com.windmill.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class WMBaseAd {
    static final int ERROR_INIT = 600000;
    private static final int ERROR_NO_FILL = 600001;
    private static final int ERROR_NOT_READY = 600002;

    private final String placementId;
    private final List<AdInfo> caches = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected WMBaseAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    protected abstract void onPlay(AdInfo adInfo);

    protected abstract void onPlayError(WindMillError error, String placementId);

    public void loadAd() {
        handler.post(() -> {
            String eCPM = WindMillAd.sharedAds().eCPMOf(placementId);
            if (eCPM == null) {
                onLoadError(new WindMillError(ERROR_NO_FILL, "no ad for " + placementId), placementId);
                return;
            }
            synchronized (caches) {
                caches.add(new AdInfo(placementId, eCPM));
            }
            onLoadSuccess(placementId);
        });
    }

    public boolean isReady() {
        return !checkValidAdCaches().isEmpty();
    }

    public List<AdInfo> checkValidAdCaches() {
        synchronized (caches) {
            return new ArrayList<>(caches);
        }
    }

    public void show(Activity activity, Map<String, String> options) {
        final AdInfo adInfo;
        synchronized (caches) {
            adInfo = caches.isEmpty() ? null : caches.remove(0);
        }
        Log.i(WindMillAd.TAG, "show " + adInfo + " " + options);
        handler.post(() -> {
            if (adInfo == null) {
                onPlayError(new WindMillError(ERROR_NOT_READY, "no ad ready for " + placementId), placementId);
            } else {
                onPlay(adInfo);
            }
        });
    }
}
