/*
 * Checks that share, advert and push calls go to the SDK registered for that function type, and
 * that when no SDK offers a function, the call is only logged under that function's tag and login
 * still completes. callAll makes one share call, two advert calls and two push calls, and login
 * adds a push register.
 */
package com.xd.framework.module.share;

import static org.junit.Assert.assertEquals;

import com.xd.SdkTestBase;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.XdSDK;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.AdvertType;
import com.xd.sdk.share.ShareParams;
import com.xd.sdk.share.ShareWay;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class RoutingTest extends SdkTestBase {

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
        // Strips the trailing counter from the login string, because the uid ends in a number that
        // grows with each channel sign-in.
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
        // The register comes last because it happens during login, which runs after callAll.
        assertEquals(List.of("sub news", "unsub news", "register"), push.calls);
    }
}
