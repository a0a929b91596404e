// Stand-in for the ToBid ad SDK's WindMillAd (an ad service, not rebuilt): a plain ad network whose
// inventory (placement ids, each with an eCPM) is set by a test's or an example's own call.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindMillAd {
    static final String TAG = "WindMill";
    private static final WindMillAd INSTANCE = new WindMillAd();

    private final Map<String, String> inventory = new HashMap<>();
    private final List<WMWaterfallFilter> filters = new ArrayList<>();
    private boolean personalizedAdvertisingOn;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /**
     * Puts a placement in the inventory with the eCPM its ads bid; a null eCPM takes it out.
     */
    public synchronized void setInventory(String placementId, String eCPM) {
        if (eCPM == null) {
            inventory.remove(placementId);
        } else {
            inventory.put(placementId, eCPM);
        }
    }

    synchronized String eCPMOf(String placementId) {
        return inventory.get(placementId);
    }

    // Flags of the real network that change nothing in this one.
    public void setAdult(boolean adult) {
    }

    public void setDebugEnable(boolean debugEnable) {
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
    }

    public synchronized void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public synchronized boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config, WindMillAdInitListener listener) {
        WMCustomController controller = config.getCustomController();
        Log.i(TAG, "start " + appId + ", location " + controller.isCanUseLocation()
                + ", phone state " + controller.isCanUsePhoneState());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onInitFailed(WMBaseAd.ERROR_INIT, "appId is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    public synchronized void addFilter(WMWaterfallFilter filter) {
        filters.add(filter);
    }

    public synchronized void removeFilters() {
        filters.clear();
    }

    public synchronized List<WMWaterfallFilter> getFilters() {
        return new ArrayList<>(filters);
    }

    public interface WindMillAdInitListener {

        void onInitSuccess();

        void onInitFailed(int errorCode, String errorMsg);
    }
}
