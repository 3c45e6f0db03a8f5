/*
 * Drives the privacy splash activity under Robolectric, working its alert dialogs by button and
 * checking the stored agreement flag and whether the splash finishes. launch() lets the activity
 * see an xdOaid.properties asset only while it is being set up, through a resources loader added
 * to the application and then removed. click() presses a button and returns the message of
 * whichever alert dialog is latest afterwards, so a chain of clicks walks the refuse, view-again
 * and exit path.
 */
package com.sdk.xd_privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.widget.TextView;

import com.xd.android.XAndroidUtils;
import com.xd.android.XResUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class XdPrivacySplashActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the splash; with oaid != null its assets also hold xdOaid.properties with that text. */
    private XdPrivacySplashActivity launch(String oaid) throws Exception {
        ResourcesLoader loader = new ResourcesLoader();
        if (oaid != null) {
            File apk = tmp.newFile();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("assets/xdOaid.properties"));
                zip.write(oaid.getBytes(StandardCharsets.UTF_8));
            }
            // Robolectric loads any asset path as an APK (zip); activities take the application's loaders
            loader.addProvider(ResourcesProvider.loadFromDirectory(apk.getPath(), null));
        }
        app.getResources().addLoaders(loader);
        // setup() takes the activity through create, start and resume while the loader is in
        // place. The loader is removed in finally so that a later launch in the same test does not
        // still see this oaid file.
        try {
            return Robolectric.buildActivity(XdPrivacySplashActivity.class).setup().get();
        } finally {
            app.getResources().removeLoaders(loader);
        }
    }

    private static String click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs what the click posted to the main thread, such as showing the next dialog,
        // before the latest dialog is read. The message returned is from the dialog now on top,
        // which need not be the one clicked.
        idleMainLooper();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void firstLaunchAsksAndAgreeingStoresTheFlagAndFinishes() throws Exception {
        XdPrivacySplashActivity splash = launch(null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(XAndroidUtils.getStringsValue(app, "xd_privacy_content"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(splash.isFinishing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.getSharedPreferences("yx_m_prefs", 0).getBoolean("agreement_permission", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingOffersViewAgainOrExit() throws Exception {
        XdPrivacySplashActivity splash = launch(null);
        assertEquals(XAndroidUtils.getStringsValue(app, "xd_privacy_cancel_content"),
                click(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(XAndroidUtils.getStringsValue(app, "xd_privacy_content"),
                click(DialogInterface.BUTTON_POSITIVE));
        // Trace: refusing shows the cancel text and viewing again brings back the privacy text.
        // Refusing that shows the cancel dialog again without finishing. Refusing the cancel
        // dialog finishes the splash with no permission stored.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(splash.isFinishing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertFalse(XdPrivacySplashActivity.getPermission(app));
    }

    @Test
    public void laterLaunchGoesOnUnlessTheOaidLibraryIsMissing() throws Exception {
        // With agreement already stored, a missing oaid file, an empty oaidType and NONE each let
        // the splash finish, and none of these launches shows any dialog.
        XdPrivacySplashActivity.setPermission(app, true);
        assertTrue(launch(null).isFinishing());
        assertTrue(launch("oaidType=\n").isFinishing());
        assertTrue(launch("oaidType=NONE\n").isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // A named oaid type instead stops the splash at an error dialog whose message ends with
        // that type.
        XdPrivacySplashActivity splash = launch("oaidType=OAID1025\n");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        TextView message = error.findViewById(XResUtils.getID("xd_textView_dialog_common_contend", app));
        assertEquals("缺乏oaid库：OAID1025", message.getText().toString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void fontScaleRecreatesTheSplashAndPermissionsWaitTwoDays() throws Exception {
        ActivityController<XdPrivacySplashActivity> c = Robolectric.buildActivity(XdPrivacySplashActivity.class).setup();
        XdPrivacySplashActivity first = c.get();
        try {
            // The new scale takes effect once the main looper runs: the controller then holds a
            // new instance whose configuration carries 1.5.
            first.setFontScale(1.5f);
            idleMainLooper();
            assertNotSame(first, c.get());
            assertEquals(1.5f, c.get().getResources().getConfiguration().fontScale, 0f);
        } finally {
            // fontScale is static, so it is put back to 1.0 even when an assertion fails.
            XdPrivacySplashActivity.fontScale = 1.0f;
        }
        long now = System.currentTimeMillis() / 1000;
        // Times are in seconds. 48 * 3600 = 172800, so a denial 172740 seconds ago is still inside
        // the wait, while one exactly 172800 seconds ago is not.
        XdPrivacySplashActivity.setDenyTime(app, now - 48 * 3600 + 60);
        assertFalse(c.get().canRequestPermissions());
        XdPrivacySplashActivity.setDenyTime(app, now - 48 * 3600);
        assertTrue(c.get().canRequestPermissions());
    }
}
