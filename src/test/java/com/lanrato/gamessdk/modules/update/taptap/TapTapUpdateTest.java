/*
 * Asserts which path TapTapUpdate takes once the update button of its dialog is pressed. Method 2
 * should write a single TapUpdate log line naming the activity's package and start nothing. Method
 * 1 should start an ACTION_VIEW intent for the download URL and log nothing under that tag. Both
 * tests go through showAndPressUpdate, which also checks that the dialog shows the configured
 * update content.
 */
package com.lanrato.gamessdk.modules.update.taptap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanrato.h5gamessdk.model.UpdateConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TapTapUpdateTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void showAndPressUpdate(int method) {
        UpdateConfig config = new UpdateConfig();
        config.setUpdateMethod(method);
        config.setUpdateContent("1.2.0: new levels");
        config.setDownloadUrl("https://game.example/app.apk");
        new TapTapUpdate().showUpdateDialog(activity, config);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // getMessage gives a CharSequence, hence toString before comparing it with the expected
        // String.
        assertEquals("1.2.0: new levels", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper; without this the tests could read the log
        // and the started intents before the click's work has happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void methodTwoUpdatesThroughTapTap() {
        showAndPressUpdate(2);
        assertEquals(Collections.singletonList("update " + activity.getPackageName() + " in TapTap"),
                ShadowLog.getLogsForTag("TapUpdate").stream().map(item -> item.msg).collect(Collectors.toList()));
        // Null proves that the TapTap path started no browser intent as well.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherMethodsUpdateThroughTheBrowser() {
        showAndPressUpdate(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://game.example/app.apk"), intent.getData());
        // The browser path must leave the TapTap tag empty.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("TapUpdate"));
    }
}
