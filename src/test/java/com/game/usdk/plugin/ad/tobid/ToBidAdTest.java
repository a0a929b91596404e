/*
 * Robolectric tests for the ToBid ad plugin, driven through the Unity activity's JSON calls and
 * directly through ToBidAd, RewardAdStyle and InterstitialAdStyle. Results are read back from
 * logcat through ShadowLog: "Unity" lines for messages sent to the game, "AdBehavior" for
 * behaviour reports, and "AppQuality", "GameUSDK" and "WindMill" for SDK and network logs. Each
 * test registers fresh placement ids with an eCPM in the ad SDK's inventory, and tearDown restores
 * the DM switches and SDK_INT that some tests change.
 */
package com.game.usdk.plugin.ad.tobid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;

import com.game.usdk.dm.DmManager;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdConfig;
import com.game.usdk.plugin.ad.AdManager;
import com.game.usdk.plugin.ad.tobid.style.interstitial.InterstitialAdStyle;
import com.game.usdk.plugin.ad.tobid.style.reward.RewardAdStyle;
import com.quanoria.sdk.SQWyUnityPlayerActivity;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ToBidAdTest {
    /**
     * Static counter, so placement ids never repeat within a run and no test can hit an inventory
     * entry another test registered.
     */
    private static int placements;
    /**
     * Captured when the test instance is built, so tearDown can undo tests that lower SDK_INT
     * through reflection.
     */
    private final int sdkInt = Build.VERSION.SDK_INT;
    private SQWyUnityPlayerActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(SQWyUnityPlayerActivity.class).setup().get();
        activity.setGameObjectName("SDKBridge");
        // Clears channel filters left by earlier tests, so getFilters reflects only this test's
        // loads.
        WindMillAd.sharedAds().removeFilters();
    }

    @After
    public void tearDown() {
        // Turns every DM switch off and empties the channel list, undoing setToBidAdDm calls made
        // in a test.
        DmManager.setToBidAdDm(false, false, false, Collections.emptyList());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> unity() {
        // Drops everything up to the first '.', so a message like "SDKBridge.CallAdShow({})"
        // compares as "CallAdShow({})". With no dot, indexOf gives -1 and the whole message is
        // kept.
        return logs("Unity").stream().map(m -> m.substring(m.indexOf('.') + 1)).collect(Collectors.toList());
    }

    private static void idle() {
        // Drains the paused main looper, where the ad callbacks are posted; assertions made before
        // calling it see only synchronous effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A placement id no other test uses, put in the stand-in network's inventory when eCPM is set. */
    private static String placement(String eCPM) {
        String id = "placement-" + (++placements);
        // A null eCPM registers a placement that never fills; loading it fails with code -302.
        WindMillAd.sharedAds().setInventory(id, eCPM);
        return id;
    }

    /** The kinds of ad that started playing, from the ad behaviour reports (event 14). */
    private static List<String> played() {
        // Behaviour lines look like "KIND 14 ..."; the regex keeps event 14 only, and cutting at
        // the first space leaves the kind, such as "REWARD".
        return logs("AdBehavior").stream().filter(m -> m.matches("\\w+ 14 .*"))
                .map(m -> m.substring(0, m.indexOf(' '))).collect(Collectors.toList());
    }

    private static GameUADConfig config(String placementId, int model) {
        // setAdCde takes the placement id. mediaExtra "m" is what the completion callback echoes,
        // so recorders see "complete:m".
        return new GameUADConfig.Builder().setAdCde(placementId).setAdPlayModel(model).setMediaExtra("m").build();
    }

    /** Records what a load listener hears. */
    private static class Recorder implements GameULoadAdListener {
        /**
         * Events in arrival order; an error keeps only its code, such as "error:-303".
         */
        final List<String> events = new ArrayList<>();

        public void onAdShow() {
            events.add("show");
        }

        public void onAdComplete(String extraInfo) {
            events.add("complete:" + extraInfo);
        }

        public void onAdCached() {
            events.add("cached");
        }

        public void onAdError(int errorCode, String errorMessage) {
            events.add("error:" + errorCode);
        }
    }

    @Test
    public void adSupportAndPlatform() {
        assertTrue(activity.isAdSupported());
        // Compared as an exact string, so key order, the platform number 2 and the name "TOBID"
        // are all fixed.
        assertEquals("{\"adPlatform\":2,\"platformName\":\"TOBID\"}", activity.getAdPlatform());
    }

    @Test
    public void initAdSucceedsAndFailsForAnEmptyAppId() {
        activity.initAd("{\"adAppId\":\"app-1\"}");
        idle();
        // A success reaches the game only after the looper is drained, and carries an empty JSON
        // object.
        assertEquals("CallAdInitSuccess({})", unity().get(0));

        activity.initAd("{\"adAppId\":\"\"}");
        // No idle is needed here: the empty appId is rejected synchronously, in the same {code,
        // msg} shape MaxSDKUtils builds.
        assertEquals("CallAdInitFail({\"code\":-1,\"msg\":\"adAppId不能为空\"})", unity().get(1));

        List<String> answers = new ArrayList<>();
        // Calling ToBidAd directly shows the plugin-level failure message, which differs from the
        // one the activity sends to the game.
        new ToBidAd().init(activity, "", new GameUInitListener() {
            public void initSuccess() {
                answers.add("success");
            }

            public void initFail(int code, String msg) {
                answers.add("fail:" + msg);
            }
        });
        idle();
        assertEquals(Collections.singletonList("fail:appId is empty"), answers);
        // The last AppQuality line must be the ToBid init-failure report raised by this call.
        assertTrue(logs("AppQuality").get(logs("AppQuality").size() - 1).startsWith("AD_INIT_TOBID_FAILED"));
    }

    @Test
    public void preloadAdCachesOrFails() {
        // Both preloads are queued before one idle: the filled placement answers CallAdCached and
        // the unfilled one fails with code -302, in request order.
        activity.preloadAd("{\"adCodeId\":\"" + placement("100") + "\"}");
        activity.preloadAd("{\"adCodeId\":\"" + placement(null) + "\"}");
        idle();
        assertEquals("CallAdCached({})", unity().get(0));
        assertTrue(unity().get(1).startsWith("CallAdPreloadFail({\"code\":-302"));
    }

    @Test
    public void showAdPlaysThenPreloadsAgainAfterClose() {
        String id = placement("100");
        // mediaExtra and sceneId are passed into the ad request, as the WindMill log check at the
        // end confirms; zoneId is sent as well but not asserted.
        activity.showAd("{\"adCodeId\":\"" + id + "\",\"mediaExtra\":\"gold\",\"sceneId\":\"s1\",\"zoneId\":2}");
        idle();
        // A rewarded play ends with show, then complete carrying mediaExtra, then a ShowFail with
        // code -303 for the close, so the game learns of the close as a failure code.
        assertEquals(Arrays.asList("CallAdShow({})", "CallAdComplete({\"mediaExtra\":\"gold\"})",
                "CallAdShowFail({\"code\":-303,\"msg\":\"广告关闭。\"})"), unity());
        List<String> quality = logs("AppQuality");
        // After the close the reward placement loads again, seen as the newest AppQuality line
        // being a reward load success.
        assertTrue(quality.get(quality.size() - 1).startsWith("AD_LOAD_TOBID_REWARD_SUCCESS"));
        assertTrue(logs("WindMill").stream().anyMatch(m -> m.contains("media_extra=gold") && m.contains("scene_id=s1")));
    }

    @Test
    public void adInfoIsReportedWhenPlayStarts() {
        // Logs in first so that the report carries a user; the uid checked below starts with
        // "guest_".
        activity.login("{}");
        String id = placement("250");
        activity.showAd("{\"adCodeId\":\"" + id + "\"}");
        idle();
        String post = logs("GameUSDK").stream().filter(m -> m.startsWith("POST ")).findFirst().get();
        // The bid report is a POST to the to_bid path carrying AdInfo's text for this placement
        // and eCPM 250, the two game ids, the uid, and a 32-hex-digit sign followed by ',' or '}'.
        assertTrue(post.startsWith("POST https://report.example/api/v1/h5/to_bid {"));
        assertTrue(post.contains("bid_data=AdInfo{placementId=" + id + ", eCPM=250}"));
        assertTrue(post.contains("game_id=5001") && post.contains("c_game_id=100101"));
        assertTrue(post.contains("uid=guest_"));
        assertTrue(post.matches(".*sign=[0-9a-f]{32}[,}].*"));
    }

    /** Preloads nothing, then plays a mix config of two fresh placements; returns what played. */
    private List<String> playMix(String rewardECPM, String interstitialECPM, Recorder recorder) {
        // The requested id has no inventory of its own; only the two configured placements can
        // fill.
        String requested = placement(null);
        // AdConfig(reward, interstitial) makes the requested id a mix, so one loadAd loads both
        // placements and picks one to play.
        AdManager.getInstance().setAdConfig(requested, new AdConfig(placement(rewardECPM), placement(interstitialECPM)));
        new ToBidAd().loadAd(activity, config(requested, GameUADConfig.MODEL_LOAD), recorder);
        idle();
        return played();
    }

    @Test
    public void mixPreloadsBothThenPlaysTheHigherECPM() {
        String requested = placement(null);
        AdManager.getInstance().setAdConfig(requested, new AdConfig(placement("500"), placement("300")));
        ToBidAd ad = new ToBidAd();
        Recorder preload = new Recorder();
        // A mix preload hears through OnMixAdPreloadListener, which answers once, after both
        // sides, with a single "cached".
        ad.loadAd(activity, config(requested, GameUADConfig.MODEL_PRELOAD), preload);
        idle();
        assertEquals(Collections.singletonList("cached"), preload.events);

        Recorder play = new Recorder();
        ad.loadAd(activity, config(requested, GameUADConfig.MODEL_LOAD), play);
        idle();
        // With eCPM 500 against 300 the reward is higher and is the only ad played.
        assertEquals(Collections.singletonList("REWARD"), played());
        // The play listener sees show, completion with mediaExtra "m", then the close as -303.
        assertEquals(Arrays.asList("show", "complete:m", "error:-303"), play.events);
    }

    @Test
    public void mixComparisonBranches() {
        // With equal eCPMs of 300 the interstitial plays, so the reward wins only when strictly
        // higher.
        assertEquals("tie plays the interstitial", Collections.singletonList("INTERSTITIAL"),
                playMix("300", "300", new Recorder()));
        // Clears the earlier AdBehavior lines so that played() reports only the next case.
        ShadowLog.reset();
        assertEquals("a reward eCPM that is no number", Collections.singletonList("INTERSTITIAL"),
                playMix("x", "300", new Recorder()));
        ShadowLog.reset();
        assertEquals("neither has an eCPM: the reward is the fallback", Collections.singletonList("REWARD"),
                playMix("x", "y", new Recorder()));
        ShadowLog.reset();
        assertEquals("only the reward loads", Collections.singletonList("REWARD"),
                playMix("100", null, new Recorder()));
        ShadowLog.reset();
        Recorder neither = new Recorder();
        assertEquals(Collections.emptyList(), playMix(null, null, neither));
        // Nothing plays, and the listener hears a single -302 even though both sides failed.
        assertEquals(Collections.singletonList("error:-302"), neither.events);
    }

    @Test
    public void dmSwitchesChooseWhatLoadsAndFilterDisabledPlatforms() {
        String requested = placement(null);
        String reward = placement("100");
        String interstitial = placement("100");
        AdManager.getInstance().setAdConfig(requested, new AdConfig(reward, interstitial));

        // With these switches only the interstitial plays, and the channel list "7" becomes a
        // "channelId in [7]" filter on both placements.
        DmManager.setToBidAdDm(true, false, true, Collections.singletonList("7"));
        new ToBidAd().loadAd(activity, config(requested, GameUADConfig.MODEL_LOAD), new Recorder());
        idle();
        assertEquals(Collections.singletonList("INTERSTITIAL"), played());
        assertEquals(Arrays.asList(reward + ": [channelId in [7]]", interstitial + ": [channelId in [7]]"),
                WindMillAd.sharedAds().getFilters().stream().map(Object::toString).collect(Collectors.toList()));

        // With the third switch also off, neither kind may play: a toast says both are closed and
        // no filter is added, because the load stops before any request.
        DmManager.setToBidAdDm(true, false, false, Collections.emptyList());
        new ToBidAd().loadAd(activity, config(requested, GameUADConfig.MODEL_LOAD), new Recorder());
        assertEquals("已关闭了激励广告和插屏广告，无法播放广告。", ShadowToast.getTextOfLatestToast());
        assertTrue(WindMillAd.sharedAds().getFilters().isEmpty());

        DmManager.setToBidAdDm(true, false, true, Collections.emptyList());
        // The placement here has no mix config, so with only interstitials allowed nothing can
        // play, and a toast says the game has no mix configured.
        new ToBidAd().loadAd(activity, config(placement("100"), GameUADConfig.MODEL_LOAD), new Recorder());
        assertEquals("该游戏未配置广告混出，无法播放插屏广告。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersAreAddedOnceBelowApi24Only() {
        String id = placement("100");
        ToBidAd ad = new ToBidAd();
        ad.loadAd(activity, config(id, GameUADConfig.MODEL_PRELOAD), new Recorder());
        // At the default SDK level a preload adds no channel filter.
        assertTrue(WindMillAd.sharedAds().getFilters().isEmpty());

        // Below API 24 (here 23) a preload adds a "channelId in [13, 22]" filter; two loads of the
        // same placement still leave just one filter.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        ad.loadAd(activity, config(id, GameUADConfig.MODEL_PRELOAD), new Recorder());
        ad.loadAd(activity, config(id, GameUADConfig.MODEL_PRELOAD), new Recorder());
        idle();
        assertEquals(Collections.singletonList(id + ": [channelId in [13, 22]]"),
                WindMillAd.sharedAds().getFilters().stream().map(Object::toString).collect(Collectors.toList()));
    }

    @Test
    public void secondLoadReplacesThePendingOne() {
        RewardAdStyle style = new RewardAdStyle();
        String id = placement("100");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        style.load(activity, config(id, GameUADConfig.MODEL_PRELOAD), first);
        // The second load on the same style replaces the pending first: the first listener gets
        // error -1, only the second hears cached, and the placement then counts as cached.
        style.load(activity, config(id, GameUADConfig.MODEL_PRELOAD), second);
        idle();
        assertEquals(Collections.singletonList("error:-1"), first.events);
        assertEquals(Collections.singletonList("cached"), second.events);
        assertTrue(style.isCachedAd(id));
    }

    @Test
    public void interstitialCloseCountsAsCompletion() {
        Recorder recorder = new Recorder();
        new InterstitialAdStyle().load(activity, config(placement("100"), GameUADConfig.MODEL_LOAD), recorder);
        idle();
        // An interstitial close still yields "complete:m" before the -303 close error, the same
        // sequence as a rewarded play.
        assertEquals(Arrays.asList("show", "complete:m", "error:-303"), recorder.events);
    }

    @Test
    public void invalidRewardIsAnError() {
        RewardAdStyle style = new RewardAdStyle();
        String id = placement("100");
        Recorder recorder = new Recorder();
        style.load(activity, config(id, GameUADConfig.MODEL_LOAD), recorder);
        // runOneTask runs only the first queued main-looper task, leaving later callbacks pending
        // while an invalid reward is delivered by hand.
        shadowOf(Looper.getMainLooper()).runOneTask();
        style.onVideoRewarded(new AdInfo(id, "100"), new WMRewardInfo(false));
        // A reward marked invalid reaches the listener as error -304, with no other event before
        // it.
        assertEquals(Collections.singletonList("error:-304"), recorder.events);
    }

    @Test
    public void personalizedAdSettings() {
        // The activity's JSON call switches personalized ads off in the SDK; the settings dialog's
        // positive button switches them back on.
        activity.setPersonalizedAd("{\"personalizedEnabled\":false}");
        assertFalse(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());

        activity.openPersonalizedAdSettings();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
    }

    @Test
    public void reportAdEventNeedsZoneSceneAndEvent() {
        activity.reportAdEvent("{\"zoneId\":3,\"sceneId\":\"s\",\"adBehaviorEvent\":2,\"extData\":\"e\"}");
        activity.reportAdEvent("{\"zoneId\":3,\"adBehaviorEvent\":2}");
        activity.reportAdEvent("{\"sceneId\":\"s\",\"adBehaviorEvent\":2}");
        activity.reportAdEvent("{\"zoneId\":3,\"sceneId\":\"s\"}");
        // Only the first call has zoneId, sceneId and adBehaviorEvent all present. The later calls
        // each lack one of them and log nothing.
        assertEquals(Collections.singletonList("reportAdEvent zoneId=3, sceneId=s, adBehaviorEvent=2, extData=e"),
                logs("GameUSDK").stream().filter(m -> m.startsWith("reportAdEvent")).collect(Collectors.toList()));
    }
}
