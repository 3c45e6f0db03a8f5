package com.xd.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xd.SdkTestBase;
import com.xd.android.XAndroidUtils;
import com.xd.sdk.XdSDK;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initStartsChannelsAndActivatesDevice() {
        assertEquals("", XdSDK.getChannelId());
        initSdk();
        assertEquals("init ok", events.get(0));
        assertEquals(102, XAndroidUtils.getNewestVersionCode(activity));
        assertTrue(XdManager.get().getXdData().getInitData().contains("\"wv_forget\""));
        assertEquals("10086", XdSDK.getChannelId());
        settle();
        assertEquals(1, server.requests("/game/activate").size());
    }
}
