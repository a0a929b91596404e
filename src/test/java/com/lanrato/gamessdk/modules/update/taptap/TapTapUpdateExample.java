/*
 * Drives TapTapUpdate.showUpdateDialog under Robolectric on a plain activity and prints the
 * outcome for each update method instead of asserting it. Each pass builds a fresh UpdateConfig
 * and takes the latest dialog Robolectric recorded. It clicks the dialog's positive button and
 * drains the main looper. Only then does it read the TapUpdate log tag and the activity's started
 * intents.
 */
package com.lanrato.gamessdk.modules.update.taptap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanrato.h5gamessdk.model.UpdateConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the H5 SDK's part: shows the update dialog through the TapTap channel for update method 2
 * and method 1, presses update and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTapUpdateExample {

    @Test
    public void update() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int method : new int[]{2, 1}) {
            UpdateConfig config = new UpdateConfig();
            config.setUpdateMethod(method);
            config.setUpdateContent("Version 1.2.0 is out.");
            config.setDownloadUrl("https://game.example/download.apk");
            new TapTapUpdate().showUpdateDialog(activity, config);

            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            System.out.println("method " + method + ": dialog says \"" + shadowOf(dialog).getMessage() + "\"; update pressed");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs anything the click posted, so the log lines and the
            // started intent are in place before they are read.
            shadowOf(Looper.getMainLooper()).idle();

            ShadowLog.getLogsForTag("TapUpdate").forEach(item -> System.out.println("  TapTap: " + item.msg));
            // Clearing the log keeps method 2's TapUpdate lines from being printed again on the
            // method 1 pass.
            ShadowLog.reset();
            // getNextStartedActivity consumes the intent it returns, so null here means the click
            // started no activity.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            if (browser != null) {
                System.out.println("  browser opens " + browser.getData());
            }
        }
    }
}
