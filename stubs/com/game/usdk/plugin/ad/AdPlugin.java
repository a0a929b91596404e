// Stand-in for GameUSDK's ad module (the platform SDK, not rebuilt): it loads the ad platform
// plugin by its class name and hands each call on to it.
package com.game.usdk.plugin.ad;

import android.app.Activity;
import android.app.AlertDialog;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.xutils.tools.log.LoggerU;

public class AdPlugin {
    private static final String TOBID_AD = "com.game.usdk.plugin.ad.tobid.ToBidAd";
    private static final int AD_PLATFORM_NONE = 0;
    private static final int AD_PLATFORM_TOBID = 2;

    private final AdPlatform platform;

    public AdPlugin() {
        AdPlatform loaded = null;
        try {
            loaded = (AdPlatform) Class.forName(TOBID_AD).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LoggerU.w("no ad platform plugin: " + e);
        }
        platform = loaded;
    }

    public int getAdPlatform(Activity activity) {
        return platform != null ? AD_PLATFORM_TOBID : AD_PLATFORM_NONE;
    }

    public void initAd(Activity activity, String adAppId, GameUInitListener listener) {
        platform.init(activity, adAppId, listener);
    }

    public void loadAd(Activity activity, GameUADConfig config, GameULoadAdListener listener) {
        platform.loadAd(activity, config, listener);
    }

    public void setPersonalizedAd(boolean personalized) {
        platform.setPersonalizedAd(personalized);
    }

    public void openPersonalizedAdSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("个性化广告推荐")
                .setPositiveButton("开启", (dialog, which) -> setPersonalizedAd(true))
                .setNegativeButton("关闭", (dialog, which) -> setPersonalizedAd(false))
                .show();
    }

    public void reportAdEvent(int zoneId, String sceneId, int adBehaviorEvent, String extData) {
        LoggerU.i("reportAdEvent zoneId=" + zoneId + ", sceneId=" + sceneId
                + ", adBehaviorEvent=" + adBehaviorEvent + ", extData=" + extData);
    }
}
