/*
 * Share request made of a type code (image or link), a platform code (100 to 102), and text, URL
 * and local file paths, filled from JSON by parseJson. The ShareType and SharePlatform annotations
 * carry no values and are kept only in source, so nothing checks that the fields hold one of the
 * listed constants.
 */
package com.quanoria.sdk.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 马克斯分享相关信息 实体
 */
public class SQShareInfo {
    /**
     * 分享类型定义
     */
    @Retention(RetentionPolicy.SOURCE)
// 注解范围
    @Target({ElementType.FIELD})// 被修饰的目标类型
    public @interface ShareType {
    }

    // 分享类型 - 图片
    public static final int SHARE_TYPE_IMAGE = 1;
    // 分享类型 - 链接
    public static final int SHARE_TYPE_LINK = 2;

    /**
     * 分享渠道定义
     */
    @Retention(RetentionPolicy.SOURCE)
// 注解范围
    @Target({ElementType.FIELD})// 被修饰的目标类型
    public @interface SharePlatform {
    }

    // 分享渠道 - 微信好友
    public static final int SHARE_PLATFORM_WECHAT = 100;
    // 分享渠道 - 微信朋友圈
    public static final int SHARE_PLATFORM_WECHAT_CIRCLE = 101;
    // 分享渠道 - QQ好友
    public static final int SHARE_PLATFORM_QQ = 102;

    // 分享方式 @ShareType
    public int shareType;
    // 分享渠道
    public int sharePlatform;
    // 分享标题
    public String title;
    // 分享描述
    public String describe;
    // 分享Url
    public String url;
    // 分享缩略图地址
    public String thumbLocalPath;
    // 分享图片地址
    public String imageLocalPath;

    public static SQShareInfo parseJson(String jsonStr) {
        SQShareInfo shareInfo = new SQShareInfo();
        try {
            // On malformed JSON the object comes back with shareType and sharePlatform set to 0
            // and all strings null.
            JSONObject jsonObject = new JSONObject(jsonStr);

            // optInt returns 0 for a missing key, which matches no SHARE_TYPE_ or SHARE_PLATFORM_
            // constant; "2" given as a string still becomes 2, SHARE_TYPE_LINK.
            shareInfo.shareType = jsonObject.optInt("shareType");
            shareInfo.sharePlatform = jsonObject.optInt("sharePlatform");
            shareInfo.title = jsonObject.optString("title");
            shareInfo.describe = jsonObject.optString("describe");
            shareInfo.url = jsonObject.optString("url");
            shareInfo.thumbLocalPath = jsonObject.optString("thumbLocalPath");
            shareInfo.imageLocalPath = jsonObject.optString("imageLocalPath");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shareInfo;
    }
}
