/*
 * Shared base for the SDK tests. Before each test it ensures one GameServerStub listens on the
 * port taken from the xd_base_url string, and it builds a fresh plain Activity. After each test it
 * lets late answers run, destroys an initialised SDK and resets the stub and the Leidian paid
 * flag. Tests drive the SDK through initSdk, initAndLogin and the recording login listener, which
 * append to events. They wait with idleUntil or settle because HTTP answers come from a background
 * thread while callbacks run on the main looper. Recorder is inserted into the live SDK service's
 * list by reflection.
 */
package com.xd;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.xd.android.XAndroidUtils;
import com.xd.android.XResUtils;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdSDK;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.IAdvertSDK;
import com.xd.sdk.notification.INotificationSDK;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.sdk.pay.SDKPaySignParams;
import com.xd.sdk.pay.deliver.IDeliverSDK;
import com.xd.sdk.pay.deliver.SDKDeliverListener;
import com.xd.sdk.pay.deliver.SDKPayment;
import com.xd.sdk.share.IShareSDK;
import com.xd.sdk.share.SDKShareListener;
import com.xd.sdk.share.ShareParams;
import com.xd.stub.GameServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in on the port of the shipped base url, gives each test an activity, and
 * tears the SDK down after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Static, so the first test starts it and later tests reuse it while the field stays set. Its
     * request counts therefore add up across tests, which is why subclasses compare against counts
     * taken at the start of a test.
     */
    protected static GameServerStub server;
    protected Activity activity;
    /** What the SDK's callbacks reported, in order. */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void setUpSdk() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new GameServerStub().start(Uri.parse(XAndroidUtils.getStringsValue(app, "xd_base_url")).getPort());
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownSdk() {
        // answers still on their way belong to this test, not the next one
        settle();
        // onDestroy is called only when init created a service context; a test that never
        // initialised leaves it null.
        if (XdManager.get().getServiceContext() != null) {
            XdSDK.onDestroy();
        }
        // The stub and the Leidian manager outlive the test, so failures set with failPath are
        // cleared, identity is set back to 1 and the paid flag to false before the next test.
        server.clearFailures();
        server.identity(1);
        LdSdkManger.getInstance().setPaid(false);
    }

    /** Runs main-thread work until the condition holds; HTTP answers arrive from a background thread. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The condition is tested before the deadline check on every pass, so work done by the
        // last idle still counts. Only a pass that still finds it false after 10 seconds fails
        // with "timed out". The 5 ms sleep gives the background thread time to post its answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the server stand-in has answered the requests so far and the answers have run. */
    protected static void settle() {
        // Unlike idleUntil there is no condition: it idles for a fixed 300 ms. It covers answers
        // quicker than that and costs the full time even when nothing is pending.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void initSdk() {
        // The size is taken before the call, so either callback, success or failure, ends the
        // wait. An init that answers synchronously has already added its event, and the loop
        // returns at once.
        int before = events.size();
        XdSDK.init(activity, new com.xd.framework.XdInitListener() {
            @Override
            public void onSucceed() {
                events.add("init ok");
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                events.add("init fail " + errorMsg.getCode());
            }
        });
        idleUntil(() -> events.size() > before);
    }

    protected XdLoginListener recordingLoginListener() {
        return new XdLoginListener() {
            @Override
            public void loginSucceed(XdLoginResult result) {
                events.add("login " + result.getUid());
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                events.add("login fail " + errorMsg.getCode());
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        };
    }

    protected void initAndLogin() {
        initSdk();
        XdSDK.login(activity, recordingLoginListener());
        // Both "login <uid>" and "login fail <code>" end this wait, so callers must check which
        // arrived; "logout" does not match.
        idleUntil(() -> events.stream().anyMatch(e -> e.startsWith("login")));
    }

    /** Title of the latest one-button dialog; confirms it when asked. */
    public static String dialog(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog shown yet, null is returned instead of failing.
        if (d == null) {
            return null;
        }
        if (confirm) {
            // The confirm view is clicked before the title is read, and the title still comes from
            // the same dialog object even if the click opens another.
            d.findViewById(XResUtils.getID("xd_textView_dialog_common_confirm", d.getContext())).performClick();
        }
        return ((TextView) d.findViewById(XResUtils.getID("xd_textView_dialog_common_title", d.getContext()))).getText().toString();
    }

    /** A channel sdk added after init that offers one function and records what reaches it. */
    public static class Recorder extends BaseSDK implements IShareSDK, IAdvertSDK, INotificationSDK, IPaySDK, IDeliverSDK {
        public final List<String> calls = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
        public AnalysisData lastUpload;
        public SDKDeliverListener deliverListener;
        /**
         * hasFunctionType compares with ==, so a recorder attached with null offers none of the
         * function types.
         */
        private final SDKFunctionType offers;

        private Recorder(SDKFunctionType offers) {
            super(SDKType.NONE);
            this.offers = offers;
        }

        @SuppressWarnings("unchecked")
        public static Recorder attach(SDKFunctionType offers) throws Exception {
            Field sdks = XdSDKService.class.getDeclaredField("sdks");
            sdks.setAccessible(true);
            Recorder sdk = new Recorder(offers);
            List<ISDK> list = (List<ISDK>) sdks.get(XdManager.get().getServiceContext().getService(XdServiceType.SDK));
            // a paying recorder goes ahead of Leidian, so it is the one that pays
            list.add(offers == SDKFunctionType.PAY ? 0 : list.size(), sdk);
            return sdk;
        }

        public boolean hasFunctionType(SDKFunctionType type) {
            return type == offers;
        }

        public void destroy() {
        }

        protected void subInit() {
        }

        protected void subDestroy() {
        }

        /**
         * Behaviour logs add their event name and uploads add their key to the same reports list,
         * so tests see both in the order the SDK sent them.
         */
        public void behaviorLog(BehaviorData data) {
            reports.add(data.getEventName());
        }

        public void uploadData(AnalysisData data) {
            lastUpload = data;
            reports.add(data.getKey());
        }

        public void share(ShareParams params, SDKShareListener listener) {
            calls.add("share " + params.getWay());
        }

        public void showAdvert(AdvertParams params, XdAdvertListener listener) {
            calls.add("show " + params.getType());
        }

        public void hideAdvert(AdvertParams params) {
            calls.add("hide " + params.getType());
        }

        public void registerNotificationListener() {
            calls.add("register");
        }

        public void syncFcmToken() {
        }

        public void subscribePushTopic(String topic, XdSubscribeListener listener) {
            calls.add("sub " + topic);
        }

        public void unsubscribePushTopic(String topic, XdSubscribeListener listener) {
            calls.add("unsub " + topic);
        }

        /** Asks for a sign first, then pays. */
        public void pay(SDKPayParams params, SDKPayListener listener) {
            // A first call without a sign records "pay null" and asks the listener for one. A
            // second call carrying the sign records it and reports success.
            calls.add("pay " + params.getPaySign());
            if (params.getPaySign() == null) {
                listener.needGetPaySign(new SDKPaySignParams());
            } else {
                listener.onSucceed();
            }
        }

        public void setDeliverListener(SDKDeliverListener listener) {
            deliverListener = listener;
        }

        public void confirmDeliver(SDKPayment payment) {
            calls.add("confirm " + payment.getId());
        }
    }
}
