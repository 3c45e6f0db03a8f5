/*
 * Exercises login through XdSDK against the GameServerStub and the Leidian manager. It covers
 * answers built from the server's check, login by account type and by params, repeat logins,
 * channel and server failures, channel logout, account cancellation, logout, refused bind and
 * delete, and exit. Each listener records "name uid token channel session" after "init ok" at
 * index 0, and most assertions read events by index. Request bodies sent to the stub are parsed
 * with Jackson to compare with what the SDK reports.
 */
package com.xd.framework.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ld.sdk.LdSdkManger;
import com.sagegame.util.MD5Util;
import com.xd.SdkTestBase;
import com.xd.XParam;
import com.xd.android.XResUtils;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.DataType;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

public class LoginTest extends SdkTestBase {

    private XdLoginListener listener(String name) {
        return new XdLoginListener() {
            public void loginSucceed(XdLoginResult r) {
                events.add(name + " " + r.getUid() + " " + r.getToken() + " " + r.getChannel() + " " + r.getSession());
            }

            public void loginFail(ErrorMsg e) {
                events.add(name + " fail " + e.getCode());
            }

            public void onLogout() {
                events.add(name + " logout");
            }
        };
    }

    private static XdLoginService service() {
        return (XdLoginService) XdManager.get().getServiceContext().getService(XdServiceType.LOGIN);
    }

    /**
     * events is the total count to wait for, including "init ok" and earlier events, not the
     * number of new ones.
     */
    private void login(String name, int events) {
        XdSDK.login(activity, listener(name));
        idleUntil(() -> this.events.size() >= events);
    }

    @Test
    public void loginAnswersWithTheServersCheck() throws Exception {
        initSdk();
        Recorder sdk = Recorder.attach(null);
        int sent = server.requests("/sdk/login").size();
        login("a", 2);
        // The body of the request this login sent, found at index sent. Its auth_params carry the
        // Leidian user uid and token.
        JsonNode auth = new ObjectMapper().readTree(server.requests("/sdk/login").get(sent)).path("auth_params");
        String ldUid = auth.path("useruid").asText();
        String session = service().getLoginResult().getSession();
        // uid is "xd_" plus the Leidian uid, token is the MD5 of the Leidian token, and the
        // channel is "leidian", followed by the session.
        assertEquals("a xd_" + ldUid + " " + MD5Util.md5(auth.path("usertoken").asText()) + " leidian " + session,
                events.get(1));
        assertEquals(32, session.length());
        assertEquals(List.of("sdkClientLoginPage", "game_initialize", "sdkLoginSuccess"), sdk.reports);
        BaseSDK leidian = ((XdSDKService) XdManager.get().getServiceContext().getService(XdServiceType.SDK))
                .getSDK(SDKType.LEIDIAN);
        Method extra = BaseSDK.class.getDeclaredMethod("getExtraValue", DataType.class);
        extra.setAccessible(true);
        // getExtraValue is reached by reflection: after login, Leidian's SDK_EXPAND extra holds
        // the Leidian uid.
        assertEquals(ldUid, extra.invoke(leidian, DataType.SDK_EXPAND));
    }

    @Test
    public void accountTypeAndParamFormsLogInWithoutPageReports() throws Exception {
        initSdk();
        Recorder sdk = Recorder.attach(null);
        XdSDK.login(activity, AccountType.GUEST, listener("guest"));
        idleUntil(() -> events.size() > 1);
        XdSDK.logout();
        XdSDK.login(activity, List.of(XParam.create("k", "v")), listener("params"));
        idleUntil(() -> events.size() > 3);
        assertTrue(events.get(1).startsWith("guest xd_ld"));
        assertEquals("guest logout", events.get(2));
        assertTrue(events.get(3).startsWith("params xd_ld"));
        assertFalse(sdk.reports.contains("game_initialize") || sdk.reports.contains("sdkClientLoginPage"));
    }

