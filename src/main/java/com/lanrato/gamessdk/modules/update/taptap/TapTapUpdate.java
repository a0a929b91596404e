/*
 * Sends update method 2 to the TapTap update service and leaves every other method to the default
 * channel. showUpdateDialog stores the context as the activity and turns off browser updating for
 * method 2 before delegating. onIntercept launches the TapTap update for method 2, which uses that
 * stored activity, so showUpdateDialog must have run first or the activity is still null.
 */
package com.lanrato.gamessdk.modules.update.taptap;

import android.app.Activity;
import android.content.Context;

import com.lanrato.h5gamessdk.model.UpdateConfig;
import com.lanrato.h5gamessdk.module.def.DefaultUpdateChannel;
import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;

public final class TapTapUpdate extends DefaultUpdateChannel {
    private Activity activity;

    @Override
    public void showUpdateDialog(Context context, UpdateConfig config) {
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;

        // 更新方式2由TapTap处理，不通过浏览器更新
        if(config.getUpdateMethod() == 2) {
            config.setShowUpdateByBrowser(false);
        }

        super.showUpdateDialog(context, config);
    }

    @Override
    public boolean onIntercept(UpdateConfig config) {
        if(config.getUpdateMethod() == 2) {
            showTaptapUpdate();
            // True marks method 2 as handled here; every other method gets false.
            return true;
        }
        return false;
    }

    private void showTaptapUpdate() {
        TapUpdate.updateGame(activity, new TapUpdateCallback() {

            @Override
            public void onCancel() {

            }
        });
    }
}
