/*
 * Tests the H5 bridge: the page calls XdH5SDK methods with JSON strings, and each answer reaches
 * the page as a loaded URL "javascript:xdSdkJsGetMessage(<json>)" whose JSON holds m (the message
 * name) and data. The helpers read the WebView's last loaded URL through its Robolectric shadow,
 * so only the latest answer is visible. After each test, the singleton's static ins field is set
 * back to null and the OAID is cleared, so the next getIns builds a new bridge bound to that
 * test's WebView.
 */
package com.xd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ld.sdk.LdSdkManger;
import com.xd.SdkTestBase;
import com.xd.XUtils;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.result.ErrorMsg;
import com.xd.sdk.share.ShareParams;
import com.xd.sdk.share.ShareWay;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

public class XdH5SDKTest extends SdkTestBase {

    private static final String PREFIX = "javascript:xdSdkJsGetMessage(";
    /**
     * Set by initH5. answer and answered read it, so they need initH5 to have run.
     */
    private ShadowWebView web;

    @After
    public void resetH5() throws Exception {
        // Without this reset, getIns in a later test would return the bridge tied to an earlier
        // test's WebView.
        Field ins = XdH5SDK.class.getDeclaredField("ins");
        ins.setAccessible(true);
        ins.set(null, null);
        XAndroidUtils.setOaid(null);
    }

    private XdH5SDK initH5() {
        WebView webView = new WebView(activity);
        web = shadowOf(webView);
        XdH5SDK.getIns().init(activity, webView, new XdInitListener() {
            public void onSucceed() {
                events.add("init ok");
            }

            public void onFail(ErrorMsg m) {
                events.add("init fail");
            }
        });
        // The listener passed here is the game's, which is separate from any answer sent to the
        // page.
        idleUntil(() -> events.contains("init ok"));
        return XdH5SDK.getIns();
    }

    /** The last message sent to the page, parsed; checks it is a call of xdSdkJsGetMessage. */
    private JsonNode answer(String m) throws Exception {
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith(PREFIX) && url.endsWith(")"));
        // Keeps what lies between the prefix and the final ")". For example,
        // "javascript:xdSdkJsGetMessage({"m":"payEnd","data":""})" gives m "payEnd" and data "".
        JsonNode node = new ObjectMapper().readTree(url.substring(PREFIX.length(), url.length() - 1));
        assertEquals(m, node.get("m").asText());
        return node.get("data");
    }

    private boolean answered(String m) {
        String url = web.getLastLoadedUrl();
        // A plain text check with no parsing, so it can poll inside idleUntil. It is false before
        // anything is loaded, and false once a later message replaces this one.
        return url != null && url.contains("\"m\":\"" + m + "\"");
    }

    @Test
    public void pageDrivesInitLoginPayAndLogout() throws Exception {
        XdH5SDK h5 = initH5();
        // init registers the bridge itself as the page's JavaScript interface named XdSDK.
        assertSame(h5, web.getJavascriptInterface("XdSDK"));
        h5.init();
        // The page's own init call is answered with the stored init data, compared as parsed JSON
        // so key order and spacing don't matter.
        assertEquals(new ObjectMapper().readTree(XdManager.get().getXdData().getInitData()), answer("initSucceed"));
        String pay = "{\"money\":600,\"cpOrderId\":\"c1\",\"productName\":\"gem\",\"roleId\":\"r1\"}";
        h5.pay(pay); // before login: PAY_FAIL
        assertEquals("", answer("payEnd").asText());
        h5.login();
        idleUntil(() -> answered("loginSucceed"));
        JsonNode login = answer("loginSucceed");
        assertEquals("leidian", login.get("channel").asText());
        assertTrue(login.get("uid").asText().startsWith("xd_ld"));
        LdSdkManger.getInstance().setPaid(true);
        h5.pay(pay);
        idleUntil(() -> answered("payEnd"));
        assertEquals("gem", LdSdkManger.getInstance().getLastPayInfo().productName);
        assertEquals("600", LdSdkManger.getInstance().getLastPayInfo().amount);
        h5.uploadData("{\"key\":\"role_regist\",\"roleId\":\"h5role\"}");
        idleUntil(() -> server.requests("/game/role/regist").stream().anyMatch(r -> r.contains("\"roleId\":\"h5role\"")));
        h5.share("{\"way\":\"TAPTAP\"}"); // no SDK of this build shares or shows adverts: no answer
        h5.showAdvert();
        // Share and showAdvert loaded nothing, so the last answer is still the payEnd from the
        // pay.
        assertTrue(answered("payEnd"));
        h5.logout(); // the channel's logout reloads the page
        assertEquals(1, web.getReloadInvocations());
        h5.exitSDK(); // the page passes no listener: the exit is answered to the page
        assertEquals("", answer("gameExit").asText());
    }

    @Test
    public void loginAskedBeforeInitRunsAfterInitAndAnswersFailure() throws Exception {
        // Login is asked before init. The failure is queued after that call, which shows the
        // channel sign-in only runs once init has finished.
        XdH5SDK.getIns().login();
        LdSdkManger.getInstance().failNextLogin("no");
        initH5();
        idleUntil(() -> answered("loginFail"));
        assertEquals(SDKResultCode.LOGIN_FAIL.getId(), answer("loginFail").get("code").asInt());
    }

    @Test
    public void vibrateAndOaidCheck() {
        XAndroidUtils.setOaid("oaid-1");
        XdH5SDK h5 = initH5();
        // The OAID is checked at call time, not cached at init: clearing it after init flips the
        // result.
        assertTrue(XdManager.get().chekckAdid());
        XAndroidUtils.setOaid(null);
        assertFalse(XdManager.get().chekckAdid());

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        h5.vibrate("x"); // not a number: only logged
        // Zero milliseconds means a value that is not a number starts no vibration.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertTrue(ShadowLog.getLogsForTag("XdSDK_h5").stream().anyMatch(l -> l.msg.equals("vibrate 参数错误:x")));
        h5.vibrate("200");
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void pageJsonParsesIntoParams() {
        // AnalysisData and XdPayParams are checked where they arrive (server, channel) above.
        ShareParams share = XUtils.fromJson("{\"way\":\"TAPTAP\",\"title\":\"t\",\"url\":\"u\"}", ShareParams.class);
        assertEquals(ShareWay.TAPTAP, share.getWay());
        assertEquals("t", share.getTitle());
        assertEquals("u", share.getUrl());
        // An enum value parses from a bare JSON string literal.
        assertEquals(AccountType.GUEST, XUtils.fromJson("\"GUEST\"", AccountType.class));
    }
}
