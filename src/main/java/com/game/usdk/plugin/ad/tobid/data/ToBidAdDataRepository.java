/*
 * Reports the details of a shown ad to a remote endpoint. reportAdInfo collects the player's uid,
 * the game and channel ids, device info and guid from SdkInfo, the AdInfo's string form and a
 * timestamp in seconds into a form map. It signs the map with an MD5 over uid, time and a fixed
 * key, then posts it asynchronously. The callbacks only log the outcome.
 */
package com.game.usdk.plugin.ad.tobid.data;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.galrotor.base.common.util.EncryptionUtils;
import com.galrotor.base.sdk.info.SdkInfo;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public final class ToBidAdDataRepository {

    /**
     * Appended after uid and time in the sign input, so changing it changes every sign produced.
     */
    private static final String TOBID_AD_INFO_REPORT_KEY = "<TOBID_AD_INFO_REPORT_KEY>";

    public static void reportAdInfo(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            LoggerU.w("[PLUGINS_AD] reportAdInfo canceled, adInfo is null.");
            return;
        }

        GameUSDK usdk = GameUSDK.getInstance();
        String uid = usdk.getGameUser().getUid();
        // Seconds, not milliseconds: for example 12345678 ms becomes "12345". The same string is
        // used for both the time field and the sign.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String bidData = adInfo.toString();

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("uid", uid);
        reqMap.put("game_id", usdk.getSQGameId());
        reqMap.put("c_game_id", usdk.getGameChannel().c_game_id);
        reqMap.put("time", time);
        reqMap.put("device_info", SdkInfo.INSTANCE.get("sq_device_info"));
        reqMap.put("guid", SdkInfo.INSTANCE.get("sq_guid"));
        reqMap.put("bid_data", bidData);
        // The sign input is plain concatenation with no separators: uid "42" and time "12345" give
        // "4212345" followed by the key before hashing.
        reqMap.put("sign", EncryptionUtils.md5Encryption(uid + time + TOBID_AD_INFO_REPORT_KEY));

        LoggerU.w("[PLUGINS_AD] reportAdInfo");
        SDKNetworkCallback callback = new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String result) {
                LoggerU.d("[PLUGINS_AD] reportAdInfo result: " + result);
            }

            @Override
            public void onError(int code, String message, String result) {
                LoggerU.d("[PLUGINS_AD] reportAdInfo error, code: " + code + ", message: " + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.d("[PLUGINS_AD] reportAdInfo net error: " + errorMsg);
            }
        };
        // The method returns before any response arrives, and failures are only logged, never
        // retried.
        new SDKNetworkApi(null, false)
                .postRequest("https://report.example/api/v1/h5/to_bid", reqMap, callback);
    }

}
