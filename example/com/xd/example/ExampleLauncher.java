/*
 * Everything is driven from the test thread. The server port comes from the xd_base_url string,
 * and the game is pumped by idling the main looper so that work posted there runs. Completion is
 * detected only when the exact line "exit: heard" appears in the collected list.
 */
package com.xd.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.sdk.xd_privacy.XdPrivacySplashActivity;
import com.xd.android.XAndroidUtils;
import com.xd.stub.GameServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the example under Robolectric: starts the server stand-in, agrees to the privacy splash,
 * then starts the example game and prints each SDK callback until the game has exited.
 * Run with: mvn -B -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws InterruptedException {
        String baseUrl = XAndroidUtils.getStringsValue(RuntimeEnvironment.getApplication(), "xd_base_url");
        // Uri.getPort returns -1 when the url has no explicit port, so xd_base_url needs one.
        GameServerStub server = new GameServerStub().start(Uri.parse(baseUrl).getPort());
        try {
            System.out.println("server stand-in: " + baseUrl);
            ActivityController<XdPrivacySplashActivity> splash = Robolectric.buildActivity(XdPrivacySplashActivity.class).setup();
            // Relies on the privacy dialog being the most recent AlertDialog once the splash setup
            // returns; clicking positive takes the agree branch.
            AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
            privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("splash: privacy agreed, splash finished " + splash.get().isFinishing());

            // Copy-on-write, so callbacks on another thread can add lines while the polling loop
            // calls contains.
            List<String> lines = new CopyOnWriteArrayList<>();
            ExampleGameActivity.out = line -> {
                System.out.println(line);
                lines.add(line);
            };
            ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
            // The deadline is 20000 ms. Each pass runs posted main-thread work, then sleeps 10 ms
            // so background callbacks can arrive.
            long end = System.currentTimeMillis() + 20000;
            while (!lines.contains("exit: heard") && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Runs whether or not the exit line arrived, so the SDK's pause, stop and destroy
            // hooks still execute.
            game.pause().stop().destroy();
            System.out.println(lines.contains("exit: heard") ? "example: done" : "example: timed out");
        } finally {
            server.stop();
        }
    }
}
