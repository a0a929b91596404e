/*
 * Drives interstitial ads through the WindMill SDK, keyed by placement id.
 * getOrCreateInterstitialAd keeps one ad object per placement, with this instance as its listener.
 * load stores an AdRecord in loadingRecords and starts a fetch. The load callbacks take that
 * record out and either report the cache or move it to playingRecords and show the ad. The play
 * callbacks look the record up there until a close or a play error removes it. The three maps are
 * shared between caller threads and SDK callbacks, so every access to them synchronizes on this.
 */
package com.game.usdk.plugin.ad.tobid.style.interstitial;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.manager.AppQualityEvent;
import com.game.usdk.manager.AppQualityManager;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdRecord;
import com.game.usdk.plugin.ad.AdStyle;
import com.game.usdk.plugin.ad.AdType;
import com.game.usdk.plugin.ad.data.AdBehaviorDataRepository;
import com.game.usdk.plugin.ad.tobid.data.ToBidAdDataRepository;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialAdStyle implements AdStyle<AdInfo>, WMInterstitialAdListener {

    /**
     * Holds one ad object per placement id. Entries are created lazily and never evicted, so later
     * loads reuse the same SDK object and its listener registration.
     */
    private final Map<String, WMInterstitialAd> cache = new HashMap<>();

    /**
     * The request waiting for a load callback, per placement id; there is at most one, because
     * load replaces any earlier entry.
     */
    private final Map<String, AdRecord> loadingRecords = new HashMap<>();

    /**
     * The record of the ad being shown, per placement id. It is filled just before show and
     * removed on close or play error; start, click and end only read it.
     */
    private final Map<String, AdRecord> playingRecords = new HashMap<>();

    private WMInterstitialAd getOrCreateInterstitialAd(Activity activity, GameUADConfig gameUADConfig) {
        synchronized (this) {
            String adPlacementId = gameUADConfig.getAdCde();
            WMInterstitialAd ad = cache.get(adPlacementId);
            if (ad == null) {
                // The request is built from the placement id alone, with a null second argument
                // and an empty options map.
                WMInterstitialAdRequest request = new WMInterstitialAdRequest(adPlacementId, null, new HashMap<String, Object>());
                ad = new WMInterstitialAd(activity, request);
                // Registering this instance routes every SDK callback to the methods below, which
                // find their record by placement id.
                ad.setInterstitialAdListener(this);

                cache.put(adPlacementId, ad);
            }
            return ad;
        }
    }

    @Override
    public void load(Activity activity, GameUADConfig gameUADConfig, GameULoadAdListener listener) {
        WMInterstitialAd ad = getOrCreateInterstitialAd(activity, gameUADConfig);

        String adPlacementId = gameUADConfig.getAdCde();
        final AdRecord lastLoadingRecord;
        synchronized (this) {
            // Swapping under one lock leaves exactly one pending record per placement; the new
            // record takes over whatever fetch is already in flight.
            lastLoadingRecord = loadingRecords.remove(adPlacementId);
            loadingRecords.put(adPlacementId, new AdRecord(activity, gameUADConfig, listener));
        }
        // If a record was already pending, the earlier caller is failed with code -1 and no new
        // loadAd is issued. The new record is then answered by the callback of the fetch already
        // running. The failure event is chosen by the earlier record's play model.
        if (lastLoadingRecord != null) {
            Map<String, String> params = lastLoadingRecord.gameUADConfig.toMap();
            if (lastLoadingRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_INTERSTITIAL_FAILED, params);
            } else {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_FAILED, params);
            }
            lastLoadingRecord.listener.onAdError(-1, "加载失败");
        } else {
            Map<String, String> params = gameUADConfig.toMap();
            if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_INTERSTITIAL_START, params);
            } else {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_START, params);
            }
            // Reached only when nothing was pending for this placement, so at most one loadAd is
            // outstanding per placement through this path.
            ad.loadAd();
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        debug("loadAd() onVideoAdLoadSuccess!");

        final AdRecord adRecord;
        final WMInterstitialAd ad;
        synchronized (this) {
            adRecord = loadingRecords.remove(placementId);
            ad = cache.get(placementId);
        }
        // No record means the load did not come from this class's load or was already answered, so
        // the callback is ignored.
        if (adRecord == null) {
            return;
        }
        // The numeric codes passed here and in the callbacks below (12, 13, 14, 15, 19, 22, 20,
        // 18) are forwarded unchanged to AdBehaviorDataRepository, one set per callback.
        reportAdBehaviorData(adRecord, 12, null);

        // In preload mode the caller is only told the ad is cached; in load mode the ad is shown
        // at once. A play model matching neither gets no further handling after the behavior
        // report.
        if (adRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
            debug("onAdCached!");
            AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_INTERSTITIAL_SUCCESS, adRecord.gameUADConfig.toMap());
            adRecord.listener.onAdCached();
        } else if (adRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_LOAD) {
            if (ad == null) {
                return;
            }
            if (ad.isReady()) {
                debug("showAd!");

                synchronized (this) {
                    // This must happen before show, because the play start, click, end and close
                    // callbacks find the record only in playingRecords.
                    playingRecords.put(placementId, adRecord);
                }

                HashMap<String, String> option = new HashMap<>();
                option.put("scene_id", adRecord.gameUADConfig.getSceneId());
                option.put("media_extra", adRecord.gameUADConfig.getMediaExtra());
                ad.show(adRecord.activity, option);
            } else {
                debug("ad not ready!");

                Map<String, String> params = adRecord.gameUADConfig.toMap();
                params.put("errorMessage", "广告未准备好。");
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_FAILED, params);

                // A not-ready ad ends the request with -302, and the record is left in neither
                // map.
                adRecord.listener.onAdError(-302, "广告未准备好。");
            }
        }
    }

    @Override
    public void onInterstitialAdLoadError(final WindMillError windMillError, final String placementId) {
        debug("loadAd onError,code:" + windMillError.getErrorCode() + ",msg:" + windMillError.getMessage());
        final AdRecord adRecord;
        synchronized (this) {
            adRecord = loadingRecords.remove(placementId);
        }
        if (adRecord == null) {
            return;
        }
        reportAdBehaviorData(adRecord, 13, windMillError.toString());

        Map<String, String> params = adRecord.gameUADConfig.toMap();
        params.put("errorCode", "" + windMillError.getErrorCode());
        params.put("errorMessage", windMillError.getMessage());
        if (adRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
            AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_INTERSTITIAL_FAILED, params);
        } else {
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_FAILED, params);
        }

        // Load failures always reach the listener as -302. The SDK's own error code goes only into
        // the quality report params.
        adRecord.listener.onAdError(-302, windMillError.getMessage());
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        debug("loadAd onAdShow.");
        final AdRecord adRecord;
        synchronized (this) {
            // Uses get rather than remove, so the click, end and close callbacks that follow still
            // find the record.
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        if (adRecord == null) {
            return;
        }
        reportAdBehaviorData(adRecord, 14, null);

        // The ad details are posted once per shown ad, using the AdInfo delivered with this
        // callback.
        ToBidAdDataRepository.reportAdInfo(adRecord.activity, adInfo);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_SHOWN, obtainExtra(adRecord, adInfo));
        adRecord.listener.onAdShow();
    }

    /**
     * Adds the AdInfo's string form under "adInfo" to the config map, so the shown, clicked, end
     * and close reports carry the ad details.
     */
    private Map<String, String> obtainExtra(AdRecord adRecord, AdInfo adInfo) {
        Map<String, String> params = adRecord.gameUADConfig.toMap();
        params.put("adInfo", adInfo.toString());
        return params;
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        final AdRecord adRecord;
        synchronized (this) {
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        if (adRecord == null) {
            return;
        }
        reportAdBehaviorData(adRecord, 15, null);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_CLICKED, obtainExtra(adRecord, adInfo));
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        final AdRecord adRecord;
        synchronized (this) {
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        if (adRecord == null) {
            return;
        }
        reportAdBehaviorData(adRecord, 19, null);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_END, obtainExtra(adRecord, adInfo));
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        debug("loadAd close.");
        final AdRecord adRecord;
        synchronized (this) {
            // Removing the record ends the play cycle; later callbacks for this placement are
            // ignored until the next show.
            adRecord = playingRecords.remove(adInfo.getPlacementId());
        }
        if (adRecord == null) {
            return;
        }
        reportAdBehaviorData(adRecord, 22, null);
        reportAdBehaviorData(adRecord, 20, null);
        final GameULoadAdListener listener = adRecord.listener;

        debug("loadAd reward.");
        Map<String, String> params = obtainExtra(adRecord, adInfo);
        // Every close counts as completion. The listener first gets onAdComplete with the media
        // extra, then onAdError -303 to signal the close, in that order. One params map serves
        // both the rewarded and the closed reports.
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_REWARDED, params);
        listener.onAdComplete(adRecord.gameUADConfig.getMediaExtra());

        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_CLOSED, params);
        listener.onAdError(-303, "广告关闭。");

        // 广告关闭后，重新在预加载模式下载下一个广告
        GameUADConfig gameUADConfig = adRecord.gameUADConfig
                .newBuilder()
                .setAdPlayModel(GameUADConfig.MODEL_PRELOAD)
                .build();
        // The follow-up load runs in preload mode with a no-op listener, so its result only
        // refills the cache. If another load is pending for this placement at that moment, that
        // pending one is failed instead, as load describes.
        load(adRecord.activity, gameUADConfig, new GameULoadAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdComplete(String extra) {
            }

            @Override
            public void onAdCached() {
            }

            @Override
            public void onAdError(int code, String msg) {
            }
        });
    }

    @Override
    public void onInterstitialAdPlayError(final WindMillError error, final String placementId) {
        debug("loadAd onError,code:" + error.getErrorCode() + ",msg:" + error.getMessage());
        final AdRecord adRecord;
        synchronized (this) {
            // A play error also removes the record, so no close handling or follow-up preload
            // happens for this ad afterwards.
            adRecord = playingRecords.remove(placementId);
        }
        if (adRecord == null) {
            return;
        }
        reportAdBehaviorData(adRecord, 18, error.toString());

        Map<String, String> params = adRecord.gameUADConfig.toMap();
        params.put("errorCode", "" + error.getErrorCode());
        params.put("errorMessage", error.getMessage());
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_INTERSTITIAL_FAILED, params);

        adRecord.listener.onAdError(-302, error.getMessage());
    }

    @Override
    public boolean isCachedAd(String adPlacementId) {
        synchronized (this) {
            WMInterstitialAd ad = cache.get(adPlacementId);
            if (ad != null) {
                // The SDK's list of still-valid cached ads decides the answer; an existing ad
                // object with a null or empty list counts as not cached.
                List<AdInfo> list = ad.checkValidAdCaches();
                if (list != null && !list.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public AdInfo getCachedAd(String adPlacementId) {
        synchronized (this) {
            WMInterstitialAd ad = cache.get(adPlacementId);
            if (ad != null) {
                List<AdInfo> list = ad.checkValidAdCaches();
                if (list != null && !list.isEmpty()) {
                    debug("interstitial cache list:" + list);
                    try {
                        // Returns the first valid cached entry; the catch turns any failure
                        // reading it into a null result.
                        return list.get(0);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }

    private void reportAdBehaviorData(AdRecord adRecord, int adBehaviorEvent, String errorMessage) {
        // The record's activity supplies the application context used for the behavior report.
        Context context = adRecord.activity.getApplicationContext();
        AdBehaviorDataRepository.reportAdBehaviorData(context, AdType.INTERSTITIAL, adRecord.gameUADConfig, adBehaviorEvent, errorMessage);
    }

    private void debug(String log) {
        LoggerU.i("[PLUGINS_AD] " + log);
    }

}
