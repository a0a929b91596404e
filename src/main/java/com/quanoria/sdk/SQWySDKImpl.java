/*
 * Adapts the game-side MaxSDK business interface onto the GameUSDK singleton, so a Unity player
 * activity can drive login, payment, reporting, sharing, feature pages and ads. Most public
 * methods take a JSON string from the game, parse it with org.json (pay also uses fastjson), build
 * the matching GameUSDK model and call GameUSDK with the held activity. Asynchronous outcomes come
 * back through anonymous GameUSDK listeners and are forwarded to the single MaxSDKUnityCallback,
 * usually as an empty Bundle on success or as a code and message on failure. init should run
 * before the other calls, since it registers the account-switch listener and initialises GameUSDK;
 * each ad method checks feature id 18 first.
 */
package com.quanoria.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.share.IShareCallback;
import com.game.usdk.plugin.share.config.BaseShareConfig;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.quanoria.sdk.basics.IMaxSDKBusinessSDK;
import com.quanoria.sdk.basics.common.IActionType;
import com.quanoria.sdk.model.SQAppConfigBean;
import com.quanoria.sdk.model.SQShareInfo;
import com.quanoria.sdk.unity.MaxSDKUnityCallback;
import com.quanoria.sdk.unity.MaxSDKUnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SQWySDKImpl implements IMaxSDKBusinessSDK, SQActivityCallback {

    /**
     * The Unity activity passed to every GameUSDK call that needs a host activity; it is fixed for
     * the life of this object.
     */
    private final MaxSDKUnityPlayerActivity mActivity;
    /**
     * Channel back to the game: every listener result that is forwarded at all goes through this
     * callback, which is built from the same activity.
     */
    private final MaxSDKUnityCallback mCallback;

    /**
     * Logs before the fields are assigned, which works because writeLog is static and touches no
     * instance state.
     */
    public SQWySDKImpl(MaxSDKUnityPlayerActivity activity) {
        writeLog("init impl");

        mActivity = activity;
        mCallback = new MaxSDKUnityCallback(activity);
    }

    /**
     * Returns the base context unchanged, so nothing is wrapped at attach time.
     */
    @Override
    public Context attach(Context base) {
        return base;
    }

    /**
     * Runs the interface's default onCreate first, then lets GameUSDK hook the activity's
     * creation.
     */
    @Override
    public void onCreate(){
        SQActivityCallback.super.onCreate();
        GameUSDK.getInstance().onCreate(mActivity,null);
    }

    /**
     * Reads the app, child-game and platform ids from GameUSDK and returns the bean's string form;
     * init logs this result right after starting SDK initialisation.
     */
    @Override
    public String getAppConfig() {
        SQAppConfigBean bean = new SQAppConfigBean();

        bean.gameId = GameUSDK.getInstance().getAppId();
        bean.cGameId = GameUSDK.getInstance().getChildGameId();
        bean.partnerId = GameUSDK.getInstance().getPlatformId();
        // refer 留空
        bean.refer = "";

        return bean.toString();
    }

    /**
     * The config string is only logged. The switch-account listener is registered before
     * GameUSDK.init, so an account switch raised from the SDK side reaches the game as
     * onChangeAccountSuccess or onChangeAccountFail; logout through this class uses a separate
     * listener and reports onLogoutSuccess or onLogoutFail instead.
     */
    @Override
    public void init(String config) {
        writeLog("init sdk:" + config);

        // 切换账号的时候进行回调
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                writeLog("logout success");
                mCallback.onChangeAccountSuccess(new Bundle());
            }

            @Override
            public void logoutFail(int code, String msg) {
                writeLog("logout fail:code=" + code + ", msg=" + msg);
                mCallback.onChangeAccountFail(code, msg);
            }
        });

        GameUSDK.getInstance().init(mActivity, new GameUInitListener() {
            @Override
            public void initSuccess() {
                writeLog("init success");
                mCallback.onInitSuccess(new Bundle());
            }

            @Override
            public void initFail(int code, String msg) {
                writeLog("init fail:code=" + code + ", msg=" + msg);
                mCallback.onInitFail(code, msg);
            }
        });

        // Runs as soon as init returns, which may be before initSuccess fires, so the logged ids
        // are whatever GameUSDK holds at that moment.
        writeLog("当前App config：" + getAppConfig());
    }

    /**
     * The config string is only logged; on success the game receives a Bundle holding the GameUser
     * uid and token under the keys "uid" and "token".
     */
    @Override
    public void login(String config) {
        writeLog("login:" + config);
        writeLog("login, mActivity:" + mActivity);
        GameUSDK.getInstance().login(mActivity, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                // 登录成功
                writeLog("login success:uid=" + user.getUid());
                Bundle result = new Bundle();

                result.putString("uid", user.getUid());
                result.putString("token", user.getToken());

                mCallback.onLoginSuccess(result);
            }

            @Override
            public void loginFail(int code, String msg) {
                //登录失败
                writeLog("login fail:code=" + code + ", msg=" + msg);
                mCallback.onLoginFail(code, msg);

            }
        });
    }

    /**
     * Implemented as a GameUSDK logout: the game sees onLogoutSuccess or onLogoutFail and no login
     * is started here.
     */
    @Override
    public void switchAccount(String config) {
        writeLog("switch account:" + config);

        GameUSDK.getInstance().logout(mActivity, new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                writeLog("logout success");
                mCallback.onLogoutSuccess(new Bundle());
            }

            @Override
            public void logoutFail(int code, String msg) {
                writeLog("logout fail:code=" + code + ", msg=" + msg);
                mCallback.onLogoutFail(code, msg);
            }
        });
    }

    /**
     * 直接调用 switchAccount
     */
    @Override
    public void logout(String config){
        writeLog("logout account:" + config);

        this.switchAccount(config);
    }

    /**
     * fastjson first maps the order JSON onto GameUOrder fields, then org.json re-reads the same
     * string to set the values that need special handling. A JSONException from the second parse
     * is rethrown unchecked, so the game's call fails instead of skipping payment quietly.
     */
    @Override
    public void pay(String orderData) {
        writeLog("===> pay:" + orderData);

        GameUOrder order = JSON.parseObject(orderData, GameUOrder.class);

        try {
            JSONObject payOrderObj = new JSONObject(orderData);
            // "money" is read as a string and parsed, e.g. {"money":"6.00"} gives 6.0f as the real
            // pay amount; a missing key yields an empty string, which Float.parseFloat rejects
            // with a NumberFormatException that the catch below does not cover.
            float amount = Float.parseFloat(payOrderObj.optString("money"));

            // 实际付款金额
            order.setRealPayMoney(amount);

            // The child game id always comes from GameUSDK, replacing any value fastjson may have
            // copied from the order JSON.
            order.setChildGameId(GameUSDK.getInstance().getChildGameId());

            // 游戏透传信息,优先取ext,没有则取extData
            order.setExt(payOrderObj.optString("ext",payOrderObj.optString("extData")));

            // 支付
            GameUSDK.getInstance().pay(mActivity, order, new GameUPayListener() {
                @Override
                public void paySuccess() {
                    writeLog("pay success");
                    mCallback.onPaySuccess(new Bundle());
                }

                @Override
                public void payFail(int code, String msg) {
                    writeLog("pay fail:code=" + code + ", msg=" + msg);
                    mCallback.onPayFail(code, msg);
                }
            });

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A missing required key or a parse failure is caught below and only printed, so nothing is
     * reported and the game gets no callback.
     */
    @Override
    public void reportRoleInfo(String config) {
        writeLog("report role info:" + config);

        try {
            JSONObject objData = new JSONObject(config);

            GameUGameData data = new GameUGameData();

            // 将游戏侧的上报类型映射为SDK的上报类型
            switch (objData.getInt("dataType")){
                case 1000:
                    data.setDataType(1002);
                    break;
                case 1001:
                    data.setDataType(1001);
                    break;
                case 1002:
                    data.setDataType(1003);
                    break;
                case 1003:
                    data.setDataType(1004);
                    break;
            }

            // [区服ID]
            data.setZoneId(objData.getString("serverId"));

            // [区服名称]
            data.setZoneName(objData.getString("serverName"));

            // [角色ID]
            data.setRoleId(objData.getString("roleId"));

            // [角色名称]
            data.setRoleName(objData.getString("roleName"));

            // [角色等级]
            data.setRoleLevel(objData.getInt("roleLevel"));

            // [余额]
            data.setBalance((float) objData.getDouble("balance"));

            // [工会名称]
            data.setPartyName(objData.getString("partyName"));

            // [VIP等级]
            data.setVipLevel("" + objData.getInt("vipLevel"));

            // [角色创建时间]
            data.setRoleCTime(objData.getString("roleCreateTime"));

            // [角色升级时间]
            data.setRoleLevelMTime(objData.getString("roleUpgradeTime"));

            // [战力值]
            data.setPower(objData.getLong("power"));

            // [角色职业]
            data.setRoleType(objData.getString("roleType"));

            // Uses getString, so this key is required like the others; only extData below is
            // optional.
            data.setRoleBronLevel(objData.getString("roleBronLevel"));

            // [游戏扩展字段]
            data.setExtData(objData.optString("extData"));

            // Reached only after every required field parsed; the outcome of reportData is not
            // forwarded to the game.
            GameUSDK.getInstance().reportData(data);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON object with optional eventParentId and eventId (default 0), eventName
     * (default empty) and eventData, itself a JSON object encoded as a string.
     */
    @Override
    public void reportEvent(String event) {
        writeLog("report event:" + event);
        try {
            JSONObject jsonObject = new JSONObject(event);

            int eventParentId = jsonObject.optInt("eventParentId", 0);    // 父事件ID
            int eventId = jsonObject.optInt("eventId", 0);                // 子事件ID
            String eventName = jsonObject.optString("eventName");          // 事件名称
            String eventData = jsonObject.optString("eventData");  // 事件数据（扩展字段）

            // 使用 HashMap
            HashMap<String, String> hashMap = new HashMap<>();

            // 解析并添加 eventData 内容
            if (!eventData.isEmpty()) {
                try {
                    JSONObject eventDataJson = new JSONObject(eventData);
                    Iterator<String> eventDataKeys = eventDataJson.keys();
                    while (eventDataKeys.hasNext()) {
                        String key = eventDataKeys.next();
                        hashMap.put(key, String.valueOf(eventDataJson.get(key)));
                    }
                } catch (JSONException e) {
                    // 如果 eventData 无法解析为 JSON，记录日志
                    writeLog("eventData 解析失败: " + e.getMessage());
                }
            }

            // Reported even when eventData was empty or unparseable, in which case the map is
            // empty; only an unparseable outer event string skips the report.
            GameUSDK.getInstance().reportEvent(eventParentId, eventId, eventName, hashMap);
        } catch (JSONException e) {
            // 捕获 JSON 解析异常
            e.printStackTrace();
        }
    }

    /**
     * Builds an image or link share from SQShareInfo, maps the platform to a GameUSDK scene, then
     * calls the share plugin. Results are only logged and never forwarded to mCallback, and every
     * early return is silent to the game.
     */
    @Override
    public void share(String config) {
        writeLog("share:" + config);
        SQShareInfo shareInfo = SQShareInfo.parseJson(config);

        BaseShareConfig shareConfig = null;
        ShareOptions shareOptions;

        // type and scene stay 0 until a matching case sets them; a zero scene is used below as the
        // sign of an unmapped platform.
        int type = 0;
        int scene = 0;

        switch (shareInfo.shareType){
            // 图片分享
            case SQShareInfo.SHARE_TYPE_IMAGE:
                ImageShareConfig imageShareConfig = new ImageShareConfig();

                // The local path is wrapped in a file Uri and read through the content resolver;
                // try-with-resources closes the stream however the block exits.
                Uri shareUri = Uri.fromFile(new File(shareInfo.imageLocalPath));
                try (InputStream in = mActivity.getContentResolver().openInputStream(shareUri)) {
                    // decodeStream returns null for data it cannot decode, in which case
                    // shareConfig is still set but carries a null bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    imageShareConfig.setBitmap(bitmap);
                    shareConfig = imageShareConfig;
                } catch (IOException e){
                    e.printStackTrace();
                }

                // Type 2 is set even if reading failed; then shareConfig is still null and the
                // check below ends the call.
                type = 2;
                break;
            // 链接分享
            case SQShareInfo.SHARE_TYPE_LINK:
                UrlShareConfig urlShareConfig = new UrlShareConfig();
                urlShareConfig.setTitle(shareInfo.title);
                urlShareConfig.setDesc(shareInfo.describe);
                urlShareConfig.setShareUrl(shareInfo.url);

                // The thumbnail is loaded the same way as the shared image; an IOException here
                // drops the whole link share, not just the thumbnail.
                Uri thumbUri = Uri.fromFile(new File(shareInfo.thumbLocalPath));
                try (InputStream in = mActivity.getContentResolver().openInputStream(thumbUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    urlShareConfig.setThumbBmp(bitmap);
                    shareConfig = urlShareConfig;
                } catch (IOException e){
                    e.printStackTrace();
                }

                type = 3;
                break;
        }

        // Null when shareType matched neither case or its file could not be read.
        if(shareConfig == null){
            writeLog("shareConfig is null");
            return;
        }

        // 分享平台映射为SDK的分享场景
        switch (shareInfo.sharePlatform){
            // The three platform constants map to scenes 1, 2 and 3 in order; any other platform
            // leaves scene at 0.
            case SQShareInfo.SHARE_PLATFORM_WECHAT:
                scene = 1;
                break;
            case SQShareInfo.SHARE_PLATFORM_WECHAT_CIRCLE:
                scene = 2;
                break;
            case SQShareInfo.SHARE_PLATFORM_QQ:
                scene = 3;
                break;
        }

        if(scene == 0){
            writeLog("scene error:" + scene);
            return;
        }

        // type and its config travel together, so the 2 or 3 chosen above must match the config
        // class built for it.
        shareOptions = new ShareOptions.Builder().scene(scene).type(type, shareConfig).build();

        GameUSDK.getInstance().getSharePlugin().share(mActivity, shareOptions, new IShareCallback() {
            @Override
            public void shareSuccess() {
                writeLog("分享成功");
            }
            @Override
            public void shareFail(int code, String msg) {
                writeLog("分享失败：[" + code + "]" + msg);
            }
        });
    }

    /**
     * 将动作ID映射为SDK的功能ID并查询是否支持
     */
    @Override
    public boolean isActionSupported(int action){
        writeLog("is action supported:" + action);

        // TYPE_OPEN_URL is always true because openActionExt handles it with openWebView rather
        // than a feature id; the other ids here must stay equal to those passed to performFeature
        // in openActionExt, or a reported action would open a different page.
        switch (action) {
            case IActionType.TYPE_OPEN_URL:
                return true;
            case IActionType.TYPE_OPEN_BBS:
                return GameUSDK.getInstance().isFeatureSupported(1);
            case IActionType.TYPE_OPEN_USER_CENTER:
                return GameUSDK.getInstance().isFeatureSupported(3);
            case IActionType.TYPE_OPEN_CUSTOMER_SERVICE:
                return GameUSDK.getInstance().isFeatureSupported(4);
            case IActionType.TYPE_OPEN_VPLAYER:
                return GameUSDK.getInstance().isFeatureSupported(2);
            case IActionType.TYPE_OPEN_USER_AGREEMENT:
                return GameUSDK.getInstance().isFeatureSupported(9);
            case IActionType.TYPE_OPEN_PHONE_BIND:
                return GameUSDK.getInstance().isFeatureSupported(7);
            case IActionType.TYPE_OPEN_PRIVACY:
                return GameUSDK.getInstance().isFeatureSupported(10);
            case IActionType.TYPE_OPEN_COLLECTED_PERSONAL_INFO_LIST:
                return GameUSDK.getInstance().isFeatureSupported(15);
            case IActionType.TYPE_OPEN_THIRD_PARTY_INFO_SHARING_LIST:
                return GameUSDK.getInstance().isFeatureSupported(16);
        }

        // Any action not listed above, including unknown ids, is reported unsupported.
        return false;
    }

    /**
     * Expects {"type":..,"data":..,"extData":..}; all three keys are required by getInt and
     * getString, so a missing one ends in the catch and nothing opens.
     */
    @Override
    public void openActionExt(String config){
        writeLog("open action ext:" + config);

        try {
            JSONObject jsonObject = new JSONObject(config);

            int type = jsonObject.getInt("type");
            String data = jsonObject.getString("data");
            // The extData value is read only to require its presence; it is not used afterwards.
            jsonObject.getString("extData");

            // Unknown types match no case and do nothing, with no callback.
            switch (type){
                case IActionType.TYPE_OPEN_URL:
                    // data is used only as the URL for TYPE_OPEN_URL; an empty one is ignored
                    // without any callback.
                    if (!TextUtils.isEmpty(data)) {
                        GameUSDK.getInstance().openWebView(data);
                    }
                    break;
                case IActionType.TYPE_OPEN_BBS:
                    GameUSDK.getInstance().performFeature(1);
                    break;
                case IActionType.TYPE_OPEN_USER_CENTER:
                    GameUSDK.getInstance().performFeature(3);
                    break;
                case IActionType.TYPE_OPEN_CUSTOMER_SERVICE:
                    GameUSDK.getInstance().performFeature(4);
                    break;
                case IActionType.TYPE_OPEN_VPLAYER:
                    GameUSDK.getInstance().performFeature(2);
                    break;
                case IActionType.TYPE_OPEN_USER_AGREEMENT:
                    GameUSDK.getInstance().performFeature(9);
                    break;
                case IActionType.TYPE_OPEN_PHONE_BIND:
                    GameUSDK.getInstance().performFeature(7);
                    break;
                case IActionType.TYPE_OPEN_PRIVACY:
                    GameUSDK.getInstance().performFeature(10);
                    break;
                case IActionType.TYPE_OPEN_COLLECTED_PERSONAL_INFO_LIST:
                    GameUSDK.getInstance().performFeature(15);
                    break;
                case IActionType.TYPE_OPEN_THIRD_PARTY_INFO_SHARING_LIST:
                    GameUSDK.getInstance().performFeature(16);
                    break;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Logs the request and always returns an empty string; no dispatch key is handled.
     */
    @Override
    public String dispatchSync(String data) {
        writeLog("dispatch sync:" + data);

        return "";
    }

    /**
     * Only logs; no asynchronous dispatch is acted on.
     */
    @Override
    public void dispatchASync(String data) {
        writeLog("dispatch async:" + data);
    }

    /**
     * extData is only logged. This class overrides only exitSuccess, so the game hears nothing
     * from here unless the exit is confirmed.
     */
    @Override
    public void exitGame(String extData) {
        writeLog("exit game:" + extData);

        GameUSDK.getInstance().exit(mActivity, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                writeLog("exit game confirmed!");
                mCallback.onExitSuccess(new Bundle());
            }
        });
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader classLoader) {
        // These three hooks hand the activity's class loader, resources and assets to GameUSDK and
        // return whatever it supplies, so lookups made through them resolve through GameUSDK.
        return GameUSDK.getInstance().getClassLoader(classLoader);
    }

    @Override
    public Resources getResources(Resources resources) {
        return GameUSDK.getInstance().getResources(resources);
    }

    @Override
    public AssetManager getAssets(AssetManager assets) {
        return GameUSDK.getInstance().getAssets(assets);
    }

    @Override
    public void startActivity(Intent intent) {
        // Only gives GameUSDK its beforeStartActivity hook; this method does not itself launch the
        // intent.
        GameUSDK.getInstance().beforeStartActivity(mActivity, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code is not passed on; the hook receives the same call as for startActivity.
        GameUSDK.getInstance().beforeStartActivity(mActivity, intent);
    }

    // ==================== 广告相关接口 ====================

    @Override
    public boolean isAdSupported() {
        // Feature id 18 is the same gate every ad method below checks; an exception from the SDK
        // is treated as unsupported.
        writeLog("check ad supported");
        try {
            return GameUSDK.getInstance().isFeatureSupported(18);
        } catch (Exception e) {
            writeLog("check ad supported error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns JSON such as {"adPlatform":2,"platformName":"TOBID"}; when ads are unsupported or
     * any call throws, the fixed fallback with platform 0 and "NONE" is returned instead.
     */
    @Override
    public String getAdPlatform() {
        writeLog("get ad platform");
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                writeLog("ad not supported");
                return "{\"adPlatform\":0,\"platformName\":\"NONE\"}";
            }
            
            int platform = GameUSDK.getInstance().getAdPlugin().getAdPlatform(mActivity);
            // A platform value outside 0 to 3 keeps an empty name while its number is still
            // reported.
            String platformName = "";
            if (platform == 0) {
                platformName = "NONE";
            } else if (platform == 1) {
                platformName = "TT";
            } else if (platform == 2) {
                platformName = "TOBID";
            } else if (platform == 3) {
                platformName = "FAXING";
            }
            
            JSONObject result = new JSONObject();
            result.put("adPlatform", platform);
            result.put("platformName", platformName);
            return result.toString();
        } catch (Exception e) {
            writeLog("get ad platform error: " + e.getMessage());
            return "{\"adPlatform\":0,\"platformName\":\"NONE\"}";
        }
    }

    /**
     * Every failure path reports through onAdInitFail: code -1 for unsupported ads, an empty
     * adAppId or an exception (including bad JSON), and the SDK's own code and message when its
     * init fails.
     */
    @Override
    public void initAd(String adData) {
        writeLog("init ad sdk: " + adData);
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                mCallback.onAdInitFail(-1, "不支持广告功能");
                return;
            }

            JSONObject adJson = new JSONObject(adData);
            String adAppId = adJson.optString("adAppId");
            if (TextUtils.isEmpty(adAppId)) {
                mCallback.onAdInitFail(-1, "adAppId不能为空");
                return;
            }

            GameUSDK.getInstance().getAdPlugin().initAd(mActivity, adAppId, new GameUInitListener() {
                @Override
                public void initSuccess() {
                    writeLog("ad init success");
                    mCallback.onAdInitSuccess(new Bundle());
                }

                @Override
                public void initFail(int code, String msg) {
                    writeLog("ad init fail: code=" + code + ", msg=" + msg);
                    mCallback.onAdInitFail(code, msg);
                }
            });
        } catch (Exception e) {
            writeLog("init ad sdk error: " + e.getMessage());
            mCallback.onAdInitFail(-1, "初始化广告SDK失败: " + e.getMessage());
        }
    }

    /**
     * Does nothing when ads are unsupported; errors are only logged and no callback is made.
     */
    @Override
    public void openPersonalizedAdSettings() {
        writeLog("open personalized ad settings dialog");
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                writeLog("ad not supported");
                return;
            }
            
            GameUSDK.getInstance().getAdPlugin().openPersonalizedAdSettingsDialog(mActivity);
        } catch (Exception e) {
            writeLog("open personalized ad settings error: " + e.getMessage());
        }
    }

    @Override
    public void setPersonalizedAd(String adData) {
        writeLog("set personalized ad: " + adData);
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                writeLog("ad not supported");
                return;
            }

            JSONObject adJson = new JSONObject(adData);
            // A missing key defaults to true, so personalised ads stay enabled unless the game
            // sends false.
            boolean enable = adJson.optBoolean("personalizedEnabled", true);
            GameUSDK.getInstance().getAdPlugin().setPersonalizedAd(enable);
            writeLog("set personalized ad: " + enable);
        } catch (Exception e) {
            writeLog("set personalized ad error: " + e.getMessage());
        }
    }

    /**
     * Loads an ad in preload mode without showing it; readiness reaches the game through
     * onAdCached, while onAdShow is only logged here. Validation failures and exceptions report -1
     * through onAdPreloadFail.
     */
    @Override
    public void preloadAd(String adData) {
        writeLog("preload ad: " + adData);
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                mCallback.onAdPreloadFail(-1, "不支持广告功能");
                return;
            }

            JSONObject adJson = new JSONObject(adData);
            String adCodeId = adJson.optString("adCodeId");
            
            if (TextUtils.isEmpty(adCodeId)) {
                mCallback.onAdPreloadFail(-1, "adCodeId不能为空");
                return;
            }

            GameUADConfig.Builder builder = new GameUADConfig.Builder()
                    .setAdCde(adCodeId)
                    .setAdPlayModel(GameUADConfig.MODEL_PRELOAD); // 预加载模式

            // 可选参数
            String mediaExtra = adJson.optString("mediaExtra");
            // mediaExtra is optional and only set when non-empty; the SDK's value comes back to
            // the game in the onAdComplete Bundle under "mediaExtra".
            if (!TextUtils.isEmpty(mediaExtra)) {
                builder.setMediaExtra(mediaExtra);
            }

            GameUADConfig config = builder.build();
            GameUSDK.getInstance().getAdPlugin().loadAd(mActivity, config, new GameULoadAdListener() {
                @Override
                public void onAdComplete(String mediaExtra) {
                    writeLog("ad preload complete, mediaExtra: " + mediaExtra);
                    Bundle result = new Bundle();
                    result.putString("mediaExtra", mediaExtra);
                    mCallback.onAdComplete(result);
                }

                @Override
                public void onAdCached() {
                    writeLog("ad cached");
                    mCallback.onAdCached(new Bundle());
                }

                @Override
                public void onAdShow() {
                    writeLog("ad show");
                }

                @Override
                public void onAdError(int code, String msg) {
                    writeLog("ad preload error: code=" + code + ", msg=" + msg);
                    mCallback.onAdPreloadFail(code, msg);
                }
            });
        } catch (Exception e) {
            writeLog("preload ad error: " + e.getMessage());
            mCallback.onAdPreloadFail(-1, "预加载广告失败: " + e.getMessage());
        }
    }

    /**
     * Same flow as preloadAd but in load-and-show mode: here onAdShow is forwarded and onAdCached
     * only logged, and failures go to onAdShowFail instead of onAdPreloadFail.
     */
    @Override
    public void showAd(String adData) {
        writeLog("show ad: " + adData);
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                mCallback.onAdShowFail(-1, "不支持广告功能");
                return;
            }

            JSONObject adJson = new JSONObject(adData);
            String adCodeId = adJson.optString("adCodeId");
            
            writeLog("ad show, adCodeId: " + adCodeId);
            if (TextUtils.isEmpty(adCodeId)) {
                mCallback.onAdShowFail(-1, "adCodeId不能为空");
                return;
            }

            GameUADConfig.Builder builder = new GameUADConfig.Builder()
                    .setAdCde(adCodeId)
                    .setAdPlayModel(GameUADConfig.MODEL_LOAD); // 加载并显示模式

            // 可选参数
            String mediaExtra = adJson.optString("mediaExtra");
            if (!TextUtils.isEmpty(mediaExtra)) {
                builder.setMediaExtra(mediaExtra);
            }
            
            // 可选的 zoneId 和 sceneId
            int zoneId = adJson.optInt("zoneId", 0);
            // zoneId 0, also the default for a missing key, and negative values are treated as
            // absent and not set on the config.
            if (zoneId > 0) {
                builder.setZoneId(zoneId);
            }
            
            String sceneId = adJson.optString("sceneId");
            if (!TextUtils.isEmpty(sceneId)) {
                builder.setSceneId(sceneId);
            }

            GameUADConfig config = builder.build();
            GameUSDK.getInstance().getAdPlugin().loadAd(mActivity, config, new GameULoadAdListener() {
                @Override
                public void onAdComplete(String mediaExtra) {
                    writeLog("ad show complete, mediaExtra: " + mediaExtra);
                    Bundle result = new Bundle();
                    result.putString("mediaExtra", mediaExtra);
                    mCallback.onAdComplete(result);
                }

                @Override
                public void onAdCached() {
                    writeLog("ad cached");
                }

                @Override
                public void onAdShow() {
                    writeLog("ad show");
                    mCallback.onAdShow(new Bundle());
                }

                @Override
                public void onAdError(int code, String msg) {
                    writeLog("ad show error: code=" + code + ", msg=" + msg);
                    mCallback.onAdShowFail(code, msg);
                }
            });
        } catch (Exception e) {
            writeLog("show ad error: " + e.getMessage());
            mCallback.onAdShowFail(-1, "播放广告失败: " + e.getMessage());
        }
    }

    /**
     * Unlike the other ad calls this one never reaches mCallback: unsupported ads, missing
     * parameters and exceptions are only logged.
     */
    @Override
    public void reportAdEvent(String adData) {
        writeLog("report ad event: " + adData);
        try {
            // 先检查是否支持广告功能
            if (!GameUSDK.getInstance().isFeatureSupported(18)) {
                writeLog("ad not supported");
                return;
            }

            JSONObject adJson = new JSONObject(adData);
            int zoneId = adJson.optInt("zoneId", 0);
            String sceneId = adJson.optString("sceneId");
            int adBehaviorEvent = adJson.optInt("adBehaviorEvent", 0);
            String extData = adJson.optString("extData", "");

            // 验证必需参数
            if (zoneId <= 0) {
                writeLog("report ad event error: zoneId不能为空");
                return;
            }
            if (TextUtils.isEmpty(sceneId)) {
                writeLog("report ad event error: sceneId不能为空");
                return;
            }
            // Example: {"zoneId":5,"sceneId":"s1","adBehaviorEvent":0} passes the first two checks
            // and stops here; extData defaults to an empty string and is never required.
            if (adBehaviorEvent == 0) {
                writeLog("report ad event error: adBehaviorEvent不能为0");
                return;
            }

            GameUSDK.getInstance().getAdPlugin().reportAdEvent(zoneId, sceneId, adBehaviorEvent, extData);
            writeLog("report ad event success");
        } catch (Exception e) {
            writeLog("report ad event error: " + e.getMessage());
        }
    }

    /**
     * Every message gets the "[maxsdk]:" prefix and is written at info level through LoggerU,
     * including those logged from the constructor and listeners.
     */
    private static void writeLog(String msg) {
        LoggerU.i("[maxsdk]:" + msg);
    }
}
