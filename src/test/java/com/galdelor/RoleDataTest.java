/*
 * Robolectric tests of how role data uploaded through XdSDK reaches LdSdkManger and the role
 * endpoints, and how session reporting reacts to pausing, the identity value and server error
 * codes. Each test drives the SDK, advances the shadow main looper, and waits until the recorded
 * server requests reach an expected count. Only then does it read the last request body as JSON.
 */
package com.galdelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdSdkManger;
import com.xd.SdkTestBase;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

public class RoleDataTest extends SdkTestBase {

    /**
     * Builds a fully populated record for a scene; only the role name varies between calls.
     */
    private static AnalysisData role(String scene, String name) {
        AnalysisData d = new AnalysisData(scene);
        d.setRoleId("r1").setRoleName(name).setRoleClass("mage").setRoleLevel(7).setRoleVipLevel("3")
                .setRoleComat(1234.9).setZoneId("z1").setZoneName("zone one");
        return d;
    }

    /**
     * Parses the newest body recorded for path. With none recorded, list.get(-1) throws, so call
     * this only after waiting for the request.
     */
    private static JsonNode last(String path) throws Exception {
        List<String> list = server.requests(path);
        return new ObjectMapper().readTree(list.get(list.size() - 1));
    }

    /**
     * Login state held by the LOGIN service of GameSDKManager's service context.
     */
    private static LoginResult galdelorLogin() {
        return ((LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN)).getLoginResult();
    }

    private static int sessions() {
        return server.requests("/game/role/session").size();
    }

    /**
     * Uploads a role_login, then waits until the login state holds a non-empty session, which the
     * session assertions rely on.
     */
    private void startLoop() {
        XdSDK.uploadData(role("role_login", "hero"));
        idleUntil(() -> !galdelorLogin().getSession().isEmpty());
    }

    @Test
    public void roleDataReachesLeidianAndGaldelor() throws Exception {
        initAndLogin();
        // The uid is the second recorded event with its first six characters dropped.
        String uid = events.get(1).substring(6);
        // The target is one more than the current count, so the wait below ends on exactly this
        // upload's request.
        int n = server.requests("/game/role/regist").size() + 1;
        XdSDK.uploadData(role("role_regist", "hero"));
        LdGameInfo info = LdSdkManger.getInstance().getLastGameInfo();
        // The expected string shows 1234.9 arriving as powerNum 1234, with the fractional part
        // dropped, while the other fields pass through unchanged.
        assertEquals("r1|hero|mage|7|3|1234|z1|zone one", info.roleId + "|" + info.roleName + "|" + info.roleType
                + "|" + info.level + "|" + info.vipLevel + "|" + info.powerNum + "|" + info.serverId + "|" + info.serverName);
        idleUntil(() -> server.requests("/game/role/regist").size() == n);
        JsonNode regist = last("/game/role/regist");
        assertEquals(uid, regist.get("uid").asText());
        assertEquals("zone one", regist.get("zoneName").asText());
        assertFalse(regist.get("sign").asText().isEmpty());

        int m = server.requests("/game/role/login").size() + 1;
        startLoop();
        idleUntil(() -> server.requests("/game/role/login").size() == m);
        assertEquals("hero", last("/game/role/login").get("roleName").asText());
        JsonNode session = last("/game/role/session");
        // The first session report carries online_time 1 and the same session string the login
        // state holds.
        assertEquals(1, session.get("online_time").asInt());
        assertEquals(uid, session.get("uid").asText());
        assertEquals(galdelorLogin().getSession(), session.get("session").asText());
        assertEquals(1, galdelorLogin().getIdentity());

        LdGameInfo loginInfo = LdSdkManger.getInstance().getLastGameInfo();
        XdSDK.uploadData(role("role_level_up", "levelled"));
        // role_level_up sends no new game info to LdSdkManger, yet the merged game data in the SDK
        // service takes the new role name.
        assertSame(loginInfo, LdSdkManger.getInstance().getLastGameInfo());
        assertEquals("levelled", ((XdSDKService) XdManager.get().getServiceContext().getService(XdServiceType.SDK))
                .getGameData().getRoleName());
    }

    @Test
    public void behaviorLogReachesEverySdk() throws Exception {
        // behaviorLog must reach a recorder attached after init.
        initSdk();
        Recorder sdk = Recorder.attach(null);
        XdSDK.behaviorLog(new BehaviorData("open_shop"));
        assertTrue(sdk.reports.contains("open_shop"));
    }

    @Test
    public void sessionCountsOnlySecondsResumed() throws Exception {
        initAndLogin();
        startLoop();
        int n = sessions();
        // After 3 s resumed and then 5 s paused, no session request goes out during the pause, and
        // the next explicit report counts 3, not 8.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        XdSDK.onPause();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(n, sessions());
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> sessions() == n + 1);
        assertEquals(3, last("/game/role/session").get("online_time").asInt());
    }

    @Test
    public void identityZeroStopsLoopAndShowsRealName() throws Exception {
        // With identity 0 the real-name dialog appears, and online_time stays 0 even after 3 s.
        server.identity(0);
        initAndLogin();
        startLoop();
        assertEquals("实名认证", dialog(false));
        assertEquals(0, galdelorLogin().getIdentity());
        int n = sessions();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> sessions() == n + 1);
        assertEquals(0, last("/game/role/session").get("online_time").asInt());

        // a later role login starts the counting again
        server.identity(1);
        settle();
        // A new role_login restarts counting, so 3 s later the report shows 3.
        XdSDK.uploadData(role("role_login", "hero"));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> sessions() == n + 2);
        assertEquals(3, last("/game/role/session").get("online_time").asInt());
    }

    @Test
    public void sessionErrorCodesShowTipsAndLogOut() {
        initAndLogin();
        // Code 206 on the session path shows a tip dialog and ends with a logout event.
        server.failPath("/game/role/session", 206, "账号异常");
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("提示", dialog(true));
        assertEquals("logout", events.get(events.size() - 1));

        XdSDK.login(activity, recordingLoginListener());
        idleUntil(() -> events.size() == 4);
        server.failPath("/game/role/session", 215, "时长已满");
        // With code 215 and a last login type of TAPTAP, no new dialog appears; only LEIDIAN
        // brings the health tip and a logout.
        XAndroidUtils.setLastLogintype(activity, SDKType.TAPTAP);
        Dialog before = ShadowDialog.getLatestDialog();
        int n = sessions();
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> sessions() > n);
        settle();
        // The same dialog instance proves that nothing new was shown for TAPTAP.
        assertSame(before, ShadowDialog.getLatestDialog());

        XAndroidUtils.setLastLogintype(activity, SDKType.LEIDIAN);
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("健康游戏提示", dialog(true));
        assertEquals("logout", events.get(events.size() - 1));
    }
}
