/*
 * Declares what a game SDK implementation must provide: forwarding of the host Activity's
 * lifecycle, and callbacks for permission results, activity results and new intents. It also holds
 * shared constants: configuration keys, login panel and UI style codes, user center types, role
 * data keys, report type codes, custom event names, the SDK version and configuration file names.
 * LoginModel limits an int to the five login model codes, but only at source level.
 */
package com.lanrato.h5gamessdk;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface IGameSDK {

    /**
     * Configuration key names for push, analytics, payment and ad credentials.
     */
    String CONFIG_KEY_UMENG_PUSH_APPKEY = "UMENG_PUSH_APPKEY";
    String CONFIG_KEY_UMENG_PUSH_SECRET = "UMENG_PUSH_SECRET";
    String CONFIG_KEY_UMENG_ANALYSIS_APPKEY = "UMENG_ANALYSIS_APPKEY";
    String CONFIG_KEY_UMENG_ANALYSIS_SECRET = "UMENG_ANALYSIS_SECRET";
    String CONFIG_KEY_WX_PAY_APPID = "WX_PAY_APPID";
    String CONFIG_KEY_GDT_SECRET_KEY = "GDT_SECRET_KEY";
    String CONFIG_KEY_GDT_ACTION_ID = "GDT_ACTION_ID";
    String CONFIG_KEY_MI_PUSH_APPID = "MI_PUSH_APPID";
    String CONFIG_KEY_MI_PUSH_APPKEY = "MI_PUSH_APPKEY";

    //sdk配置相关字段
    String CONFIG_KEY_SDK_CONFIG_AGREEMENT = "SDK_CONFIG_AGREEMENT";
    /**
     * The misspelt PERSENT is part of the key string itself, so correcting the spelling changes
     * the key.
     */
    String CONFIG_KEY_SDK_CONFIG_FLOATVIEW_IS_SHOW = "SDK_CONFIG_FLOATVIEW_IS_SHOW";
    String CONFIG_KEY_SDK_CONFIG_FLOATVIEW_VERTICAL_PERSENT = "SDK_CONFIG_FLOATVIEW_VERTICAL_PERSENT";
    String CONFIG_KEY_SDK_CONFIG_LOGIN_GUEST = "SDK_CONFIG_LOGIN_GUEST";
    String CONFIG_KEY_SDK_CONFIG_LOGIN_MODE = "SDK_CONFIG_LOGIN_MODE";
    String CONFIG_KEY_SDK_CONFIG_LOGIN_MODE_APPID = "SDK_CONFIG_LOGIN_MODE_APPID";
    String CONFIG_KEY_SDK_CONFIG_ROI = "SDK_CONFIG_ROI";
    String CONFIG_KEY_SDK_CONFIG_SDK_HASLOGO = "SDK_CONFIG_HASLOGO";
    String CONFIG_KEY_SDK_CONFIG_PUSH_TIME_INTERVAL = "SDK_CONFIG_PUSH_TIME_INTERVAL";
    String CONFIG_KEY_SDK_CONFIG_GDT_ACTIVE_TEST = "SDK_CONFIG_GDT_ACTIVE_TEST";

    /**
     * 微信登录参数
     */
    @Deprecated
    String CONFIG_KEY_SDK_CONFIG_WECHAT_MODEL = "SDK_CONFIG_WECHAT_MODEL";
    @Deprecated
    String CONFIG_KEY_SDK_CONFIG_WECHAT_APPID = "SDK_CONFIG_WECHAT_APPID";

    /**
     * Login panel codes 0 to 3; code 4 is declared further down, and LoginModel allows all five.
     */
    static final int SDK_UI_STYLE_LOGIN_MODEL_COMMON = 0; //默认效果
    static final int SDK_UI_STYLE_LOGIN_MODEL_WECHAT_1 = 1;
    static final int SDK_UI_STYLE_LOGIN_MODEL_WECHAT_2 = 2;
    static final int SDK_UI_STYLE_LOGIN_MODEL_DOUYIN = 3; //抖音登录面板

    /**
     * Logo codes 0 and 1 share their values with login model codes and with codes 2 and 3 below,
     * so an int alone does not show which group it belongs to.
     */
    static final int SDK_UI_STYLE_NOLOGO = 0;
    static final int SDK_UI_STYLE_HASLOGO = 1;

    static final int SDK_UI_STYLE_ONLY_PHONE_LOGIN = 2;
    static final int SDK_UI_STYLE_NO_FAST_REG = 3;

    /**
     * A negative value, outside the 0 to 3 range the other UI style ints use.
     */
    static final int SDK_UI_STYLE_NOLOGO_NOFLOAT = -1;

    /**
     * Unlike the other style codes, this one is a String.
     */
    static final String SDK_UI_STYLE_BS_MODEL = "1";

    /**
     * Interface fields are implicitly public static final, so this works like its neighbours; the
     * annotation marks it as a LoginModel value.
     */
    @LoginModel
    int SDK_UI_STYLE_LOGIN_MODEL_DOUYIN_WITHOUT_REPORT = 4 ; //抖音登录面板，关闭登录上报

    static final int USER_CENTER_TYPE_USER = 1;
    static final int USER_CENTER_TYPE_GIFT = 2;
    static final int USER_CENTER_TYPE_SERVICE = 3;

    //游戏角色信息key
    static final String ROLEID = "roleId";
    static final String ROLENAME = "roleName";
    static final String ROLELEVEL = "roleLevel";
    static final String SERVERID = "serverId";
    static final String SERVERNAME = "serverName";
    static final String VIPLEVEL = "vipLevel";
    static final String BALANCE = "balance";
    static final String EXTDATA = "extData";

    //角色数据上报类型
    static final String DATATYPE = "dataType";
    /**
     * DATA_TYPE_PRE_CREATE_ROLE below has the same value, 1001, so the two are equal at runtime,
     * and a switch naming both would not compile because of duplicate case labels.
     */
    static final int DATA_TYPE_SERVER_INFO = 1001;
    static final int DATA_TYPE_CREATE_ROLE = 1002; //创建角色
    static final int DATA_TYPE_ENTER_GAME = 1003; // 进入游戏
    static final int DATA_TYPE_ROLE_UPDATE = 1004; // 角色升级
    @Deprecated
    static final int DATA_TYPE_PRE_CREATE_ROLE = 1001; // 兼容老版本
    /**
     * 1000 sits just below the 1001 to 1004 run of role report types.
     */
    static final int DATA_TYPE_PRE_ENTER_GAME = 1000;

    static final String EVENTTYPE = "eventType";

    /**
     * Custom events use 3000, outside the 1000 range of role data types.
     */
    static final int DATA_TYPE_CUSTOM_EVENT = 3000; // 上报自定义事件
    static final String DATE_EVENT_TYPE_VIEW_MALL = "view_mall"; // 商城类事件
    static final String DATE_EVENT_TYPE_VIEW_ACTIVITY = "view_activity"; // 活动类事件
    static final String DATE_EVENT_TYPE_TUTORIAL_FINISH = "tutorial_finish"; // 教程/引导事件

    /**
     * A compile-time constant, so other modules that read it inline the value and must be
     * recompiled to see a change.
     */
    static final String SDK_VERSION = "4.9.16";

    /**
     * These are file names, not configuration keys.
     */
    static final String CONFIG_GAME_NAME = "game.cfg";
    static final String CONFIG_CHANNEL_NAME = "channel.cfg";

    /**
     * Each receives the Activity whose lifecycle step is being forwarded.
     */
    void onCreate(Activity activity);
    void onRestart(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);

    /**
     * Unlike the other callbacks, this one is passed no Activity.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);

    /**
     * SOURCE retention drops the annotation after compilation, so it only drives lint checks and
     * has no effect at runtime.
     */
    @SuppressWarnings("NullableProblems")
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
    @IntDef({SDK_UI_STYLE_LOGIN_MODEL_COMMON, SDK_UI_STYLE_LOGIN_MODEL_WECHAT_1,
            SDK_UI_STYLE_LOGIN_MODEL_WECHAT_2, SDK_UI_STYLE_LOGIN_MODEL_DOUYIN,
            SDK_UI_STYLE_LOGIN_MODEL_DOUYIN_WITHOUT_REPORT})
    public @interface LoginModel{ }
}
