/*
 * Tests that drive XdSDK.pay through the Leidian stub and the test server, and check what reaches
 * each of them and which result the game sees. One shared listener turns every outcome into a
 * string in the events list: "pay ok", or "pay fail" followed by the error code. The pay and
 * payAndWait helpers start the same fixed order. Each test makes server paths fail with failPath
 * and clears them with clearFailures, then checks the error code, the dialogs and toasts shown,
 * and the requests the server received.
 */
package com.xd.framework.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.xd.SdkTestBase;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdSDK;
import com.xd.sdk.pay.deliver.SDKPayment;
import com.xd.sdk.pay.deliver.SDKPaymentStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PayTest extends SdkTestBase {

    /**
     * Gives each outcome a whole string, so tests compare results such as "pay fail 1006" with
     * assertEquals instead of inspecting ErrorMsg.
     */
    private final XdPayListener listener = new XdPayListener() {
        @Override
        public void onSucceed() {
            events.add("pay ok");
        }

        @Override
        public void onFail(ErrorMsg errorMsg) {
            events.add("pay fail " + errorMsg.getCode());
        }
    };

    /**
     * Only the description varies between calls. With an empty desc, payGuards expects the channel
     * to receive the product name "gems" as the description.
     */
    private void pay(String desc) {
        XdSDK.pay(activity, new XdPayParams().setMoney(600).setCpOrderId("cp1").setCpExpand("ex")
                .setProductId("p1").setProductName("gems").setProductDesc(desc), listener);
    }

    private String payAndWait() {
        // Takes the size before paying, so an earlier pay event already in the list is not
        // mistaken for this call's result.
        int n = events.size();
        pay("");
        // Waits until a new event exists and the newest one is a pay result. Login or other events
        // added meanwhile do not end the wait.
        idleUntil(() -> events.size() > n && events.get(events.size() - 1).startsWith("pay"));
        return events.get(events.size() - 1);
    }

    /**
     * The role data comes from the earlier role_level_up upload and the role name from the pay
     * params. The expected line reads 600 amount, "100 gems" desc, "gems" name, r1 role, hero, z1
     * server id (from zoneId) and "zone one" server name.
     */
    @Test
    public void paidOrderReachesLeidianAndIsReported() throws Exception {
        initAndLogin();
        Recorder sdk = Recorder.attach(null);
        AnalysisData role = new AnalysisData("role_level_up");
        role.setRoleId("r1").setZoneId("z1").setZoneName("zone one");
        XdSDK.uploadData(role);
        // With this flag set, the stub answers paySuccess instead of payCancel.
        LdSdkManger.getInstance().setPaid(true);
        XdPayParams params = new XdPayParams().setMoney(600).setCpOrderId("cp1").setProductName("gems").setProductDesc("100 gems");
        params.setRoleName("hero");
        XdSDK.pay(activity, params, listener);
        // Checked before any idling, so payment_open must be reported within the pay call itself.
        assertTrue(sdk.reports.contains("payment_open"));
        idleUntil(() -> events.contains("pay ok"));
        LdPayInfo info = LdSdkManger.getInstance().getLastPayInfo();
        assertEquals("recharge", sdk.lastUpload.getKey());
        // The recharge upload after success carries the same order id that was handed to the
        // channel.
        assertEquals(info.orderId, sdk.lastUpload.getOrderId());
        assertTrue(info.orderId.startsWith("XD"));
        assertEquals("600|100 gems|gems|r1|hero|z1|zone one", info.amount + "|" + info.productDesc + "|"
                + info.productName + "|" + info.roleId + "|" + info.roleName + "|" + info.serverId + "|" + info.serverName);
        String order = server.requests("/pay/type").get(server.requests("/pay/type").size() - 1);
        // The last order request sent to the server carries the game's own order id and the role
        // id from the upload.
        assertTrue(order.contains("\"cpTransOrder_id\":\"cp1\"") && order.contains("\"roleId\":\"r1\""));
    }

    /**
     * Builds a purchase as a channel would hand it over. sdkType, id and status are set by
     * reflection, and the order id is "XD" plus the id, so purchased("2") gives id "2" and order
     * "XD2".
     */
    private static SDKPayment purchased(String id) throws Exception {
        SDKPayment payment = new SDKPayment();
        Object[][] fields = {{"sdkType", SDKType.NONE}, {"id", id}, {"status", SDKPaymentStatus.PURCHASED}};
        for (Object[] f : fields) {
            Field field = SDKPayment.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(payment, f[1]);
        }
        payment.setOrderId("XD" + id);
        return payment;
    }

    @Test
    public void failedDeliverOrSignRequestEndsItsStep() throws Exception {
        initSdk();
        Recorder deliver = Recorder.attach(SDKFunctionType.DELIVER);
        Recorder.attach(SDKFunctionType.PAY);
        XdSDK.login(activity, recordingLoginListener());
        // The deliver listener exists only once login has handed it to the recorder, so deliveries
        // cannot be simulated before then.
        idleUntil(() -> deliver.deliverListener != null);

        server.failPath("/pay/report", 500, "down");
        // Baseline count, so the wait below ends on exactly the report request for purchase 1.
        int reports = server.requests("/pay/report").size();
        deliver.deliverListener.deliver(purchased("1"));
        idleUntil(() -> server.requests("/pay/report").size() == reports + 1);
        // Lets any follow-up to the failed report run while the path still fails, before failures
        // are cleared.
        settle();
        server.clearFailures();
        deliver.deliverListener.deliver(purchased("2"));
        idleUntil(() -> deliver.calls.contains("confirm 2"));
        // A purchase whose report failed is never confirmed, even after the server recovers and a
        // later purchase is confirmed.
        assertFalse(deliver.calls.contains("confirm 1"));

        server.failPath("/pay/sign", 500, "down");
        // A failed sign request ends the pay with 1006.
        assertEquals("pay fail 1006", payAndWait());
        server.clearFailures();
        // the recorder pays only once it has the server's sign
        assertEquals("pay ok", payAndWait());
    }

    @Test
    public void payGuards() {
        initSdk();
        pay("");
        // Asserted without idling: before login, the pay fails with 1006 inside the call.
        assertEquals("pay fail 1006", events.get(events.size() - 1));
        XdSDK.login(activity, recordingLoginListener());
        idleUntil(() -> events.get(events.size() - 1).startsWith("login"));
        pay("");
        // The second pay starts while the first is still running and is refused at once with 1005.
        pay("");
        assertEquals("pay fail 1005", events.get(events.size() - 1));
        // The first pay goes on to the channel, which answers unpaid here, so it ends with 1007.
        idleUntil(() -> events.contains("pay fail 1007"));
        assertEquals("gems", LdSdkManger.getInstance().getLastPayInfo().productDesc);
        assertEquals("pay fail 1007", payAndWait());
    }

    @Test
    public void orderErrorCodesFailThePay() {
        initAndLogin();
        server.failPath("/pay/type", 215, "未成年人限制充值");
        pay("");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // With answer code 215, the failure is held back until the dialog is answered.
        assertFalse(events.contains("pay fail 1006"));
        assertEquals("健康游戏提示", dialog(true));
        assertEquals("pay fail 1006", events.get(events.size() - 1));

        server.failPath("/pay/type", 500, "busy");
        assertEquals("pay fail 1006", payAndWait());
        // Any other error code fails the pay directly, and the toast shows the server's message
        // after the prefix.
        assertEquals("支付失败:busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionAnswer216BlocksPaysUntilLogout() {
        initAndLogin();
        server.failPath("/game/role/session", 216, "防沉迷限制");
        XdSDK.uploadData(new AnalysisData("role_session"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("健康游戏提示", dialog(true));
        // Answer 216 on a session upload shows the dialog but does not log the player out.
        assertFalse(events.contains("logout"));

        int orders = server.requests("/pay/type").size();
        pay("");
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("防沉迷限制", shadowOf(limit).getMessage().toString());
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("pay fail 1004", events.get(events.size() - 1));
        // The blocked pay shows the server's 216 message, fails with 1004 once confirmed, and
        // sends no order request.
        assertEquals(orders, server.requests("/pay/type").size());

        XdSDK.logout();
        XdSDK.login(activity, recordingLoginListener());
        idleUntil(() -> events.get(events.size() - 1).startsWith("login"));
        // After logout and a new login, the block is gone: the pay reaches the channel and ends
        // unpaid with 1007.
        assertEquals("pay fail 1007", payAndWait());
    }
}
