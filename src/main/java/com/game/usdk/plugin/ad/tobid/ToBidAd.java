/*
 * Connects the WindMill ad SDK to the AdPlatform interface. init applies global settings and
 * starts the SDK. loadAd wraps the caller's listener with quality reporting, then fetches the ad
 * config and takes one of two paths, chosen by DmManager. The plain path mixes reward and
 * interstitial ads when a config exists and loads reward only when it does not. The DmManager path
 * lets per-style switches pick what loads and turns the disabled platform ids into waterfall
 * filters. Mixing warms up whichever style is not cached, compares the eCPM of the cached ads and
 * loads the higher one; the filters map persists across calls.
 */
package com.game.usdk.plugin.ad.tobid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.game.usdk.dm.DmManager;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.manager.AppQualityEvent;
import com.game.usdk.manager.AppQualityManager;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdConfig;
import com.game.usdk.plugin.ad.AdManager;
import com.game.usdk.plugin.ad.AdPlatform;
import com.game.usdk.plugin.ad.OnGetAdConfigCallback;
import com.game.usdk.plugin.ad.OnSimpleGameULoadAdListener;
import com.game.usdk.plugin.ad.tobid.style.OnMixAdPreloadListener;
import com.game.usdk.plugin.ad.tobid.style.interstitial.InterstitialAdStyle;
import com.game.usdk.plugin.ad.tobid.style.reward.RewardAdStyle;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The single reward style and interstitial style instances live as long as this object, so their
 * caches carry over between loadAd calls, which the isCachedAd checks in mixLoad rely on. The
 * filters map is keyed by placement code and stops the plain path from adding a second filter for
 * a code it has already filtered.
 */
public class ToBidAd implements AdPlatform {
    // 激励广告
    private final RewardAdStyle rewardAdStyle = new RewardAdStyle();
    // 插屏广告
    private final InterstitialAdStyle interstitialAdStyle = new InterstitialAdStyle();
    // 已经添加的过滤器
    private final Map<String, WMWaterfallFilter> filters = new HashMap<>();

    /**
     * Reports the start event and applies the two GlobalSetting calls, each in its own try so that
     * a failure is only logged and the SDK still starts. It then sets the WindMill flags and
     * starts the SDK with a custom controller. The outcome reaches the listener only through the
     * SDK callback, so listener must be non-null.
     */
    @Override
    public void init(Context context, String appId, GameUInitListener listener) {
        // Both init callbacks capture this one map, so the failure report carries appId together
        // with the added errorCode and errorMsg.
        final Map<String, String> extra = new HashMap<>();
        extra.put("appId", appId);

        // 初始化开始
        AppQualityManager.report(AppQualityEvent.AD_INIT_TOBID_START, extra);

        // 设置转化优化信息，hieib 置为 false
        final Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put("hieib", false);
        // Catching Throwable also covers Errors, not just exceptions, so no problem in this call
        // can abort init.
        try {
            GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);
        } catch (Throwable t) {
            LoggerU.e("GlobalSetting.setConvOptimizeInfo fail.", t);
        }

        final Map<String, String> extraUserData = new HashMap<>();
        // 额外用户数据，sensor_ts 置为 "0"
        extraUserData.put("sensor_ts", "0");
        try {
            GlobalSetting.setExtraUserData(extraUserData);
        } catch (Throwable t) {
            LoggerU.e("GlobalSetting.setExtraUserData fail.", t);
        }

        // The flags set here use the same sharedAds accessor that setPersonalizedAd and both
        // filter methods use later.
        WindMillAd windMillAd = WindMillAd.sharedAds();
        // 设置广告主体是否已达成法定的成年年龄
        windMillAd.setAdult(true);
        // 设置是否开启个性化广告
        windMillAd.setPersonalizedAdvertisingOn(true);
        // 设置是否开启debug日志
        windMillAd.setDebugEnable(false);

        // 设置是否支持多进程
        windMillAd.setSupportMultiProcess(false);

        // 配置自定义隐私控制
        WMAdConfig wmAdConfig = new WMAdConfig.Builder()
                .customController(new ToBidCustomController())
                .build();

