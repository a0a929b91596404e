/*
 * Exercises SQWyUnityPlayerActivity's bridge methods under Robolectric against the GameUSDK
 * singleton and checks results only through Robolectric's captured log. Messages sent to Unity are
 * logged under the Unity tag as "GameObject.Method(json)", and GameUSDK's lines are read under the
 * GameUSDK tag. The helpers logs, unity, last and logged turn those entries into strings, so each
 * test checks either the last Unity message or whether some GameUSDK line contains a given text.
 * Every test starts from a new activity aimed at the SDKBridge object. Billing state lives in the
 * singleton, so tearDown puts it back to unpaid.
 */
package com.quanoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.game.usdk.GameUSDK;
import com.quanoria.sdk.model.SQPayInfo;
import com.quanoria.sdk.model.SQPerformFeatureInfo;
import com.quanoria.sdk.model.SQRoleInfo;
import com.quanoria.sdk.model.SQShareInfo;
import com.quanoria.sdk.unity.MaxSDKUnityCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    private SQWyUnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SQWyUnityPlayerActivity.class).setup().get();
        // Unity messages are addressed to this name; it is the "SDKBridge." prefix that the unity
        // helper strips.
        activity.setGameObjectName("SDKBridge");
    }

    @After
    public void tearDown() {
        // GameUSDK is one instance for the whole run, so a test that turned billing on would
        // otherwise leave later pay calls succeeding.
        GameUSDK.getInstance().setBillingPays(false);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The messages Unity received, as "Method(data)". */
    private static List<String> unity() {
        // Cuts everything up to the first dot, e.g. "SDKBridge.CallInitSuccess({})" becomes
        // "CallInitSuccess({})". A message without a dot stays whole, since indexOf gives -1 and
        // substring(0) keeps it all.
        return logs("Unity").stream().map(m -> m.substring(m.indexOf('.') + 1)).collect(Collectors.toList());
    }

    private static String last(List<String> list) {
        // Gives null instead of throwing when the list is empty.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static boolean logged(String tag, String text) {
        // Substring match, so a caller can check one JSON field inside a longer logged line.
        return logs(tag).stream().anyMatch(m -> m.contains(text));
    }

    @Test
    public void initReachesTheNamedGameObjectOnly() {
        activity.setGameObjectName(null);
        activity.init("{}");
        // With no game object name, init must send nothing to Unity.
        assertTrue(unity().isEmpty());

        activity.setGameObjectName("SDKBridge");
        activity.init("{}");
        // Reads the raw log here so the object-name prefix, which unity() strips, is checked too.
        assertEquals("SDKBridge.CallInitSuccess({})", last(logs("Unity")));
    }

    @Test
    public void loginGivesTheGuestUidAndAFreshToken() throws Exception {
        activity.login("{}");
        // The regex keeps only the text between "CallLoginSuccess(" and the final ")", which is
        // the JSON payload.
        JSONObject first = new JSONObject(last(unity()).replaceFirst("^CallLoginSuccess\\((.*)\\)$", "$1"));
        activity.login("{}");
        JSONObject second = new JSONObject(last(unity()).replaceFirst("^CallLoginSuccess\\((.*)\\)$", "$1"));

        // GameUSDK.login reuses the uid saved in the "gameusdk" SharedPreferences but makes a new
        // UUID token on every call, hence one uid and two tokens.
        assertTrue(first.getString("uid").startsWith("guest_"));
        assertEquals(first.getString("uid"), second.getString("uid"));
        assertNotEquals(first.getString("token"), second.getString("token"));
    }

    @Test
    public void logoutAndSwitchAccountLogTheUserOut() {
        activity.login("{}");
        activity.logout("{}");
        assertEquals("CallLogoutSuccess({})", last(unity()));
        // With the user already logged out, switchAccount is expected to fail with -1, the code
        // GameUSDK gives when no user is logged in.
        activity.switchAccount("{}");
        assertTrue(last(unity()).startsWith("CallLogoutFail({\"code\":-1"));
        // getGameUser returns a user with an empty uid when nobody is logged in.
        assertEquals("", GameUSDK.getInstance().getGameUser().getUid());
    }

    @Test
    public void userCentreSwitchesAccount() {
        activity.init("{}");
        activity.login("{}");
        activity.openActionExt("{\"type\":103,\"data\":\"\",\"extData\":\"\"}");
        // The empty uid checked next shows the user was logged out, as GameUSDK.performFeature
        // does for the user centre before it calls the switch-account listener.
        assertEquals("CallChangeAccountSuccess({})", last(unity()));
        assertEquals("", GameUSDK.getInstance().getGameUser().getUid());
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsWhenBillingPays() {
        activity.pay("{\"orderId\":\"o-1\",\"productName\":\"gems\",\"money\":\"6.5\",\"extData\":\"x-1\"}");
        // Billing defaults to unpaid, so GameUSDK.pay logs the order as field-based JSON and then
        // fails with -2.
        assertEquals("CallPayFail({\"code\":-2,\"msg\":\"未支付\"})", last(unity()));
        assertTrue(logged("GameUSDK", "\"orderId\":\"o-1\""));
        assertTrue(logged("GameUSDK", "\"realPayMoney\":6.5"));
        assertTrue(logged("GameUSDK", "\"ext\":\"x-1\""));
        // These checks show how the order is filled: orderId copied, money "6.5" as realPayMoney
        // 6.5, extData used as ext when no ext is given, and childGameId equal to the cGameId that
        // getAppConfig reports.
        assertTrue(logged("GameUSDK", "\"childGameId\":\"100101\""));

        GameUSDK.getInstance().setBillingPays(true);
        // Here money is a number rather than a string, and an explicit ext wins over extData.
        activity.pay("{\"orderId\":\"o-2\",\"money\":1,\"ext\":\"e\",\"extData\":\"x\"}");
        assertEquals("CallPaySuccess({})", last(unity()));
        assertTrue(logged("GameUSDK", "\"ext\":\"e\""));
    }

    @Test
    public void shareOfAnImageAndOfALinkIsLogged() throws Exception {
        File image = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 40x30 PNG; the expected log text carries that size.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.share("{\"shareType\":1,\"sharePlatform\":100,\"imageLocalPath\":\"" + image + "\"}");
        // shareType 1 with platform 100 is expected to be logged as scene 1, type 2, an image
        // share.
        assertTrue(logged("GameUSDK", "share scene=1, type=2, image: 40x30 image"));

        activity.share("{\"shareType\":2,\"sharePlatform\":102,\"title\":\"T\",\"describe\":\"D\","
                + "\"url\":\"https://game.example/s\",\"thumbLocalPath\":\"" + image + "\"}");
        // shareType 2 with platform 102 is expected as scene 3, type 3, with title, description,
        // url and the thumbnail's size.
        assertTrue(logged("GameUSDK", "share scene=3, type=3, link: T / D / https://game.example/s, thumb 40x30 image"));
    }

    @Test
    public void shareWithAMissingFileOrAnUnknownPlatformSharesNothing() throws Exception {
        File image = File.createTempFile("share", ".png");
        // Three calls that must share nothing: a path that does not exist, an unknown platform 999
        // with an existing but empty file, and an unknown shareType 7 with no path.
        activity.share("{\"shareType\":1,\"sharePlatform\":100,\"imageLocalPath\":\"/no/such/file.png\"}");
        activity.share("{\"shareType\":1,\"sharePlatform\":999,\"imageLocalPath\":\"" + image + "\"}");
        activity.share("{\"shareType\":7,\"sharePlatform\":100}");
        assertFalse(logged("GameUSDK", "share scene="));
    }

    @Test
    public void reportRoleInfoMapsTheDataTypeAndPassesEveryField() {
        String role = "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":12,\"balance\":3.5,\"partyName\":\"P\",\"vipLevel\":2,\"roleCreateTime\":\"100\","
                + "\"roleUpgradeTime\":\"200\",\"power\":9000,\"roleType\":\"mage\",\"roleBronLevel\":\"1\"";
        // Each pair is {dataType the game sends, dataType GameUSDK should log}; the last pair
        // leaves 1004 for the full-field check below.
        int[][] mapping = {{1000, 1002}, {1001, 1001}, {1002, 1003}, {1003, 1004}};
        for (int[] pair : mapping) {
            activity.reportRoleInfo("{\"dataType\":" + pair[0] + "," + role + ",\"extData\":\"ex\"}");
            assertTrue(last(logs("GameUSDK")).contains("\"dataType\":" + pair[1]));
        }
        // The expected JSON lists fields alphabetically and shows the renames: serverId as zoneId,
        // serverName as zoneName, roleCreateTime as roleCTime, roleUpgradeTime as roleLevelMTime,
        // and vipLevel 2 turned into the string "2".
        assertEquals("reportData: {\"balance\":3.5,\"dataType\":1004,\"extData\":\"ex\",\"partyName\":\"P\","
                + "\"power\":9000,\"roleBronLevel\":\"1\",\"roleCTime\":\"100\",\"roleId\":\"r1\",\"roleLevel\":12,"
                + "\"roleLevelMTime\":\"200\",\"roleName\":\"Hero\",\"roleType\":\"mage\",\"vipLevel\":\"2\","
                + "\"zoneId\":\"s1\",\"zoneName\":\"One\"}", last(logs("GameUSDK")));
    }

    @Test
    public void reportRoleInfoWithAMissingKeyReportsNothing() {
        // Only dataType and serverId are given; the bridge is expected to report nothing rather
        // than send a partial role.
        activity.reportRoleInfo("{\"dataType\":1000,\"serverId\":\"s1\"}");
        assertFalse(logged("GameUSDK", "reportData"));
    }

    @Test
    public void reportEventFlattensEventDataToText() {
        // eventData arrives as a JSON string. The expected log shows it flattened into a map of
        // text values, so the array stays "[1,2]".
        activity.reportEvent("{\"eventParentId\":5,\"eventId\":7,\"eventName\":\"open_mall\","
                + "\"eventData\":\"{\\\"count\\\":3,\\\"tags\\\":[1,2]}\"}");
        assertEquals("reportEvent: eventParentId=5, eventId=7, eventName=open_mall, eventData={count=3, tags=[1,2]}",
                last(logs("GameUSDK")));
    }

    @Test
    public void actionsOpenTheUrlOrTheFeature() {
        assertTrue(activity.isActionSupported(101));
        assertTrue(activity.isActionSupported(104));
        assertFalse(activity.isActionSupported(108));

        // GameUSDK.openWebView starts its intent on the activity last passed to onCreate or init.
        // Here that is this test's activity, so shadowOf(activity) sees the intent.
        activity.openActionExt("{\"type\":101,\"data\":\"https://game.example/news\",\"extData\":\"\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://game.example/news"), intent.getData());
        assertTrue(logged("GameUSDK", "beforeStartActivity"));

        activity.openActionExt("{\"type\":114,\"data\":\"\",\"extData\":\"\"}");
        // Type 114 is expected to reach performFeature with feature 16.
        assertEquals("performFeature: open the page of feature 16", last(logs("GameUSDK")));
    }

    @Test
    public void unknownActionOrMissingExtDataOpensNothing() {
        activity.openActionExt("{\"type\":108,\"data\":\"\",\"extData\":\"\"}");
        // 108 is unsupported, and this 102 payload lacks extData; neither may reach
        // performFeature.
        activity.openActionExt("{\"type\":102,\"data\":\"\"}");
        assertFalse(logged("GameUSDK", "performFeature"));
    }

    @Test
    public void appConfigHoldsTheIds() throws Exception {
        JSONObject config = new JSONObject(activity.getAppConfig());
        assertEquals("1001", config.getString("gameId"));
        assertEquals("1", config.getString("partnerId"));
        assertEquals("100101", config.getString("cGameId"));
        // refer must be present but empty, since getString throws on a missing key.
        assertEquals("", config.getString("refer"));
    }

    @Test
    public void exitGameConfirms() {
        activity.exitGame("{}");
        assertEquals("CallExitSuccess({})", last(unity()));
    }

    @Test
    public void dispatchCallsAreOnlyLogged() {
        // dispatchSync answers an empty string and dispatchASync only logs; neither sends anything
        // to Unity.
        assertEquals("", activity.dispatchSync("{\"api\":\"a\"}"));
        activity.dispatchASync("{\"api\":\"b\"}");
        assertTrue(logged("GameUSDK", "[maxsdk]:dispatch async:{\"api\":\"b\"}"));
        assertTrue(unity().isEmpty());
    }

    @Test
    public void lifecycleAndHooksReachTheSdk() {
        // GameUSDK.onCreate logs the activity's toString, which shows setup handed this activity
        // to the SDK.
        assertTrue(logged("GameUSDK", "onCreate: " + activity));
        // GameUSDK's getResources, getAssets and getClassLoader return their argument as is, so
        // the activity must hand back the base context's own objects.
        assertSame(activity.getBaseContext().getResources(), activity.getResources());
        assertSame(activity.getBaseContext().getAssets(), activity.getAssets());
        assertSame(activity.getBaseContext().getClassLoader(), activity.getClassLoader());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example")));
        // Intent.toString begins "Intent { act=", so this shows the started intent reached
        // beforeStartActivity.
        assertTrue(logged("GameUSDK", "beforeStartActivity: Intent { act=android.intent.action.VIEW"));
    }

    @Test
    public void modelsParseTheGameJson() {
        // The unknown roleLevel key is ignored. Below, a missing money gives NaN and a missing
        // productId gives "". Text that is not JSON yields an object with null fields rather than
        // an exception.
        SQPayInfo pay = SQPayInfo.parseJson("{\"orderId\":\"o\",\"money\":6,\"roleLevel\":3}");
        assertEquals("o", pay.orderId);
        assertEquals(6f, pay.money, 0f);
        assertEquals("", pay.productId);
        assertTrue(Float.isNaN(SQPayInfo.parseJson("{}").money));
        assertNull(SQPayInfo.parseJson("not json").orderId);

        // A numeric create time is read as a long, while a string balance stays text with its
        // trailing zero.
        SQRoleInfo role = SQRoleInfo.parseJson("{\"roleId\":\"r\",\"roleCreateTime\":1700000000,\"userBalance\":\"1.50\"}");
        assertEquals(1700000000L, role.roleCreateTime);
        assertEquals("1.50", role.userBalance);

        SQShareInfo share = SQShareInfo.parseJson("{\"shareType\":2,\"url\":\"u\"}");
        assertEquals(SQShareInfo.SHARE_TYPE_LINK, share.shareType);
        // A missing sharePlatform defaults to 0.
        assertEquals(0, share.sharePlatform);

        SQPerformFeatureInfo feature = SQPerformFeatureInfo.parseJson("{\"data\":\"d\"}");
        assertEquals("", feature.type);
        assertEquals("d", feature.data);
    }

    @Test
    public void callbackJsonCarriesTypeAndDispatchFields() {
        MaxSDKUnityCallback callback = new MaxSDKUnityCallback(activity);
        Bundle data = new Bundle();
        data.putInt("type", 1);
        data.putString("k", "v");
        // The action type 108 replaces the Bundle's own type 1 in the JSON sent to Unity.
        callback.OnActionSuccess(108, data);
        assertEquals("CallActionSuccess({\"k\":\"v\",\"type\":108})", last(unity()));

        callback.OnActionFail(109, -3, "no");
        assertEquals("CallActionFail({\"code\":-3,\"msg\":\"no\",\"type\":109})", last(unity()));

        // The null fourth argument adds nothing; only apiName, statusCode and returnData appear.
        callback.OnDispatchResult("api", 7, "r", null);
        assertEquals("CallDispatchResult({\"apiName\":\"api\",\"statusCode\":7,\"returnData\":\"r\"})", last(unity()));

        callback.onShareCancel(2, null);
        assertEquals("CallShareCancel({\"code\":2})", last(unity()));
    }
}
