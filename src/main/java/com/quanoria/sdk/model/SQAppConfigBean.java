/*
 * Holds four game configuration strings and serialises them as a JSON object through toString.
 */
package com.quanoria.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取游戏配置 实体
 */
public class SQAppConfigBean {
    // 基座游戏ID
    public String gameId = "";
    // 渠道ID
    public String partnerId = "";
    // 基座子游戏ID
    public String cGameId = "";
    // 基座输出的refer
    public String refer = "";

    @Override
    public String toString() {
        // Fields default to "", so an untouched bean gives
        // {"gameId":"","partnerId":"","cGameId":"","refer":""}; a field set to null is left out,
        // because JSONObject.put drops null values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("partnerId", partnerId);
            jsonObject.put("cGameId", cGameId);
            jsonObject.put("refer", refer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
