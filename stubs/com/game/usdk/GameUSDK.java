// Stand-in for GameUSDK, the platform SDK (not rebuilt). The ids and the supported features come
// from gameusdk.properties. Sign-in is a local guest account kept per install; billing answers
// unpaid unless a test's own call sets it to pay; reports and shares are logged, not sent.
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.ad.AdPlugin;
import com.game.usdk.plugin.share.SharePlugin;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class GameUSDK {
    private static final GameUSDK INSTANCE = new GameUSDK();
    private static final int FEATURE_USER_CENTER = 3;
    private static final int ERROR_NOT_LOGGED_IN = -1;
    private static final int ERROR_UNPAID = -2;

    private final Properties settings = new Properties();
    private final SharePlugin sharePlugin = new SharePlugin();
    private AdPlugin adPlugin;
    private Activity activity;
    private GameUser user;
    private GameUSwitchAccountListener switchAccountListener;
    private boolean billingPays;

    private GameUSDK() {
        try (InputStream in = GameUSDK.class.getClassLoader().getResourceAsStream("gameusdk.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            LoggerU.e("gameusdk.properties not readable", e);
        }
    }

    public static GameUSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LoggerU.i("onCreate: " + activity);
        this.activity = activity;
    }

    public void init(Activity activity, GameUInitListener listener) {
        this.activity = activity;
        listener.initSuccess();
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void login(Activity activity, GameULoginListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("gameusdk", Activity.MODE_PRIVATE);
        String uid = preferences.getString("guest_uid", null);
        if (uid == null) {
            uid = "guest_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            preferences.edit().putString("guest_uid", uid).apply();
        }
        user = new GameUser(uid, UUID.randomUUID().toString());
        listener.loginSuccess(user);
    }

    public GameUser getGameUser() {
        return user != null ? user : new GameUser("", "");
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        if (user == null) {
            listener.logoutFail(ERROR_NOT_LOGGED_IN, "未登录");
            return;
        }
        user = null;
        listener.logoutSuccess();
    }

    /**
     * Billing stand-in: only a test's own call makes it pay.
     */
    public void setBillingPays(boolean pays) {
        billingPays = pays;
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        LoggerU.i("pay: " + fields(order));
        if (billingPays) {
            listener.paySuccess();
        } else {
            listener.payFail(ERROR_UNPAID, "未支付");
        }
    }

    public void reportData(GameUGameData data) {
        LoggerU.i("reportData: " + fields(data));
    }

    public void reportEvent(int eventParentId, int eventId, String eventName, Map<String, String> eventData) {
        LoggerU.i("reportEvent: eventParentId=" + eventParentId + ", eventId=" + eventId
                + ", eventName=" + eventName + ", eventData=" + eventData);
    }

    public SharePlugin getSharePlugin() {
        return sharePlugin;
    }

    public synchronized AdPlugin getAdPlugin() {
        if (adPlugin == null) {
            adPlugin = new AdPlugin();
        }
        return adPlugin;
    }

    public boolean isFeatureSupported(int feature) {
        return Arrays.asList(settings.getProperty("features", "").split(",")).contains(String.valueOf(feature));
    }

    public void openWebView(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Logs the page the feature opens. The user centre switches account as its window does: the
     * user is logged out and the switch-account listener is told.
     */
    public void performFeature(int feature) {
        LoggerU.i("performFeature: open the page of feature " + feature);
        if (feature != FEATURE_USER_CENTER || switchAccountListener == null) {
            return;
        }
        if (user == null) {
            switchAccountListener.logoutFail(ERROR_NOT_LOGGED_IN, "未登录");
            return;
        }
        user = null;
        switchAccountListener.logoutSuccess();
    }

    public void exit(Activity activity, GameUExitListener listener) {
        listener.exitSuccess();
    }

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    public Resources getResources(Resources resources) {
        return resources;
    }

    public AssetManager getAssets(AssetManager assets) {
        return assets;
    }

    public void beforeStartActivity(Activity activity, Intent intent) {
        LoggerU.i("beforeStartActivity: " + intent);
    }

    public String getAppId() {
        return settings.getProperty("appId", "");
    }

    public String getChildGameId() {
        return settings.getProperty("childGameId", "");
    }

    public String getPlatformId() {
        return settings.getProperty("platformId", "");
    }

    public String getSQGameId() {
        return settings.getProperty("sqGameId", "");
    }

    public GameUChannel getGameChannel() {
        GameUChannel channel = new GameUChannel();
        channel.c_game_id = getChildGameId();
        return channel;
    }

    private static String fields(Object bean) {
        return JSON.toJSONString(bean, JSONWriter.Feature.FieldBased);
    }
}
