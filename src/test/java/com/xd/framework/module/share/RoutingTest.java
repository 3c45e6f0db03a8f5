package com.xd.framework.module.share;

import static org.junit.Assert.assertEquals;

import com.xd.SdkTestBase;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdSDK;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.AdvertType;
import com.xd.sdk.advert.IAdvertSDK;
import com.xd.sdk.notification.INotificationSDK;
import com.xd.sdk.share.IShareSDK;
import com.xd.sdk.share.SDKShareListener;
import com.xd.sdk.share.ShareParams;
import com.xd.sdk.share.ShareWay;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RoutingTest extends SdkTestBase {

    /** A channel sdk added after init that offers one function and records what reaches it. */
    public static class Recorder extends BaseSDK implements IShareSDK, IAdvertSDK, INotificationSDK {
        public final List<String> calls = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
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
            ((List<ISDK>) sdks.get(XdManager.get().getServiceContext().getService(XdServiceType.SDK))).add(sdk);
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

        public void behaviorLog(BehaviorData data) {
            reports.add(data.getEventName());
        }

        public void uploadData(AnalysisData data) {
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
    }

    private void callAll() {
        XdSDK.share(activity, ShareParams.create(ShareWay.TAPTAP).setTitle("t"), null);
        XdSDK.showAdvert(AdvertParams.create(AdvertType.REWARD), null);
        XdSDK.hideAdvert(AdvertParams.create(AdvertType.REWARD));
        XdSDK.subscribePushTopic("news", null);
        XdSDK.unsubscribePushTopic("news", null);
    }

    @Test
    public void unconfiguredFunctionsAreLoggedAndLoginGoesOn() {
        initSdk();
        callAll();
        XdSDK.login(activity, recordingLoginListener());
        idleUntil(() -> events.size() > 1);
        assertEquals("login xd_ld", events.get(1).replaceAll("\\d+$", ""));
        assertEquals(1, ShadowLog.getLogsForTag("xd_share").size());
        assertEquals(2, ShadowLog.getLogsForTag("xd_advert").size());
        // subscribe, unsubscribe, and the register during login
        assertEquals(3, ShadowLog.getLogsForTag("xd_notification").size());
    }

    @Test
    public void eachCallReachesTheSdkOfferingItsFunction() throws Exception {
        initSdk();
        Recorder share = Recorder.attach(SDKFunctionType.SHARE);
        Recorder advert = Recorder.attach(SDKFunctionType.ADVERT);
        Recorder push = Recorder.attach(SDKFunctionType.NOTIFICATION);
        callAll();
        XdSDK.login(activity, recordingLoginListener());
        idleUntil(() -> events.size() > 1);
        assertEquals(List.of("share TAPTAP"), share.calls);
        assertEquals(List.of("show REWARD", "hide REWARD"), advert.calls);
        assertEquals(List.of("sub news", "unsub news", "register"), push.calls);
    }
}
