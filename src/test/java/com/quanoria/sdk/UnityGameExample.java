/*
 * Runs a typical game session against SQWyUnityPlayerActivity under Robolectric and prints each
 * Unity-tagged log line instead of asserting. The ad inventory is stocked before the activity is
 * built. The main looper is idled after initAd and again after showAd, so anything those calls
 * post runs before the next call and before the log is printed.
 */
package com.quanoria.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.windmill.sdk.WindMillAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part: starts the launcher activity, calls the SDK as the game does and
 * prints each message that reached Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void play() {
        WindMillAd.sharedAds().setInventory("reward-video-1", "320");
        SQWyUnityPlayerActivity activity = Robolectric.buildActivity(SQWyUnityPlayerActivity.class).setup().get();

        activity.setGameObjectName("SDKBridge");
        activity.init("{}");
        activity.login("{}");
        System.out.println("getAppConfig() = " + activity.getAppConfig());
        // GameUSDK's billing is never set to pay here, so this order ends in CallPayFail.
        activity.pay("{\"orderId\":\"order-1\",\"productName\":\"60 gems\",\"money\":\"6\",\"ext\":\"role-1\"}");
        activity.initAd("{\"adAppId\":\"ad-app-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        activity.showAd("{\"adCodeId\":\"reward-video-1\",\"mediaExtra\":\"60 gems\"}");
        shadowOf(Looper.getMainLooper()).idle();
        activity.exitGame("{}");

        ShadowLog.getLogsForTag("Unity").forEach(item -> System.out.println("Unity <- " + item.msg));
    }
}
