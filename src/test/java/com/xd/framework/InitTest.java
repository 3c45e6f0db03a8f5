/*
 * Checks SDK init against the GameServerStub from SdkTestBase. A good init answers, activates the
 * device once, takes the channel id from the Galdelor sdk, and answers a second init without a new
 * activation. The activation answer decides success or failure, and a Leidian channel whose config
 * asset is missing fails init with an error dialog.
 */
package com.xd.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.xd.SdkTestBase;
import com.xd.android.XAndroidUtils;
import com.xd.android.XResUtils;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.XdSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {

    /** An activity whose assets hold nothing, so xdLeidian.properties is missing. */
    public static class NoAssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            try {
                return AssetManager.class.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void initStartsChannelsAndActivatesDevice() {
        assertEquals("", XdSDK.getChannelId());
        // The stub is shared across tests, so activations are counted from this baseline rather
        // than from zero.
        int activations = server.requests("/game/activate").size();
        int roleLogins = server.requests("/game/role/login").size();
        initSdk();
        assertEquals("init ok", events.get(0));
        assertEquals(102, XAndroidUtils.getNewestVersionCode(activity));
        assertTrue(XdManager.get().getXdData().getInitData().contains("\"wv_forget\""));
        // the galdelor sdk reports the manifest's galdelorChannelId
        assertEquals("10086", XdSDK.getChannelId());
        settle();
        assertEquals(activations + 1, server.requests("/game/activate").size());
        // game_start reached the galdelor service with the "no user" uid extra, without throwing
        assertEquals(roleLogins, server.requests("/game/role/login").size());

        // a second init answers at once, without a new activation
        initSdk();
        assertEquals("init ok", events.get(1));
        settle();
        assertEquals(activations + 1, server.requests("/game/activate").size());

        // after destroy the SDK starts anew
        XdSDK.onDestroy();
        assertEquals("", XdSDK.getChannelId());
        initSdk();
        assertEquals("init ok", events.get(2));
        assertEquals(activations + 2, server.requests("/game/activate").size());
    }

    @Test
    public void activationAnswersEndInit() {
        // The stub's answer code becomes the init failure code, so a 500 ends init with "init fail
        // 500". A 200 answer without data still counts as success.
        server.failPath("/game/activate", 500, "down");
        initSdk();
        assertEquals("init fail 500", events.get(0));
        server.failPath("/game/activate", 200, "no data");
        initSdk();
        assertEquals("init ok", events.get(1));
    }

    @Test
    public void channelThatCannotStartFailsInit() {
        // Replacing the base activity makes init read its assets from NoAssetsActivity.
        activity = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
        initSdk();
        assertEquals("init fail " + SDKResultCode.INIT_FAIL.getId(), events.get(0));
        TextView message = ShadowDialog.getLatestDialog().findViewById(
                XResUtils.getID("xd_textView_dialog_common_contend", activity));
        assertEquals("缺乏xdLeidian配置!", message.getText().toString());
        assertEquals("", XdSDK.getChannelId());
    }
}
