/*
 * Feature request holding a type and a data string, both read by parseJson with optString.
 */
package com.quanoria.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能扩展接口实体
 */
public class SQPerformFeatureInfo {

    // 功能模块 （必填）
    public String type;

    // 拓展字段
    public String data;

    public static SQPerformFeatureInfo parseJson(String jsonStr) {
        SQPerformFeatureInfo featureInfo = new SQPerformFeatureInfo();
        try {
            // Bad JSON leaves type and data null, while a missing key gives "" instead.
            JSONObject jsonObject = new JSONObject(jsonStr);

            featureInfo.type = jsonObject.optString("type");
            featureInfo.data = jsonObject.optString("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return featureInfo;
    }
}
