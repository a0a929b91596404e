package com.quanoria.sdk.basics.common;

/**
 * 马克斯SDK实际通用逻辑接口
 */
public interface IMaxSDKCommonLogic extends IActivityCallback {
    /**
     * 初始化
     */
    void init(String args);

    /**
     * 设置登录
     */
    void login(String args);

    /**
     * 账号登出
     */
    void logout(String args);

    /**
     * 切换帐号
     */
    void switchAccount(String args);

    /**
     * 支付
     */
    void pay(String args);

    /**
     * 分享
     */
    void share(String args);

    /**
     * 上报角色
     */
    void reportRoleInfo(String args);

    /**
     * 上报事件（埋点）
     */
    void reportEvent(String args);

    /**
     * 事件（标准）
     */
    void openActionExt(String args);

    /**
     * 获取appConfig
     */
    String getAppConfig();

    /**
     * 是否支持事件
     */
    boolean isActionSupported(int type);

    /**
     * 退出游戏
     */
    void exitGame(String args);

    /**
     * 自定义 同步
     */
    String dispatchSync(String args);

    /**
     * 自定义 异步
     */
    void dispatchASync(String args);

    /**
     * 是否开启广告功能
     */
    boolean isAdSupported();

    // 获取广告平台
    String getAdPlatform();

    // 初始化广告SDK
    void initAd(String args);

    // 打开广告个人信息保护设置
    void openPersonalizedAdSettings();

    // 设置广告个性化配置(个性化设置)
    void setPersonalizedAd(String args);

    // 广告预加载
    void preloadAd(String args);

    // 展示激励视频
    void showAd(String args);

    // 上报广告播放进度
    void reportAdEvent(String args);
}
