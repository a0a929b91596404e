/*
 * Builds the JSON strings handed back to the game: bundleToJson turns each Bundle entry into a key
 * of one object, and the fail helpers build a {code, msg} object. A JSONException is printed and
 * skipped, so the caller always gets an object, possibly missing the key that failed.
 */
package com.quanoria.sdk.basics;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxSDKUtils {

    /**
     * Each entry of the bundle under its key; a null bundle gives "{}".
     */
    public static String bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // JSONObject.wrap returns null for a value it cannot convert, and put with a
                    // null value removes the key, so such entries are left out rather than written
                    // as null.
                    jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    public static JSONObject generateFailJsonObject(int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // With a null msg, put removes the key, so the result holds only "code", e.g.
            // {"code":-1}.
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String generateFailJson(int code, String msg) {
        return generateFailJsonObject(code, msg).toString();
    }
}
