// Stand-in for GameUSDK's SDKNetworkApi (the platform SDK, not rebuilt): posts the form for real
// on a background thread. A 2xx answer goes to onSuccess, any other to onError, and a request that
// cannot be made to onNetError.
package com.game.usdk.xutils.http.net;

import android.content.Context;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SDKNetworkApi {

    public SDKNetworkApi(Context context, boolean showLoading) {
    }

    public void postRequest(final String url, final Map<String, String> params, final SDKNetworkCallback callback) {
        LoggerU.d("POST " + url + " " + params);
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = stream.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                }
                String result = body.toString("UTF-8");
                if (code / 100 == 2) {
                    callback.onSuccess(code, connection.getResponseMessage(), result);
                } else {
                    callback.onError(code, connection.getResponseMessage(), result);
                }
            } catch (IOException e) {
                callback.onNetError(e.toString());
            }
        }).start();
    }
}
