/*
 * Checks what each Unity call on MainActivity produces. Most tests begin with started(), which
 * sets the activity up, registers the callback names and clears the log, so assertions see only
 * the calls under test. close() then destroys that activity and restores PLATFORM_ID, which some
 * tests blank so that the SDK stub refuses init.
 */
package com.ralvolor.qianyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.sdkall.sdk.helper.MiHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Unity's calls on MainActivity, as UnityHost makes them; what reached Unity and the SDK is read from their logs. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {

    /**
     * Saved at class load because tests overwrite the static MiHelper.PLATFORM_ID with an empty
     * string, and close() puts it back.
     */
    private static final String PLATFORM_ID = MiHelper.PLATFORM_ID;

    /**
     * Returns messages only, in logged order. ShadowLog holds everything since the last clear, so
     * callers clear it to see only their own calls.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ActivityController<MainActivity> controller;

    /** Starts MainActivity, makes Unity's doInit and forgets what was logged so far. */
    private MainActivity started() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().doInit("Game", "OnInit", "OnLogin", "OnLogout", "OnPay", "OnExit", "OnQuitLog", "OnRealName");
        ShadowLog.clear();
        return controller.get();
    }

    /** Closes the activity, and with it the SDK's session, as the process would end. */
    @After
    public void close() {
        MiHelper.PLATFORM_ID = PLATFORM_ID;
        if (controller != null) {
            // Destroy is expected to reach sdkDestroy, which clears the session of the single
            // shared QYManager stub, so one test's login does not carry into the next.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void doInitStoresTheHandlersAndSendsTheInitResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.doInit("Game", "OnInit", "OnLogin", "OnLogout", "OnPay", "OnExit", "OnQuitLog", "OnRealName");
        activity.OpenRegisterRealNamePanel();
        assertEquals(List.of("Game.OnInit(0)"), logs("Unity"));
        assertEquals(List.of("Game", "OnInit", "OnLogin", "OnLogout", "OnPay", "OnExit", "OnQuitLog", "OnRealName"),
                List.of(MainActivity.CALLBACK_GAMEOBJECT_NAME, MainActivity.CALLBACK_INIT, MainActivity.CALLBACK_LOGIN,
                        MainActivity.CALLBACK_LOGOUT, MainActivity.CALLBACK_PAY, MainActivity.CALLBACK_Exit,
                        MainActivity.CALLBACK_QUITLOG, MainActivity.CALLBACK_REALNAME));
        assertEquals(List.of("1", "", ""), List.of(activity.GetAppid(), activity.GetAdvChannel(), activity.GetSubChannel()));

        // An empty platform id makes the stub answer init with -10. started()'s doInit already
        // sent that result, and the log was then cleared. This doInit sends the stored result
        // again, and a non-zero code goes out as 1.
        MiHelper.PLATFORM_ID = "";
        started().doInit("Game", "OnInit", "", "", "", "", "", "");
        assertEquals(List.of("Game.OnInit(1)"), logs("Unity"));

        // Without setup, onCreate never ran, so there is no init result and doInit sends nothing.
        // Each result the listener reports then goes out at once: 0 as 0 and -12 as 1.
        MainActivity waiting = Robolectric.buildActivity(MainActivity.class).get();
        ShadowLog.clear();
        waiting.doInit("Game", "OnInit", "", "", "", "", "", "");
        assertEquals(List.of(), logs("Unity"));
        waiting.mListener.onInit(0);
        waiting.mListener.onInit(-12);
        assertEquals(List.of("Game.OnInit(0)", "Game.OnInit(1)"), logs("Unity"));
    }

    @Test
    public void loginSendsUserIdSignAndPlatformIdOnlyAfterInit() {
        started().login();
        List<String> sent = logs("Unity");
        // A login sends three messages. Each starts with a one-digit marker: 9 before the stub's
        // random numeric user id and 0 before its 36-character UUID sign. The third message is
        // compared whole.
        assertEquals(3, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("Game\\.OnLogin\\(9\\d+\\)"));
        assertTrue(sent.get(1), sent.get(1).matches("Game\\.OnLogin\\(0[0-9a-f-]{36}\\)"));
        assertEquals("Game.OnLogin(8000066)", sent.get(2));

        MiHelper.PLATFORM_ID = "";
        // The stub refused init, so login fails with -1 and nothing reaches Unity.
        started().login();
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void switchAccountLogsOutThenInAsAnotherUser() {
        MainActivity activity = started();
        activity.login();
        String firstUser = logs("Unity").get(0);
        ShadowLog.clear();
        // The stub logs out with 0 and signs in a fresh random account. The logout line therefore
        // comes first, then three login lines whose user id differs from the first one.
        activity.switchAccount();
        List<String> sent = logs("Unity");
        assertEquals(List.of("Game.OnLogout(0)", "Game.OnLogin(8000066)"), List.of(sent.get(0), sent.get(3)));
        assertTrue(sent.get(1), sent.get(1).matches("Game\\.OnLogin\\(9\\d+\\)"));
        assertNotEquals(firstUser, sent.get(1));
    }

    @Test
    public void logoutAnswersZeroAfterALoginAndOneWithout() {
        MainActivity activity = started();
        activity.login();
        ShadowLog.clear();
        // The first logout finds the session and the stub answers 0. The second finds none and
        // answers -1, which reaches Unity as 1.
        activity.logout();
        activity.logout();
        assertEquals(List.of("Game.OnLogout(0)", "Game.OnLogout(1)"), logs("Unity"));
    }

    @Test
    public void payHandsTheOrderToTheSdkAsMapped() {
        MainActivity activity = started();
        // roleId is JSON null and count is an extra key. The expected mapping gives an empty
        // roleId and takes extraInfo as callBackStr.
        String order = "{\"orderId\":\"A1\",\"productId\":\"gem60\",\"money\":6,\"extraInfo\":\"cb\",\"roleId\":null,"
                + "\"roleName\":\"Hero\",\"count\":\"2\"}";
        activity.login();
        ShadowLog.clear();
        activity.pay(order);
        // Neither the malformed text nor the order whose money is the string 6.5 is expected to
        // reach the SDK or Unity: only one pay line and one OnPay are logged.
        activity.pay("not json");
        activity.pay("{\"orderId\":\"A2\",\"productId\":\"gem60\",\"money\":\"6.5\"}");
        assertEquals(List.of("pay QYPayInfo{cpOrderId=A1, roleId=, roleName=Hero, callBackStr=cb, productId=gem60, "
                + "money=6, noticeUrl=http://center.game.example:8804/pay, payType=1, moreCharge=0, productName=, "
                + "rate=100, gameGold=元宝, exStr=ext}"), logs("QYManager"));
        // The valid order passes the stub's checks and gets -35. This is expected as the
        // closed-payment-page failure in the Qianyou log and as OnPay(1) for Unity.
        assertTrue(logs("Qianyou").contains("支付失败 关闭了支付页面"));
        assertEquals(List.of("Game.OnPay(1)"), logs("Unity"));
    }

    @Test
    public void payBeforeLoginIsAnsweredNotLoggedIn() {
        started().pay("{\"orderId\":\"A1\",\"productId\":\"gem60\",\"money\":\"6\"}");
        assertTrue(logs("Qianyou").contains("尚未登录"));
    }

    @Test
    public void setDataMapsTheDataTypeAndKeepsDefaults() {
        MainActivity activity = started();
        // createTime, not roleCreateTime, is expected in createRoleTime.
        activity.setData("{\"dataType\":\"0\",\"roleId\":\"r1\",\"createTime\":\"1700\",\"roleCreateTime\":\"9\"}");
        activity.setData("{\"dataType\":1}");
        activity.setData("{\"dataType\":\"2\"}");
        activity.setData("{\"dataType\":null}");
        activity.setData("{\"dataType\":\"1.0\"}");
        List<String> sent = logs("QYManager");
        assertTrue(sent.get(0), sent.get(0).startsWith("sdkRoleInfo RoleInfos{infoType=1, roleId=r1, roleLevel=, "
                + "serverId=, roleName=, serverName=, createRoleTime=1700, balance=, partyName=\ufffd?, roleUpLevelTime="));
        // The data type is read as a string or a number: "0" gives infoType 1, 1 gives 2, and "2"
        // and null give 0. Splitting on a brace or comma leaves the infoType entry second, so
        // "sdkRoleInfo RoleInfos{infoType=2, roleId=..." yields "infoType=2". The fifth call's
        // line is not compared.
        assertEquals(List.of("infoType=2", "infoType=0", "infoType=0"),
                sent.subList(1, 4).stream().map(line -> line.split("[{,]")[1]).collect(Collectors.toList()));
    }
}