    @Test
    public void repeatLoginIsSilentWhileCheckingThenCached() {
        initSdk();
        XdSDK.login(activity, listener("a"));
        XdSDK.login(activity, listener("b"));
        // "a" and "b" are sent back to back, and only one of them is answered. "c", sent
        // afterwards, is answered from the cached result without a new /sdk/login request. Its
        // text equals that answer with the one-letter name replaced.
        idleUntil(() -> events.size() > 1);
        int sent = server.requests("/sdk/login").size();
        XdSDK.login(activity, listener("c"));
        settle();
        assertEquals(3, events.size());
        assertEquals("c" + events.get(1).substring(1), events.get(2));
        assertEquals(sent, server.requests("/sdk/login").size());
    }

    @Test
    public void channelAndServerFailures() {
        initSdk();
        LdSdkManger.getInstance().failNextLogin("no");
        XdSDK.login(activity, listener("a"));
        // A Leidian failure is answered at once, without idling, with code 1002.
        assertEquals("a fail 1002", events.get(1));
        server.failPath("/sdk/login", 500, "down");
        XdSDK.login(activity, listener("b"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView text = ShadowDialog.getLatestDialog().findViewById(
                XResUtils.getID("xd_textView_dialog_common_contend", activity));
        // A server error shows its message with the code in brackets in the common dialog, and the
        // listener still gets 1002.
        assertEquals("down(500)", text.getText().toString());
        assertEquals("b fail 1002", events.get(2));
        server.clearFailures();
        login("c", 4);
        assertTrue(events.get(3).startsWith("c xd_ld"));
    }

    @Test
    public void channelLogoutAndAccountCancellation() throws Exception {
        initSdk();
        login("a", 2);
        // Calling the callback the SDK gave the Leidian manager acts as a logout from the channel
        // side, and it is answered at once.
        LdSdkManger.getInstance().getLoginCallBack().loginLogout();
        assertEquals("a logout", events.get(2));
        assertFalse(service().isAuthSucceed());
        login("b", 4);
        String uid = service().getLoginResult().getUid();
        int sent = server.requests("/sdk/user/cancel").size();
        // Cancellation goes through the server, so the test waits for the logout and then checks
        // that the /sdk/user/cancel body carries the uid of the login just cancelled.
        LdSdkManger.getInstance().getLoginCallBack().accountCancellation();
        idleUntil(() -> events.size() > 4);
        assertEquals("b logout", events.get(4));
        assertEquals(uid, new ObjectMapper().readTree(server.requests("/sdk/user/cancel").get(sent)).path("uid").asText());
        assertFalse(service().isAuthSucceed());
    }

    @Test
    public void logoutClearsAuthAndLogsChannelOut() throws Exception {
        initSdk();
        // A logout before any login adds no event, which is why "a logout" lands at index 2.
        XdSDK.logout();
        login("a", 2);
        Recorder sdk = Recorder.attach(null);
        XdSDK.logout();
        assertEquals("a logout", events.get(2));
        assertFalse(service().isAuthSucceed());
        assertEquals(List.of("game_logout"), sdk.reports);
    }

    @Test
    public void bindAndDeleteAreRefused() {
        initSdk();
        XdSDK.bindAccount(AccountType.GUEST, e -> events.add("bind " + e.getMsg()));
        XdSDK.deleteAccount(ok -> events.add("delete " + ok));
        // Both refusals answer at once. login("a", 4) thus waits for index 3, because init, bind
        // and delete already fill 0 to 2.
        login("a", 4);
        XdSDK.bindAccount(AccountType.GUEST, e -> events.add("bind " + e.getMsg()));
        XdSDK.deleteAccount(ok -> events.add("delete " + ok));
        assertEquals(List.of("bind not login", "delete false"), events.subList(1, 3));
        assertEquals(List.of("bind not sdk supports", "delete false"), events.subList(4, 6));
    }

    @Test
    public void exitReleasesChannelAndTellsGame() {
        initSdk();
        XdSDK.exitSDK(() -> events.add("exit"));
        // The exit callback has run by the time exitSDK returns.
        assertEquals("exit", events.get(1));
        assertTrue(LdSdkManger.getInstance().isReleased());
    }
}
