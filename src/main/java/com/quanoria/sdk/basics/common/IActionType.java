/*
 * Integer codes 101 to 114, one for each action a game can ask for, such as opening a page or
 * querying a status. The same int is passed to isActionSupported and comes back as the type in
 * OnActionSuccess and OnActionFail.
 */
package com.quanoria.sdk.basics.common;

/**
 * Values must stay distinct, since callbacks carry only the bare int.
 */
public interface IActionType {

    /**
     * 打开url
     */
    int TYPE_OPEN_URL = 101;

    /**
     * 打开gamebar
     */
    int TYPE_OPEN_BBS = 102;

    /**
     * 打开用户中心
     */
    int TYPE_OPEN_USER_CENTER = 103;

    /**
     * 打开客服
     */
    int TYPE_OPEN_CUSTOMER_SERVICE = 104;

    /**
     * 打开聚合账号
     */
    int TYPE_OPEN_VPLAYER = 105;

    /**
     * 打开用户协议页面
     */
    int TYPE_OPEN_USER_AGREEMENT = 106;

    /**
     * 打开绑定手机号
     */
    int TYPE_OPEN_PHONE_BIND = 107;

    /**
     * 获取实名状态
     */
    int TYPE_GET_AGE_APPROPRIATE_ICON = 108;

    /**
     * 打开实名小贴士
     */
    int TYPE_OPEN_AGE_APPROPRIATE_TIPS = 109;

    /**
     * 打开SQ用户中心个人信息授权弹窗
     */
    int TYPE_SHOW_SQ_PERSONAL_AUTH_DIALOG = 110;

    /**
     * 执行功能
     */
    int TYPE_PERFORM_FEATURE = 111;

    /**
     * 打开马克斯隐私政策
     */
    int TYPE_OPEN_PRIVACY = 112;

    /**
     * 打开收集的个人信息列表
     */
    int TYPE_OPEN_COLLECTED_PERSONAL_INFO_LIST = 113;

    /**
     * 打开第三方信息共享清单
     */
    int TYPE_OPEN_THIRD_PARTY_INFO_SHARING_LIST = 114;
}