        // 初始化SDK
        windMillAd.startWithAppId(context, appId, wmAdConfig, new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitSuccess() {
                // 初始化成功
                AppQualityManager.report(AppQualityEvent.AD_INIT_TOBID_SUCCESS, extra);
                // The success report is sent before the listener is told, so the event is recorded
                // even if the listener throws.
                listener.initSuccess();
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                // 初始化失败
                extra.put("errorCode", errorCode + "");
                extra.put("errorMsg", errorMsg);
                AppQualityManager.report(AppQualityEvent.AD_INIT_TOBID_FAILED, extra);
                listener.initFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 加载广告
     *
     * @param activity      用户当前可视页面
     * @param gameUADConfig 广告请求参数
     * @param listener      加载广告结果回调
     */
    @Override
    public void loadAd(final Activity activity, final GameUADConfig gameUADConfig, final GameULoadAdListener listener) {
        // This map is shared by every wrapper callback and is handed to the private loaders.
        // onAdError writes into it, so any report sent after an error on this request also carries
        // errorCode and errorMessage.
        final Map<String, String> extra = gameUADConfig.toMap();
        // The play model picks which start event is sent: MODEL_PRELOAD counts as a load, anything
        // else as a play.
        if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
            AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_START, extra);
        } else {
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_START, extra);
        }

        AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_GET_AD_CONFIG_START, extra);
        // The request's adCde serves as the reward placement. It is the key for the config lookup
        // and the only code filtered when no config exists.
        final String rewardAdPlacementId = gameUADConfig.getAdCde();
        // The wrapper sends a quality event for each callback and then passes the same arguments
        // to the caller's listener unchanged.
        final GameULoadAdListener loadAdListener = new GameULoadAdListener() {
            @Override
            public void onAdShow() {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_SHOWN, extra);
                listener.onAdShow();
            }

            @Override
            public void onAdComplete(String extraInfo) {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_REWARDED, extra);
                listener.onAdComplete(extraInfo);
            }

            @Override
            public void onAdCached() {
                // onAdCached counts as load success only in preload mode. In play mode it is
                // forwarded without an event.
                if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                    // 广告预加载成功
                    AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_SUCCESS, extra);
                }
                listener.onAdCached();
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                extra.put("errorCode", "" + errorCode);
                extra.put("errorMessage", errorMessage);
                if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                    // 广告预加载失败
                    AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_FAILED, extra);
                } else {
                    // 广告播放失败
                    AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_FAILED, extra);
                }
                listener.onAdError(errorCode, errorMessage);
            }
        };

        // The DmManager switch decides between the plain path and the one driven by per-style and
        // per-platform switches.
        if (!DmManager.isToBidAdDmEnabled()) {
            loadAd(activity, gameUADConfig, rewardAdPlacementId, loadAdListener, extra);
        } else {
            dmLoadAd(activity, gameUADConfig, rewardAdPlacementId, loadAdListener, extra);
        }
    }

    /**
     * This is the plain path. Its filtering only has an effect below Android 7.0, because
     * filterAdPlatform returns early on newer versions.
     */
    private void loadAd(final Activity activity, final GameUADConfig gameUADConfig, final String rewardAdPlacementId,
                        final GameULoadAdListener loadAdListener, final Map<String, String> extra) {
        AdManager.getInstance().getAdConfig(activity, rewardAdPlacementId, new OnGetAdConfigCallback() {
            @Override
            public void onAdConfig(AdConfig adConfig) {
                // 有广告位配置情况下，进行广告位混出
                filterAdPlatform(adConfig.rewardAdPlacementId, adConfig.interstitialAdPlacementId);
                // With a config, the request goes through mixLoad, which swaps in the config's
                // placement codes.
                mixLoad(activity, adConfig, gameUADConfig, loadAdListener);
            }

            @Override
            public void onNoAdConfig() {
                // 未配置混出情况，只播放激励广告
                filterAdPlatform(rewardAdPlacementId);
                if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                    AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_NO_AD_CONFIG_LOAD_REWARD, extra);
                } else {
                    AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_NO_AD_CONFIG_LOAD_REWARD, extra);
                }
                // The original request is used here because its adCde already holds the reward
                // placement.
                rewardAdStyle.load(activity, gameUADConfig, loadAdListener);
            }
        });
    }

    /**
     * With a config, the switches work as follows: both on means mixLoad, interstitial only means
     * an interstitial load with its placement swapped in, reward only means a reward load, and
     * both off shows a toast and loads nothing. Without a config no interstitial placement is
     * known, so only a reward load can happen.
     */
    private void dmLoadAd(final Activity activity, final GameUADConfig gameUADConfig, final String rewardAdPlacementId,
                          final GameULoadAdListener loadAdListener, final Map<String, String> extra) {
        debug("dm load ad.");
        AdManager.getInstance().getAdConfig(activity, rewardAdPlacementId, new OnGetAdConfigCallback() {
            @Override
            public void onAdConfig(AdConfig adConfig) {
                debug("has ad config.");
                // SDK filters are rebuilt on every call from the current DmManager list, covering
                // both placements.
                dmFilterAdPlatform(adConfig.rewardAdPlacementId, adConfig.interstitialAdPlacementId);
                if (DmManager.isToBidAdInterstitialAdEnabled()) {
                    if (DmManager.isToBidAdRewardAdEnabled()) {
                        debug("dm reward and interstitial ad enabled, mix load.");
                        mixLoad(activity, adConfig, gameUADConfig, loadAdListener);
                    } else {
                        debug("only interstitial ad enabled, load interstitial ad.");
                        // newBuilder copies the request and replaces only adCde, so the caller's
                        // play model is kept.
                        GameUADConfig interstitialAdConfig = gameUADConfig.newBuilder()
                                .setAdCde(adConfig.interstitialAdPlacementId).build();
                        interstitialAdStyle.load(activity, interstitialAdConfig, loadAdListener);
                    }
                } else {
                    if (DmManager.isToBidAdRewardAdEnabled()) {
                        debug("only reward ad enabled, load reward ad.");
                        GameUADConfig rewardAdConfig = gameUADConfig.newBuilder()
                                .setAdCde(adConfig.rewardAdPlacementId)
                                .build();
                        rewardAdStyle.load(activity, rewardAdConfig, loadAdListener);
                    } else {
                        debug("dm reward and interstitial ad disabled, no load.");
                        CommonUtils.showToast(activity, "已关闭了激励广告和插屏广告，无法播放广告。");
                    }
                }
            }

            @Override
            public void onNoAdConfig() {
                debug("no ad config.");
                // Only the reward placement is filtered, because it is the only code known without
                // a config.
                dmFilterAdPlatform(rewardAdPlacementId);
                // 未配置混出情况，只播放激励广告
                if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                    AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_NO_AD_CONFIG_LOAD_REWARD, extra);
                } else {
                    AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_NO_AD_CONFIG_LOAD_REWARD, extra);
                }
                // Here both switches being on still loads reward only, with a toast saying mixing
                // is not configured. Interstitial alone cannot load without a placement.
                if (DmManager.isToBidAdInterstitialAdEnabled()) {
                    if (DmManager.isToBidAdRewardAdEnabled()) {
                        debug("dm reward and interstitial ad enabled, load reward ad.");
                        CommonUtils.showToast(activity, "该游戏未配置广告混出，只能播放激励广告。");
                        rewardAdStyle.load(activity, gameUADConfig, loadAdListener);
                    } else {
                        debug("only interstitial ad enabled, no load.");
                        CommonUtils.showToast(activity, "该游戏未配置广告混出，无法播放插屏广告。");
                    }
                } else {
                    if (DmManager.isToBidAdRewardAdEnabled()) {
                        debug("only reward ad enabled, load reward ad.");
                        rewardAdStyle.load(activity, gameUADConfig, loadAdListener);
                    } else {
                        debug("dm reward and interstitial ad disabled, no load.");
                        CommonUtils.showToast(activity, "已关闭了激励广告和插屏广告，无法播放广告。");
                    }
                }
            }
        });
    }

    /**
     * Does nothing on API 24 (N) and above. Below that, every non-blank code not yet recorded in
     * filters gets one WMWaterfallFilter matching channelId against a fixed id list. The filter is
     * recorded and added to the SDK, so repeated loads do not stack duplicates.
     */
    private void filterAdPlatform(String... adCodes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以及更高版本不需要过滤广告平台
            debug("Android 7.0 and higher, no filter ad platform.");
            return;
        }
        // Android 6.0以及低版本需要过滤广告平台
        debug("Android 6.0 and lower, filter ad platform.");
        for (String adCode : adCodes) {
            // TextUtils.isEmpty covers null and "". The trim check also skips whitespace-only
            // codes such as "  ".
            if (TextUtils.isEmpty(adCode) || adCode.trim().isEmpty()) {
                continue;
            }
            // A code already in the map was filtered by an earlier call, so it is skipped.
            if (filters.containsKey(adCode)) {
                debug("adCode[" + adCode + "] is filter ad platform already.");
                continue;
            }
            debug("filterAdPlatform: adCode=" + adCode);
            WMWaterfallFilter filter = new WMWaterfallFilter(adCode);
            // The id list is fixed, unlike the DmManager path, which reads its ids at run time.
            List<String> adPlatformIds = Arrays.asList("13", "22");
            filter.in("channelId", adPlatformIds);
            debug("adCode[" + adCode + "] filter ad platforms:" + adPlatformIds);
            filters.put(adCode, filter);
            WindMillAd.sharedAds().addFilter(filter);
        }
    }

    /**
     * Clears every SDK filter and the local map, so each call starts with no filters. Then, if
     * DmManager reports disabled ids, each code gets a filter for those ids. These filters are not
     * put in the map, so the closing filterAdPlatform call still adds its fixed-list filter below
     * Android 7.0. For example, two codes with a non-empty disabled list on API 23 end up with
     * four filters.
     */
    private void dmFilterAdPlatform(String... adCodes) {
        debug("dm filter ad platform.");
        WindMillAd windMillAd = WindMillAd.sharedAds();
        // Clearing the map at the same time as the SDK filters keeps the map from skipping codes
        // whose filters were just removed.
        windMillAd.removeFilters();
        filters.clear();
        debug("dm clear all filters.");
        List<String> adPlatformIds = DmManager.getDisabledToBidAdPlatformIds();
        // An empty list means no switch-based filters, though older devices still get the fixed
        // ones below.
        if (!adPlatformIds.isEmpty()) {
            for (String adCode : adCodes) {
                WMWaterfallFilter filter = new WMWaterfallFilter(adCode);
                filter.in("channelId", adPlatformIds);
                windMillAd.addFilter(filter);
                debug("dm adCode[" + adCode + "] add filter for ad platforms:" + adPlatformIds);
            }
        } else {
            debug("dm no filter ad platform.");
        }
        // 最后再过滤一下Android 6.0及低版本需要过滤的广告渠道。
        filterAdPlatform(adCodes);
    }

    /**
     * Builds a reward request using the config's reward placement. If no interstitial placement is
     * set, it loads reward only. In preload mode both styles load at once through one
     * OnMixAdPreloadListener wrapping the caller. In play mode it hands both requests to the
     * cache-aware overload.
     */
    private void mixLoad(final Activity activity, final AdConfig adConfig, final GameUADConfig gameUADConfig, final GameULoadAdListener listener) {
        final GameUADConfig rewardAdConfig = gameUADConfig.newBuilder().setAdCde(adConfig.rewardAdPlacementId).build();
        if (adConfig.interstitialAdPlacementId == null || adConfig.interstitialAdPlacementId.isEmpty()) {
            // A fresh map is built here because the loadAd extra is not passed into this method.
            final Map<String, String> extra = gameUADConfig.toMap();
            if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_AD_CONFIG_NO_INTERSTITIAL_LOAD_REWARD, extra);
            } else {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_AD_CONFIG_NO_INTERSTITIAL_LOAD_REWARD, extra);
            }
            rewardAdStyle.load(activity, rewardAdConfig, listener);
        } else {
            final GameUADConfig interstitialAdConfig = gameUADConfig.newBuilder().setAdCde(adConfig.interstitialAdPlacementId).build();
            if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                AppQualityManager.report(AppQualityEvent.AD_LOAD_TOBID_HAS_AD_CONFIG_MIX_LOAD, gameUADConfig.toMap());
                OnMixAdPreloadListener onMixAdPreloadListener = new OnMixAdPreloadListener(listener);
                rewardAdStyle.load(activity, rewardAdConfig, onMixAdPreloadListener);
                interstitialAdStyle.load(activity, interstitialAdConfig, onMixAdPreloadListener);
            } else {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_HAS_AD_CONFIG_MIX_LOAD, gameUADConfig.toMap());
                // Overload resolution picks the two-request version, because both arguments are
                // GameUADConfig.
                mixLoad(activity, rewardAdConfig, interstitialAdConfig, listener);
            }
        }
    }

    /**
     * Branches on which placements are already cached. Both cached means a price comparison. If
     * one is cached, the other is preloaded: on success the prices are compared, on error the
     * cached style is loaded. If neither is cached, both preload together and the choice is made
     * from whatever ended up cached.
     */
    private void mixLoad(final Activity activity, final GameUADConfig rewardAdConfig, final GameUADConfig interstitialAdConfig, final GameULoadAdListener listener) {
        final Map<String, String> extra = new HashMap<>();
        extra.put("rewardAdConfig", rewardAdConfig.toMap().toString());
        extra.put("interstitialAdConfig", interstitialAdConfig.toMap().toString());
        // The warm-up copies force MODEL_PRELOAD, while every final load to the caller's listener
        // uses the original requests with their own play model.
        final GameUADConfig rewardAdPreloadConfig = rewardAdConfig.newBuilder().setAdPlayModel(GameUADConfig.MODEL_PRELOAD).build();
        final GameUADConfig interstitialAdPreloadConfig = interstitialAdConfig.newBuilder().setAdPlayModel(GameUADConfig.MODEL_PRELOAD).build();
        // Cache checks are keyed by adCde, which is the placement code set by the first mixLoad.
        if (rewardAdStyle.isCachedAd(rewardAdConfig.getAdCde())) {
            debug("mix load reward is cached.");
            if (interstitialAdStyle.isCachedAd(interstitialAdConfig.getAdCde())) {
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_REWARD_AND_INTERSTITIAL_CACHED, extra);
                debug("mix load interstitial is cached.");
                loadHighesteCPMAd(activity, rewardAdConfig, interstitialAdConfig, listener);
            } else {
                debug("mix load interstitial is not cached.");
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_REWARD_CACHED_LOAD_INTERSTITIAL, extra);
                // Only onAdCached and onAdError are overridden. A failed interstitial preload
                // falls back to the reward style, which is already cached.
                interstitialAdStyle.load(activity, interstitialAdPreloadConfig, new OnSimpleGameULoadAdListener() {
                    @Override
                    public void onAdCached() {
                        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE, extra);
                        loadHighesteCPMAd(activity, rewardAdConfig, interstitialAdConfig, listener);
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMessage) {
                        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_PLAY_REWARD, extra);
                        rewardAdStyle.load(activity, rewardAdConfig, listener);
                    }
                });
            }
        } else {
            if (interstitialAdStyle.isCachedAd(interstitialAdConfig.getAdCde())) {
                debug("mix load interstitial is cached.");
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_INTERSTITIAL_CACHED_LOAD_REWARD, extra);
                // This mirrors the branch above with the roles swapped. A failed reward preload
                // falls back to the cached interstitial.
                rewardAdStyle.load(activity, rewardAdPreloadConfig, new OnSimpleGameULoadAdListener() {
                    @Override
                    public void onAdCached() {
                        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE, extra);
                        loadHighesteCPMAd(activity, rewardAdConfig, interstitialAdConfig, listener);
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMessage) {
                        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_PLAY_INTERSTITIAL, extra);
                        interstitialAdStyle.load(activity, interstitialAdConfig, listener);
                    }
                });
            } else {
                debug("mix load reward and interstitial is not cached.");
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_NO_CACHED_LOAD_REWARD_AND_INTERSTITIAL, extra);
                OnMixAdPreloadListener onMixAdPreloadListener = new OnMixAdPreloadListener(new OnSimpleGameULoadAdListener() {
                    @Override
                    public void onAdCached() {
                        // The callback does not say which style cached, so both caches are checked
                        // again. Reward is preferred when only one is cached.
                        if (rewardAdStyle.isCachedAd(rewardAdConfig.getAdCde())) {
                            if (interstitialAdStyle.isCachedAd(interstitialAdConfig.getAdCde())) {
                                // 激励广告和插屏广告都有缓存，则比价
                                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE, extra);
                                loadHighesteCPMAd(activity, rewardAdConfig, interstitialAdConfig, listener);
                            } else {
                                // 播放激励广告
                                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_PLAY_REWARD, extra);
                                rewardAdStyle.load(activity, rewardAdConfig, listener);
                            }
                        } else {
                            // 播放插屏广告
                            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_PLAY_INTERSTITIAL, extra);
                            interstitialAdStyle.load(activity, interstitialAdConfig, listener);
                        }
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMessage) {
                        AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_REWARD_AND_INTERSTITIAL_CACHE_FAILED, extra);
                        // An error here goes straight to the caller with no further load attempt.
                        listener.onAdError(errorCode, errorMessage);
                    }
                });
                // Both preloads share one listener, so its callbacks decide the single final load.
                rewardAdStyle.load(activity, rewardAdPreloadConfig, onMixAdPreloadListener);
                interstitialAdStyle.load(activity, interstitialAdPreloadConfig, onMixAdPreloadListener);
            }
        }
    }

    /**
     * Reads the cached AdInfo of each placement and converts it with geteCPM; only positive values
     * count as a valid price. Reward wins only when strictly higher, so a tie goes to
     * interstitial. For example, 120 vs 120 plays interstitial, 150 vs 0 plays reward, and -1 vs
     * -1 falls back to reward.
     */
    private void loadHighesteCPMAd(final Activity activity, final GameUADConfig rewardAdConfig, final GameUADConfig interstitialAdConfig, final GameULoadAdListener listener) {
        final Map<String, String> extra = new HashMap<>();
        extra.put("rewardAdConfig", rewardAdConfig.toMap().toString());
        extra.put("interstitialAdConfig", interstitialAdConfig.toMap().toString());
        AdInfo rewardAdHighesteCPM = rewardAdStyle.getCachedAd(rewardAdConfig.getAdCde());
        AdInfo interstitialAdHighesteCPM = interstitialAdStyle.getCachedAd(interstitialAdConfig.getAdCde());
        // A missing cached ad is logged as the text "null", so the report always has both keys.
        extra.put("rewardAdInfo", rewardAdHighesteCPM != null ? rewardAdHighesteCPM.toString() : "null");
        extra.put("interstitialAdInfo", interstitialAdHighesteCPM != null ? interstitialAdHighesteCPM.toString() : "null");
        int rewardAdHighesteCPMInt = geteCPM(rewardAdHighesteCPM);
        int interstitialAdHighesteCPMInt = geteCPM(interstitialAdHighesteCPM);
        if (rewardAdHighesteCPMInt > 0) {
            if (interstitialAdHighesteCPMInt > 0) {
                // The comparison is strict, which is why equal prices go to the interstitial
                // branch.
                if (rewardAdHighesteCPMInt > interstitialAdHighesteCPMInt) {
                    // 激励广告eCPM大于插屏广告eCPM，则播放激励广告
                    AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE_SUCCESS_PLAY_REWARD, extra);
                    debug("reward ad highest eCPM is:" + rewardAdHighesteCPMInt);
                    rewardAdStyle.load(activity, rewardAdConfig, listener);
                } else {
                    // 插屏广告eCPM不小于激励广告eCPM，则播放插屏广告
                    AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE_SUCCESS_PLAY_INTERSTITIAL, extra);
                    debug("interstitial ad highest eCPM is:" + interstitialAdHighesteCPMInt);
                    interstitialAdStyle.load(activity, interstitialAdConfig, listener);
                }
            } else {
                // 插屏广告eCPM错误，则播放激励广告
                AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE_FAILED_PLAY_REWARD, extra);
                debug("interstitial ad eCPM error, reward ad highest eCPM is:" + rewardAdHighesteCPMInt);
                rewardAdStyle.load(activity, rewardAdConfig, listener);
            }
        } else if (interstitialAdHighesteCPMInt > 0) {
            // 激励广告eCPM错误，则播放插屏广告
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE_FAILED_PLAY_INTERSTITIAL, extra);
            debug("reward ad eCPM error, interstitial ad highest eCPM is:" + interstitialAdHighesteCPMInt);
            interstitialAdStyle.load(activity, interstitialAdConfig, listener);
        } else {
            // 兜底播放激励广告
            AppQualityManager.report(AppQualityEvent.AD_PLAY_TOBID_MIX_COMPARE_PRICE_EXCEPTION_PLAY_REWARD, extra);
            debug("eCPM error: reward=" + rewardAdHighesteCPMInt + ", interstitial=" + interstitialAdHighesteCPMInt);
            rewardAdStyle.load(activity, rewardAdConfig, listener);
        }
    }

    // 获取广告的eCPM，无广告返回-1，解析失败返回0
    private int geteCPM(AdInfo adInfo) {
        // Integer.parseInt accepts only integer text, so a value such as "12.5", an empty string
        // or null gives 0, while "300" gives 300. Callers treat any value of 0 or below as no
        // usable price, which covers a parsed negative number too.
        if (adInfo != null) {
            try {
                return Integer.parseInt(adInfo.geteCPM());
            } catch (Exception ignored) {
            }
            return 0;
        }
        return -1;
    }

    /**
     * Overrides the value that init sets to true, using the same sharedAds accessor.
     */
    @Override
    public void setPersonalizedAd(boolean personalized) {
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(personalized);
    }

    /**
     * Every trace line is logged at info level with a fixed prefix, so the branch choices above
     * can be filtered out of the log.
     */
    private void debug(String content) {
        LoggerU.i("[PLUGINS_AD] " + content);
    }
}
