/*
 * Adapts the WindMill reward-video SDK to the plugin's AdStyle contract, keyed by placement id
 * (the config's getAdCde()). load records the caller in loadingRecords and starts an SDK load, and
 * this object receives every SDK callback for the ads it creates. In preload mode a successful
 * load only signals onAdCached. In load mode the ad is shown at once, and the record moves to
 * playingRecords, where the show-phase callbacks find it until a close or play error removes it.
 * After a close, a fresh preload is issued with a listener that does nothing. The three maps are
 * guarded by locking on this, while reports and listener calls run outside the lock.
 */
package com.game.usdk.plugin.ad.tobid.style.reward;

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
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdStyle implements AdStyle<AdInfo>, WMRewardAdListener {
    /**
     * One SDK ad object per placement id. Nothing here removes entries, so an object stays in use
     * for as long as this style instance lives.
     */
    private final Map<String, WMRewardAd> cache = new HashMap<>();
    /**
     * Holds at most one pending load per placement. A newer load call replaces the older record,
     * and the older caller is failed.
     */
    private final Map<String, AdRecord> loadingRecords = new HashMap<>();
    /**
     * Filled only by a load-mode success just before show. Start, click, end and reward callbacks
     * only read it; close or play error removes the record.
     */
    private final Map<String, AdRecord> playingRecords = new HashMap<>();

    /**
     * The activity passed on the first call for a placement is bound into the SDK object. Later
     * calls with another activity reuse that same object. The request carries no user id and empty
     * options.
     */
    private WMRewardAd getOrCreateRewardAd(Activity context, GameUADConfig config) {
        synchronized (this) {
            String placementId = config.getAdCde();
            WMRewardAd rewardVideoAd = cache.get(placementId);
            if (rewardVideoAd == null) {
                WMRewardAdRequest request = new WMRewardAdRequest(placementId, null, new HashMap<>());
                rewardVideoAd = new WMRewardAd(context, request);
                rewardVideoAd.setRewardedAdListener(this);
                cache.put(placementId, rewardVideoAd);
            }
            return rewardVideoAd;
        }
    }

    @Override
    public void load(Activity activity, GameUADConfig config, GameULoadAdListener listener) {
        WMRewardAd rewardVideoAd = getOrCreateRewardAd(activity, config);
        String placementId = config.getAdCde();
        AdRecord lastLoadingRecord;
        synchronized (this) {
            // Remove-then-put means the newest caller always owns the pending slot, whatever was
            // there before.
            lastLoadingRecord = loadingRecords.remove(placementId);
            loadingRecords.put(placementId, new AdRecord(activity, config, listener));
        }
        // A load already pending for this placement is not restarted. Its caller gets -1, and the
        // outstanding SDK load will answer the new record. Example: load A, then load B before
        // success; A receives onAdError(-1) and the later success is delivered to B.
        if (lastLoadingRecord != null) {
            Map<String, String> extra = lastLoadingRecord.gameUADConfig.toMap();
            // The failure event follows the previous record's play model, not the new config's.
            if (lastLoadingRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_REWARD_FAILED, extra);
            } else {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_FAILED, extra);
            }
            lastLoadingRecord.listener.onAdError(-1, "加载失败");
        } else {
            Map<String, String> extra = config.toMap();
            if (config.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_REWARD_START, extra);
            } else {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_START, extra);
            }
            // This is the only place an SDK load is started.
            rewardVideoAd.loadAd();
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        debug("loadAd() onVideoAdLoadSuccess!");
        AdRecord adRecord;
        WMRewardAd rewardAd;
        synchronized (this) {
            // Removing the record answers each load exactly once. A callback with no pending
            // record returns without reporting.
            adRecord = loadingRecords.remove(placementId);
            rewardAd = cache.get(placementId);
        }
        if (adRecord == null) return;
        // Behavior event codes are passed through to the repository unchanged.
        reportAdBehaviorData(adRecord, 12, null);
        if (adRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
            debug("onAdCached!");
            AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_REWARD_SUCCESS, adRecord.gameUADConfig.toMap());
            adRecord.listener.onAdCached();
        } else if (adRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_LOAD) {
            if (rewardAd == null) return;
            if (rewardAd.isReady()) {
                debug("showAd!");
                // The record is stored before show() so the show callbacks can find it by
                // placement id.
                synchronized (this) {
                    playingRecords.put(placementId, adRecord);
                }
                // The config's scene id and media extra are handed to the SDK as show options
                // under these keys.
                HashMap<String, String> option = new HashMap<>();
                option.put("scene_id", adRecord.gameUADConfig.getSceneId());
                option.put("media_extra", adRecord.gameUADConfig.getMediaExtra());
                rewardAd.show(adRecord.activity, option);
            } else {
                debug("ad not ready!");
                Map<String, String> extra = adRecord.gameUADConfig.toMap();
                extra.put("errorMessage", "广告未准备好。");
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_FAILED, extra);
                // Code -302 is shared with SDK load and play errors. This path does not put the
                // record into playingRecords.
                adRecord.listener.onAdError(-302, "广告未准备好。");
            }
        }
    }

    @Override
    public void onVideoAdLoadError(WindMillError error, String placementId) {
        debug("loadAd onError," + "code:" + error.getErrorCode() + ",msg:" + error.getMessage());
        AdRecord adRecord;
        synchronized (this) {
            // The load record is consumed here, so a later success callback for the same placement
            // is ignored.
            adRecord = loadingRecords.remove(placementId);
        }
        if (adRecord == null) return;
        reportAdBehaviorData(adRecord, 13, error.toString());
        Map<String, String> extra = adRecord.gameUADConfig.toMap();
        extra.put("errorCode", error.getErrorCode() + "");
        extra.put("errorMessage", error.getMessage());
        if (adRecord.gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
            AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_REWARD_FAILED, extra);
        } else {
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_FAILED, extra);
        }
        // The caller gets -302 with the SDK's message in both play models.
        adRecord.listener.onAdError(-302, error.getMessage());
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        debug("loadAd onAdShow.");
        AdRecord adRecord;
        synchronized (this) {
            // This is a lookup only, because later callbacks of the same show still need the
            // record.
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        if (adRecord == null) return;
        reportAdBehaviorData(adRecord, 14, null);
        // Impression details from the SDK are reported with the bound activity.
        ToBidAdDataRepository.reportAdInfo(adRecord.activity, adInfo);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_SHOWN, obtainExtra(adRecord, adInfo));
        adRecord.listener.onAdShow();
    }

    /**
     * Returns the config's map with the SDK ad info added under "adInfo".
     */
    private Map<String, String> obtainExtra(AdRecord record, AdInfo info) {
        Map<String, String> map = record.gameUADConfig.toMap();
        map.put("adInfo", info.toString());
        return map;
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        AdRecord adRecord;
        synchronized (this) {
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        // A click for a placement with no playing record, such as a preloaded ad shown elsewhere,
        // is ignored.
        if (adRecord == null) return;
        reportAdBehaviorData(adRecord, 15, null);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_CLICKED, obtainExtra(adRecord, adInfo));
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        AdRecord adRecord;
        synchronized (this) {
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        if (adRecord == null) return;
        // Play end only reports; the listener is told nothing until reward or close.
        reportAdBehaviorData(adRecord, 19, null);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_END, obtainExtra(adRecord, adInfo));
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
        debug("loadAd reward:" + rewardInfo.isReward());
        AdRecord adRecord;
        synchronized (this) {
            adRecord = playingRecords.get(adInfo.getPlacementId());
        }
        if (adRecord == null) return;
        reportAdBehaviorData(adRecord, 22, null);
        // If the SDK marks the reward invalid, the caller gets -304 instead of onAdComplete. The
        // record stays in place, so the close callback still follows.
        if (rewardInfo.isReward()) {
            Map<String, String> extra = obtainExtra(adRecord, adInfo);
            extra.put("rewardInfo", rewardInfo.toString());
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_REWARDED, extra);
            // The completion carries the config's media extra, not anything from the reward info.
            adRecord.listener.onAdComplete(adRecord.gameUADConfig.getMediaExtra());
        } else {
            Map<String, String> extra = obtainExtra(adRecord, adInfo);
            extra.put("rewardInfo", rewardInfo.toString());
            extra.put("errorMessage", "奖励验证无效。");
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_REWARDED_INVALID, extra);
            adRecord.listener.onAdError(-304, "奖励验证无效。");
        }
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        debug("loadAd close.");
        AdRecord adRecord;
        synchronized (this) {
            // Removing the record ends the show phase; callbacks after this point are ignored.
            adRecord = playingRecords.remove(adInfo.getPlacementId());
        }
        if (adRecord == null) return;
        reportAdBehaviorData(adRecord, 20, null);
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_CLOSED, obtainExtra(adRecord, adInfo));
        // Every close reaches the caller as -303, even after onAdComplete was already delivered
        // for the same show.
        adRecord.listener.onAdError(-303, "广告关闭。");
        // The config is copied with the model forced to preload, so the reload only caches. If a
        // load is pending at this moment, load() fails that caller with -1 and the silent record
        // takes its place.
        GameUADConfig gameUADConfig = adRecord.gameUADConfig.newBuilder()
                .setAdPlayModel(GameUADConfig.MODEL_PRELOAD).build();
        this.load(adRecord.activity, gameUADConfig, new GameULoadAdListener() {
            public void onAdShow() {
            }

            public void onAdComplete(String extra) {
            }

            public void onAdCached() {
            }

            public void onAdError(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onVideoAdPlayError(WindMillError error, String placementId) {
        debug("loadAd onError," + "code:" + error.getErrorCode() + ",msg:" + error.getMessage());
        AdRecord adRecord;
        synchronized (this) {
            // A play error ends the show, so no later close callback finds this record.
            adRecord = playingRecords.remove(placementId);
        }
        if (adRecord == null) return;
        // The SDK error's string form is passed as the behavior error message.
        reportAdBehaviorData(adRecord, 18, error.toString());
        Map<String, String> extra = adRecord.gameUADConfig.toMap();
        extra.put("errorCode", error.getErrorCode() + "");
        extra.put("errorMessage", error.getMessage());
        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARD_FAILED, extra);
        adRecord.listener.onAdError(-302, error.getMessage());
    }

    @Override
    public boolean isCachedAd(String adPlacementId) {
        synchronized (this) {
            WMRewardAd rewardAd = cache.get(adPlacementId);
            if (rewardAd != null) {
                List<AdInfo> adInfoList = rewardAd.checkValidAdCaches();
                return adInfoList != null && !adInfoList.isEmpty();
            }
            return false;
        }
    }

    @Override
    public AdInfo getCachedAd(String adPlacementId) {
        synchronized (this) {
            WMRewardAd rewardAd = cache.get(adPlacementId);
            if (rewardAd != null) {
                List<AdInfo> adInfoList = rewardAd.checkValidAdCaches();
                if (adInfoList != null && !adInfoList.isEmpty()) {
                    debug("reward cache list:" + adInfoList);
                    try {
                        return adInfoList.get(0);
                    } catch (Exception error) {
                        return null;
                    }
                }
            }
            return null;
        }
    }

    private void reportAdBehaviorData(AdRecord adRecord, int adBehaviorEvent, String errorMessage) {
        // Behavior data is reported with the activity's application context.
        Context context = adRecord.activity.getApplicationContext();
        AdBehaviorDataRepository.reportAdBehaviorData(context, AdType.REWARD, adRecord.gameUADConfig, adBehaviorEvent, errorMessage);
    }

    private void debug(String detail) {
        // Every log line from this class carries the same plugin tag so it can be filtered.
        LoggerU.i("[PLUGINS_AD] " + detail);
    }
}
