/*
 * Runs one pass through the XdSDK flow as a chain of callbacks. The init listener starts login, a
 * login success uploads a role-login record and starts a payment, and both payment outcomes call
 * logout. The login listener's onLogout then starts the exit, and the exit callback finishes the
 * activity. Each step starts only from the previous step's callback, so an init or login failure
 * ends the chain there. Every callback writes one line through the shared static out sink.
 */
package com.xd.example;

import android.app.Activity;
import android.os.Bundle;

import com.xd.framework.XdInitListener;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.XdSDK;

import java.util.function.Consumer;

/**
 * The example game: integrates the SDK as a game would (init in onCreate, the lifecycle forwarded),
 * then logs in, uploads its role, pays, logs out and exits, reporting each callback.
 */
public class ExampleGameActivity extends Activity {

    /** Where each SDK callback is reported. */
    public static Consumer<String> out = System.out::println;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XdSDK.init(this, new XdInitListener() {
            @Override
            public void onSucceed() {
                out.accept("init: succeeded, channel id " + XdSDK.getChannelId());
                // Called from the success callback so that login never starts before init has
                // reported success.
                login();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                out.accept("init: failed " + errorMsg.getCode() + " " + errorMsg.getMsg());
            }
        });
        XdSDK.onCreate(savedInstanceState);
    }

    private void login() {
        XdSDK.login(this, new XdLoginListener() {
            @Override
            public void loginSucceed(XdLoginResult result) {
                out.accept("login: succeeded, uid " + result.getUid() + ", token " + result.getToken());
                AnalysisData role = new AnalysisData(AnalysisScene.ROLE_LOGIN.getKey());
                // The role and zone values are fixed sample data for the ROLE_LOGIN scene.
                role.setRoleId("10001").setRoleName("勇者").setRoleLevel(12).setZoneId("1").setZoneName("一区");
                XdSDK.uploadData(role);
                pay();
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                out.accept("login: failed " + errorMsg.getCode() + " " + errorMsg.getMsg());
            }

            @Override
            public void onLogout() {
                out.accept("logout: heard");
                exit();
            }
        });
    }

    private void pay() {
        // The money value 600 is passed as is, and the cp order id is fixed, so repeated runs send
        // the same order id.
        XdPayParams params = new XdPayParams().setMoney(600).setProductId("gem_60").setProductName("60钻石")
                .setProductDesc("60颗钻石").setCpOrderId("cp-0001");
        XdSDK.pay(this, params, new XdPayListener() {
            @Override
            public void onSucceed() {
                out.accept("pay: succeeded");
                // Logout is called on both outcomes, so the run moves on to onLogout and exit
                // whether or not the payment went through.
                XdSDK.logout();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                out.accept("pay: failed " + errorMsg.getCode() + " " + errorMsg.getMsg());
                XdSDK.logout();
            }
        });
    }

    private void exit() {
        XdSDK.exitSDK(new XdExitListener() {
            @Override
            public void onGameExit() {
                // ExampleLauncher waits for this exact text, so changing it makes the launcher run
                // until its timeout.
                out.accept("exit: heard");
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        XdSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XdSDK.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the SDK before the superclass call, which is the reverse
        // of start and resume.
        XdSDK.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        XdSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XdSDK.onDestroy();
        super.onDestroy();
    }
}
