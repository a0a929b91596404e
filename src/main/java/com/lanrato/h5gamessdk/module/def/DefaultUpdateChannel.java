package com.lanrato.h5gamessdk.module.def;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanrato.h5gamessdk.model.UpdateConfig;

/**
 * The update channel used when a channel adds nothing: the update button opens the download
 * address in the browser. A channel may claim the update first in onIntercept.
 */
public class DefaultUpdateChannel {

    public void showUpdateDialog(final Context context, final UpdateConfig config) {
        new AlertDialog.Builder(context)
                .setMessage(config.getUpdateContent())
                .setPositiveButton("更新", (dialog, which) -> {
                    if (!onIntercept(config) && config.isShowUpdateByBrowser()) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getDownloadUrl())));
                    }
                })
                .show();
    }

    /**
     * Returns true when the channel handles the update itself.
     */
    public boolean onIntercept(UpdateConfig config) {
        return false;
    }
}
