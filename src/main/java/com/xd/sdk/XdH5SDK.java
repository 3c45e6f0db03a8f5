/*
 * Bridges a web page in a WebView to the native SDK. Once native init succeeds, this object is
 * registered as a JavaScript object named XdSDK. The page then calls its @JavascriptInterface
 * methods, mostly with JSON strings. Results travel back by loading a javascript: URL that calls
 * the page's xdSdkJsGetMessage function. The singleton shares cpWebView, hasInit and needCallLogin
 * across these paths, so init(Activity, WebView, listener) has to run before any message can reach
 * the page, and the Activity lifecycle methods forward unchanged to XdSDK.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xd.XUtils;
import com.xd.android.AndroidExecutor;
import com.xd.android.XAndroidManager;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.h5.XdH5CallbackType;
import com.xd.framework.module.h5.XdH5InitResultedDTO;
import com.xd.framework.module.h5.dto.XdH5CallbackDTO;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.framework.module.share.XdShareListener;
import com.xd.result.ErrorMsg;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.AdvertType;
import com.xd.sdk.share.ShareParams;

public class XdH5SDK {
    private static final String TAG = "XdSDK_h5";

    /**
     * Lazily created single instance that getIns builds on its first call.
     */
    private static XdH5SDK ins;

    /**
     * Set by init. callback loads result URLs into it and onLogout reloads it, and until init sets
     * it, callback logs and drops every message.
     */
    private WebView cpWebView;

    /**
     * Becomes true only in the native init success handler; login() defers itself while it is
     * false.
     */
    private boolean hasInit = false;

    /**
     * Records a login() that arrived while hasInit was false, so the init success handler can
     * clear it and run that login.
     */
    private boolean needCallLogin = false;

    /**
     * Shared by both login overloads, so every login result reaches the page through callback, as
     * a LOGINSUCCEECD message carrying the result or a LOGINFAIL message carrying the error.
     */
    private final XdLoginListener loginListener = new XdLoginListener() {
        @Override
        public void loginSucceed(XdLoginResult result) {
            XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                    .setM(XdH5CallbackType.LOGINSUCCEECD.getName())
                    .setData(result);
            Log.e(TAG, "loginSucceed:" + XUtils.toJson(xdH5CallbackDTO));
            callback(XUtils.toJson(xdH5CallbackDTO));
        }

        @Override
        public void loginFail(ErrorMsg msg) {
            XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                    .setM(XdH5CallbackType.LOGINFAIL.getName())
                    .setData(msg);
            callback(XUtils.toJson(xdH5CallbackDTO));
        }

        @Override
        public void onLogout() {
            XAndroidManager.getIns().execute(new Runnable() {
                @Override
                public void run() {
                    // The page is reloaded instead of being sent a message, so the web side starts
                    // over with a fresh load.
                    cpWebView.reload();
                }
            });
        }
    };

    private AndroidExecutor executor = new AndroidExecutor();

    private XdH5SDK() {
    }

    public static XdH5SDK getIns() {
        if (ins == null) {
            ins = new XdH5SDK();
        }
        return ins;
    }

    /**
     * Stores the WebView before native init starts so callback can target it, and the caller's
     * listener hears success or failure only after XdSDK.init reports.
     */
    public void init(Activity activity, WebView cpWebView, XdInitListener listener) {
        this.cpWebView = cpWebView;
        XdSDK.init(activity, new XdInitListener() {


            @Override
            public void onSucceed() {
                // Set before the replayed login below, because login() checks this flag and would
                // defer itself again if it were still false.
                hasInit = true;
                XAndroidManager.getIns().execute(new Runnable() {
                    public void run() {
                        // Exposes this object to page script under the name XdSDK; only methods
                        // marked @JavascriptInterface are reachable from the page.
                        XdH5SDK.this.cpWebView.addJavascriptInterface(XdH5SDK.this, "XdSDK");


                    }
                });

                listener.onSucceed();
                // a login requested by the page before init finished is run now
                if (needCallLogin) {
                    needCallLogin = false;
                    login();

                }
            }

            @Override
            public void onFail(ErrorMsg msg) {

                // On failure hasInit stays false and needCallLogin is left as it was, so a
                // deferred login stays pending.
                listener.onFail(msg);
            }
        });
    }


    /**
     * Wraps a JSON message in a javascript: URL for the page. For example, JSON text {"a":1}
     * becomes javascript:xdSdkJsGetMessage({"a":1}), so the page function receives it as an object
     * literal rather than a string.
     */
    private void callback(String json) {
        String callback = XUtils.format("javascript:xdSdkJsGetMessage({0})",json);
        if (cpWebView == null) {
            Log.e(TAG, "cpWebView is null!!!");
            return;
        }
        Log.e(TAG, "callback:" + json);
        // loadUrl goes through XAndroidManager's executor, the same path the SDK calls here take,
        // instead of running on whatever thread produced the result.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                cpWebView.loadUrl(callback);
            }
        });
    }

    @JavascriptInterface
    public void init() {
        Log.e(TAG, "init:" + XdManager.get().getXdData().getInitData());
        XdH5InitResultedDTO xdH5InitResultedDTO = XUtils.fromJson(XdManager.get().getXdData().getInitData(), XdH5InitResultedDTO.class);
        XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                .setM(XdH5CallbackType.INITSUCCEECD.getName())
                .setData(xdH5InitResultedDTO);
        callback(XUtils.toJson(xdH5CallbackDTO));

    }

    @JavascriptInterface
    public void uploadData(String json) {
        Log.e(TAG, "uploadData:" + json);
        // JavascriptInterface methods run on a WebView background thread, so the JSON is parsed
        // here and the SDK call is queued on the executor with the already built AnalysisData.
        final AnalysisData data = XUtils.fromJson(json, AnalysisData.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().uploadData(data);
            }
        });
    }


    @JavascriptInterface
    public void login() {
        Log.e(TAG, "login:" + hasInit);
        if (!hasInit) {
            Log.e(TAG, "has not Init wait Init!");
            needCallLogin = true;
            return;
        }
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(XAndroidManager.getIns().getCurrActivity(), loginListener);
            }
        });
    }

    @JavascriptInterface
    public void login(String accountTypeStr) {
        if (XUtils.isEmpty(accountTypeStr)) {
            Log.e(TAG, "accountTypeStr 为空 直接调用通用登录");
            login();
            return;
        }
        final AccountType accountType = XUtils.fromJson(accountTypeStr, AccountType.class);
        XAndroidManager.getIns().execute(new Runnable() {

            @Override
            public void run() {
                XdManager.get().login(XAndroidManager.getIns().getCurrActivity(), accountType, loginListener);
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        Log.e(TAG, "logout:" );
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().logout();
            }
        });
    }

    /**
     * Java-side exit with the caller's own listener; the page-facing overload below delegates
     * here.
     */
    public void exitSDK(XdExitListener listener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().exitSDK(listener);
            }
        });
    }

    // the page can pass no listener: the exit is answered to the page
    @JavascriptInterface
    public void exitSDK() {
        exitSDK(new XdExitListener() {
            @Override
            public void onGameExit() {
                // A game exit is reported to the page as a GAMEEXIT message with empty data.
                XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                        .setM(XdH5CallbackType.GAMEEXIT.getName())
                        .setData("");
                callback(XUtils.toJson(xdH5CallbackDTO));
            }
        });
    }
    @JavascriptInterface
    public void pay(String json) {

        Log.e(TAG, "pay:" + json);

        final XdPayParams xdPayParams = XUtils.fromJson(json, XdPayParams.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().pay(XAndroidManager.getIns().getCurrActivity(), xdPayParams, new XdPayListener() {
                    @Override
                    public void onSucceed() {
                        XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.PAYEND.getName())
                                .setData("");
                        callback(XUtils.toJson(xdH5CallbackDTO));

                    }

                    @Override
                    public void onFail(ErrorMsg msg) {
                        XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.PAYEND.getName())
                                .setData("");
                        callback(XUtils.toJson(xdH5CallbackDTO));
                    }
                });
            }
        });
    }
    @JavascriptInterface
    public void share(String json) {
        Log.e(TAG, "share:" + json);
        final ShareParams params = XUtils.fromJson(json, ShareParams.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().share(XAndroidManager.getIns().getCurrActivity(), params, new XdShareListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(ErrorMsg msg) {

                    }
                });
            }
        });

    }
    @JavascriptInterface
    public void showAdvert() {
        Log.e(TAG, "showAdvert:" );
        // The advert type is fixed to REWARD, so the page cannot choose it.
        final AdvertParams advertParams = AdvertParams.create(AdvertType.REWARD);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().showAdvert(advertParams, new XdAdvertListener() {
                    @Override
                    public void onSucceed() {

                        // Of the three advert events, only success sends a message to the page:
                        // SHOWADSUCCESS with empty data.
                        XdH5CallbackDTO xdH5CallbackDTO = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.SHOWADSUCCESS.getName())
                                .setData("");
                        callback(XUtils.toJson(xdH5CallbackDTO));
                    }

                    @Override
                    public void onFail(ErrorMsg msg) {

                    }

                    @Override
                    public void onClick() {

                    }
                });
            }
        });
    }
    @JavascriptInterface
    public void vibrate(final String vibrateParams) {
        Log.e(TAG, "vibrate:" + vibrateParams);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    XdManager.get().vibrate(Long.parseLong(vibrateParams));
                } catch (Exception e){
                    Log.e(TAG, "vibrate 参数错误:" + vibrateParams);
                    e.printStackTrace();
                }

            }
        });
    }

    public String getSdkChannelId(){
        return XdManager.get().getSdkChannelId();
    }

    /**
     * The lifecycle hooks from here down forward to the matching XdSDK method, and the host
     * Activity must call each one itself.
     */
    public void onCreate(Bundle savedInstanceState) {
        XdSDK.onCreate(savedInstanceState);
    }

    public void onStart() {
        XdSDK.onStart();
    }

    public void onRestart() {
        XdSDK.onRestart();
    }

    public void onResume() {
        XdSDK.onResume();
    }

    public void onPause() {
        XdSDK.onPause();
    }

    public void onStop() {
        XdSDK.onStop();

    }

    public void onNewIntent(Intent intent) {
        XdSDK.onNewIntent(intent);
    }

    public void onDestroy() {
        XdSDK.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XdSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        XdSDK.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    /**
     * This hook and the three after it are static, so the host can call them without getIns.
     */
    public static void onBackPressed() {
        XdSDK.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        XdSDK.onConfigurationChanged(newConfig);

    }

    public static void onSaveInstanceState(Bundle outState) {
        XdSDK.onSaveInstanceState(outState);
    }

    /**
     * Touches no instance state, so it can be forwarded from the Activity's attachBaseContext
     * before getIns or init have run.
     */
    public static void attachBaseContext(Context base) {
        XdSDK.attachBaseContext(base);
    }


}
