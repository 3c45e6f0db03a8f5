/*
 * Static facade over XdManager for native callers. Most operations are wrapped in a Runnable and
 * handed to XAndroidManager's executor: data and behavior upload, the three login forms, logout,
 * account bind and delete, exit, pay, advert show and hide, push topic subscription and share.
 * These return before the work runs and report results only through their listeners. init,
 * getChannelId and the lifecycle hooks instead call XdManager directly on the calling thread, and
 * XdH5SDK uses this class for its init and lifecycle forwarding.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.android.XAndroidManager;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdBindListener;
import com.xd.framework.module.login.XdDeleteListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.framework.module.share.XdShareListener;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.share.ShareParams;

import java.util.List;

public final class XdSDK {


    /**
     * Not queued: XdManager.init is called at once and reports through listener, which is how
     * XdH5SDK.init learns when to bridge the page.
     */
    public static void init(final Activity activity, final XdInitListener listener) {
        XdManager.get().init(activity, listener);
    }

    /**
     * 数据上报
     *
     * @param xdData data
     */
    public static void uploadData(final AnalysisData xdData) {
        // Parameters are final so the anonymous Runnable can capture them, and because the upload
        // runs later on the executor, this method returns before the upload happens.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().uploadData(xdData);
            }
        });
    }

    /**
     * 统计行为日志上报
     *
     * @param behaviorData data
     */
    public static void behaviorLog(final BehaviorData behaviorData) {
        // Queued like uploadData, so a failure inside behaviorLog surfaces on the executor, not in
        // the caller.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().behaviorLog(behaviorData);
            }
        });

    }

    /**
     * 登录
     */
    public static void login(final Activity activity, final XdLoginListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // The activity passed in is the one used by the later queued call, not whatever
                // Activity is current when it runs.
                XdManager.get().login(activity, listener);
            }
        });
    }

    /**
     * 直接调用指定类型SDK登录
     */
    public static void login(final Activity activity, final AccountType accountType, final XdLoginListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Skips the generic login choice and asks XdManager for the given account type
                // directly.
                XdManager.get().login(activity, accountType, listener);
            }
        });
    }

    /**
     * Passes a caller-built list of XParam values through to XdManager unchanged at this layer.
     */
    public static void login(final Activity activity, final List<XParam> loginParams, final XdLoginListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(activity, loginParams, listener);
            }
        });
    }


    /**
     * 登出
     */
    public static void logout() {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().logout();

            }
        });
    }

    /**
     * 账号绑定
     */
    public static void bindAccount(final AccountType accountType, final XdBindListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // The bind result arrives only through listener once the queued call runs.
                XdManager.get().bindAccount(accountType, listener);
            }
        });
    }


    /**
     * 删除账号
     */
    public static void deleteAccount(final XdDeleteListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().deleteAccount(listener);
            }
        });
    }

    /**
     * 退出SDK
     */
    public static void exitSDK(final XdExitListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Same queued path that XdH5SDK.exitSDK takes through XdManager.
                XdManager.get().exitSDK(listener);
            }
        });
    }

    /**
     * 支付
     */
    public static void pay(final Activity activity, final XdPayParams xdPayParams, final XdPayListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Pay parameters and listener go straight through, and the outcome arrives on
                // listener after the queued call runs.
                XdManager.get().pay(activity, xdPayParams, listener);
            }
        });
    }


    /**
     * 显示广告
     */
    public static void showAdvert(final AdvertParams advertParams, final XdAdvertListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().showAdvert(advertParams, listener);
            }
        });
    }

    /**
     * 隐藏广告
     */
    public static void hideAdvert(final AdvertParams advertParams) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Takes the same AdvertParams type as showAdvert, so a caller can pass back the
                // parameters it showed with.
                XdManager.get().hideAdvert(advertParams);
            }
        });
    }

    /**
     * 返回渠道Id
     *
     * @return String
     */
    public static String getChannelId() {
        // Returns synchronously, unlike the queued operations, so it reads XdManager's value on
        // the caller's thread at call time.
        return XdManager.get().getChannelId();
    }

    /**
     * 订阅推送主题
     */
    public static void subscribePushTopic(final String topic, final XdSubscribeListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Subscribe and unsubscribe take the same XdSubscribeListener type, and each
                // result arrives there once the queued call runs.
                XdManager.get().subscribePushTopic(topic, listener);
            }
        });

    }

    /**
     * 取消订阅推送主题
     */
    public static void unsubscribePushTopic(final String topic, final XdSubscribeListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().unsubscribePushTopic(topic, listener);
            }
        });

    }

    /**
     * 分享
     */
    public static void share(final Activity activity, final ShareParams shareParams, final XdShareListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // The activity is captured at call time and used when the queued share runs.
                XdManager.get().share(activity, shareParams, listener);
            }
        });
    }


    /**
     * The lifecycle hooks call XdManager synchronously, so each event is handled before the
     * Activity callback returns and keeps its order with the platform's own events.
     */
    public static void onCreate(Bundle savedInstanceState) {
        XdManager.get().onCreate(savedInstanceState);
    }

    public static void onStart() {
        XdManager.get().onStart();
    }

    public static void onRestart() {
        XdManager.get().onRestart();
    }

    public static void onResume() {
        XdManager.get().onResume();
    }

    public static void onPause() {
        XdManager.get().onPause();
    }

    public static void onStop() {
        XdManager.get().onStop();

    }

    public static void onNewIntent(Intent intent) {
        XdManager.get().onNewIntent(intent);
    }

    public static void onDestroy() {
        // onDestroy maps to XdManager.destroy, the one hook whose target name differs from its
        // own.
        XdManager.get().destroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        XdManager.get().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        XdManager.get().onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    public static void onBackPressed() {
        // Back presses go to XdManager without a return value, so this hook cannot tell the caller
        // whether the press was consumed.
        XdManager.get().onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        XdManager.get().onConfigurationChanged(newConfig);

    }

    public static void onSaveInstanceState(Bundle outState) {
        XdManager.get().onSaveInstanceState(outState);
    }

    public static void attachBaseContext(Context base) {
        // Takes a Context rather than an Activity and is forwarded at once, so it can be called
        // from attachBaseContext before onCreate.
        XdManager.get().attachBaseContext(base);
    }

}
