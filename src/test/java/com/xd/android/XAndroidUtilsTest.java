/*
 * Tests XAndroidUtils on the activity from SdkTestBase. It covers the common one-button and error
 * dialogs and a queue of image tip dialogs whose images Glide loads from a local HTTP server. It
 * also checks how the device mark and its type are picked among IMEI, advertising id, stored id,
 * oaid and a hash, the channel id read from a hand-built APK signing block, and the waits for
 * permissions and tips. The helpers find dialog views by resource name through XResUtils, and
 * static state a test changes is reset inside that test.
 */
package com.xd.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.TransitionDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;
import com.xd.SdkTestBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class XAndroidUtilsTest extends SdkTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> clicks = new ArrayList<>();

    private View view(Dialog d, String name) {
        return d.findViewById(XResUtils.getID(name, activity));
    }

    private String text(Dialog d, String name) {
        return ((TextView) view(d, name)).getText().toString();
    }

    @Test
    public void oneButtonDialogShowsTextsAndConfirmRunsCallbackAndCloses() {
        // IDialogBtnInfo supplies the button text through getDesc and its action through onClick;
        // here the action only records a click.
        XAndroidUtils.showDialog(activity, "msg", true, new IDialogBtnInfo() {
            public void onClick() {
                clicks.add("ok");
            }

            public String getDesc() {
                return "ok";
            }
        }, "title");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("title", text(d, "xd_textView_dialog_common_title"));
        assertEquals("msg", text(d, "xd_textView_dialog_common_contend"));
        assertFalse(shadowOf(d).isCancelable());
        view(d, "xd_textView_dialog_common_confirm").performClick();
        assertEquals(List.of("ok"), clicks);
        assertFalse(d.isShowing());

        // the error dialog: same dialog, empty title (its button kills the process: not clicked)
        XAndroidUtils.showErrorDialog(activity, "boom");
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("", text(d, "xd_textView_dialog_common_title"));
        assertEquals("boom", text(d, "xd_textView_dialog_common_contend"));
    }

    @Test
    public void imageTipsQueueOneByOneAndTickedTipWaitsThreeDays() throws Exception {
        // The tip queue lives in static fields, so both are reset, letting the test start with no
        // tip showing and nothing waiting.
        ReflectionHelpers.setStaticField(XAndroidUtils.class, "mCurrentTask", null);
        ReflectionHelpers.setStaticField(XAndroidUtils.class, "pendingQueue", new ArrayDeque<>());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8 by 4 PNG is served for any path by an HTTP server on 127.0.0.1. Port 0 lets the
        // system pick a free port, which is read back for the URL.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/tip.png";
        try {
            XAndroidUtils.showImageTipsWithUrlArrayDeque(activity, url, "a");
            // The second request comes while "a" is showing, so it waits in the queue and only one
            // dialog has been shown.
            XAndroidUtils.showImageTipsWithUrlArrayDeque(activity, url, "b");
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            Dialog a = ShadowDialog.getLatestDialog();
            ImageView image = (ImageView) view(a, "xd_dialog_imageview_tips_imageview");
            // Glide delivers the image on another thread, so the test idles until either the bare
            // bitmap or the fading transition is set.
            idleUntil(() -> image.getDrawable() instanceof GlideBitmapDrawable
                    || image.getDrawable() instanceof TransitionDrawable);
            // Glide fades from the placeholder drawable to the loaded image
            assertTrue(image.getDrawable() instanceof TransitionDrawable);
            TransitionDrawable shown = (TransitionDrawable) image.getDrawable();
            assertEquals(XResUtils.getDrawableID("xd_dialog_imageview_tips_imageview_default", activity),
                    shadowOf(shown.getDrawable(0)).getCreatedFromResId());
            assertTrue(shown.getDrawable(1) instanceof GlideBitmapDrawable);

            ((CheckBox) view(a, "xd_dialog_imageview_tips_checkbox")).setChecked(true);
            view(a, "xd_dialog_imageview_tips_close").performClick();
            assertFalse(a.isShowing());
            long now = System.currentTimeMillis() / 1000;
            assertTrue(now - XAndroidUtils.getTipsDenyTime(activity, "a") < 5);
            Dialog b = ShadowDialog.getLatestDialog();
            assertTrue(b != a && b.isShowing());
            view(b, "xd_dialog_imageview_tips_close").performClick();
            // Closed without ticking, so nothing is stored for "b" and its deny time reads as 0.
            assertEquals(0, XAndroidUtils.getTipsDenyTime(activity, "b"));

            // "a" is skipped for three days, and the queue goes on to "c"
            XAndroidUtils.showImageTipsWithUrlArrayDeque(activity, url, "a");
            XAndroidUtils.showImageTipsWithUrlArrayDeque(activity, url, "c");
            // Three dialogs in all: "a", "b" and "c". The second "a" was dropped because its deny
            // time is recent.
            assertEquals(3, ShadowDialog.getShownDialogs().size());
            view(ShadowDialog.getLatestDialog(), "xd_dialog_imageview_tips_close").performClick();
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void deviceMarkTakesImeiThenAdidOverseasOrStoredIdThenOaidThenHash() {
        // The grant lets the IMEI lookup run. No IMEI is set until near the end, so the earlier
        // steps fall through to the other sources.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        XAndroidUtils.setOaid(null);
        try {
            String hash = XAndroidUtils.getDeviceMark(activity);
            assertTrue(hash.matches("[0-9a-f]{32}"));
            XAndroidUtils.setOaid("oaid1");
            assertEquals("oaid1", XAndroidUtils.getDeviceMark(activity));
            assertEquals(2, XAndroidUtils.getDeviceMarkType(activity));
            XAndroidUtils.setOaid("00000000-0000-0000-0000-000000000000");
            assertEquals(hash, XAndroidUtils.getDeviceMark(activity));
            assertEquals(3, XAndroidUtils.getDeviceMarkType(activity));
            XAndroidUtils.setOaid("oaid1");
            // A stored device id wins over an oaid, yet it shares type 3 with the hash.
            XAndroidUtils.setSharedPreferencesDeviceId(activity, "stored1");
            assertEquals("stored1", XAndroidUtils.getDeviceMark(activity));
            assertEquals(3, XAndroidUtils.getDeviceMarkType(activity));

            // overseas (xd_overseas read as "true"): the advertising id comes before the stored id
            Resources res = activity.getResources();
            // The wrapper answers every getString with "true". Any string resource read through
            // XAndroidManager's context, xd_overseas included, then reads as true.
            XAndroidManager.getIns().setContext(new ContextWrapper(activity) {
                public Resources getResources() {
                    return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                        public String getString(int id) {
                            return "true";
                        }
                    };
                }
            });
            XAndroidUtils.setAdid("adid1");
            assertEquals("adid1", XAndroidUtils.getDeviceMark(activity));
            assertEquals(2, XAndroidUtils.getDeviceMarkType(activity));

            shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("imei1");
            assertEquals("imei1", XAndroidUtils.getDeviceMark(activity));
            assertEquals(1, XAndroidUtils.getDeviceMarkType(activity));
        } finally {
            // Static state, cleared even if an assertion fails, so later tests use the activity's
            // own resources and no leftover ids.
            XAndroidManager.getIns().setContext(null);
            XAndroidUtils.setOaid(null);
            XAndroidUtils.setAdid(null);
        }
    }

    /** An APK whose signing block holds one id-value pair, and no entries. */
    private String apk(int id, String value) throws Exception {
        // Little-endian layout: block size, one length-prefixed pair of id and value, the size
        // again and the 16-byte magic, then a 22-byte end-of-central-directory record with no
        // entries whose directory offset points just past the block. For "v2 signature" (12
        // bytes), size = 8 + 4 + 12 + 24 = 48, the file is 8 + 48 + 22 = 78 bytes, and the offset
        // is 56.
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        int size = 8 + 4 + v.length + 24;
        ByteBuffer b = ByteBuffer.allocate(8 + size + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(size).putLong(4 + v.length).putInt(id).put(v).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // putLong(0) fills the four 2-byte disk and entry-count fields at once, and the central
        // directory size is 0.
        b.putInt(0x06054b50).putLong(0).putInt(0).putInt(8 + size).putShort((short) 0);
        File f = tmp.newFile();
        Files.write(f.toPath(), b.array());
        return f.getPath();
    }

    @Test
    public void channelIdIsReadFromTheApkSigningBlock() throws Exception {
        String pkg = activity.getPackageName();
        // Pointing the package's sourceDir at the built file makes getChannelId read that file.
        // With the first id, the plain text gives an empty channel. With the second id, the JSON's
        // channel field is returned.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.sourceDir =
                apk(0x7109871a, "v2 signature");
        assertEquals("", XAndroidUtils.getChannelId(activity));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.sourceDir =
                apk(0x71777777, "{\"channel\":\"xd_store\",\"k\":\"v\"}");
        assertEquals("xd_store", XAndroidUtils.getChannelId(activity));
    }

    @Test
    public void permissionsWaitTwoDaysAndTipsThreeDays() {
        long now = System.currentTimeMillis() / 1000;
        // Seconds again: permissions wait 48 * 3600 = 172800 and tips 72 * 3600 = 259200. Being 60
        // seconds short of either keeps the answer false, and the tip wait is kept per key, here
        // "t".
        XAndroidUtils.setDenyTime(activity, now - 48 * 3600 + 60);
        assertFalse(XAndroidUtils.canRequestPermissions(activity));
        XAndroidUtils.setDenyTime(activity, now - 48 * 3600);
        assertTrue(XAndroidUtils.canRequestPermissions(activity));
        XAndroidUtils.setTipsDenyTime(activity, now - 72 * 3600 + 60, "t");
        assertFalse(XAndroidUtils.canShowImageTips(activity, "t"));
        XAndroidUtils.setTipsDenyTime(activity, now - 72 * 3600, "t");
        assertTrue(XAndroidUtils.canShowImageTips(activity, "t"));
    }
}
