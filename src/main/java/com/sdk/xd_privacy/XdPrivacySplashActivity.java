/*
 * Splash activity that holds up startup until the user agrees to the privacy policy. onCreate
 * hides the system bars, then reads a stored consent flag from the "yx_m_prefs" SharedPreferences:
 * with consent it calls goGranted; without it, it loops between the privacy dialog and a
 * cancel-confirmation dialog until the user agrees (the flag is saved) or cancels twice (the
 * activity finishes). goGranted can first initialize an OAID SDK named in xdOaid.properties, and
 * every path that continues ends in oaidEnd, which finishes the splash. All resources and the base
 * context pass through DisplayUtil with a static font scale.
 */
package com.sdk.xd_privacy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.sdk.xd_privacy.common.DisplayUtil;
import com.sdk.xd_privacy.utils.LogUtil;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.android.XResUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKInitListener;
import com.xd.sdk.SDKType;

import java.util.Properties;

public class XdPrivacySplashActivity extends Activity {
    private Handler mHandler = new Handler();
    private static final String YX_M_PREFS = "yx_m_prefs";
    private static final String AGREEMENT_PERMISSION = "agreement_permission";
    /**
     * Static, so the scale is shared by all instances and still holds when setFontScale recreates
     * the activity.
     */
    static float fontScale = 1.0f;
    /**
     * Makes oaidEnd act at most once per instance, even if it is reached more than once.
     */
    boolean oaidFinish = false;

    @Override
    public Resources getResources() {
        // Every resource lookup passes through DisplayUtil with the current fontScale.
        return DisplayUtil.getResources(this, super.getResources(), fontScale);
    }

    /**
     * 绑定上下文
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The new context is wrapped before super.attachBaseContext so the activity's base context
        // already carries the scale.
        Context context = DisplayUtil.attachBaseContext(newBase, fontScale);
        super.attachBaseContext(context);
    }

    public void setFontScale(float scale) {
        // Recreating the activity runs attachBaseContext again, which applies the new scale.
        fontScale = scale;
        DisplayUtil.recreate(this);
    }

    /**
     * 48 hours in seconds (48 × 3600 = 172800); canRequestPermissions compares against it.
     */
    long TIME_48_HOURS_SECONDS = 172800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate 111");

        // 保存当前Activity
        XAndroidManager.getIns().setCurrActivity(this);

        // Navigation-bar hiding is set on the window attributes and again on the decor view;
        // IMMERSIVE_STICKY lets the bars show briefly after a swipe and then hide again.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(layoutParams);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        LogUtil.d("getPermission");
        // The flag defaults to false, so on a first launch the privacy dialog is shown.
        if (getPermission(this)) {
            LogUtil.d("goGranted!");
            goGranted();
        } else {
            LogUtil.d("showPrivacyDialog!");
            showPrivacyDialog();
        }
        // The layout is set after the consent branch; with no OAID config, goGranted has already
        // called finish by this point.
        setContentView(XResUtils.getLayoutID("xdprivacy_splash", XdPrivacySplashActivity.this));
    }

    void showPrivacyDialog(){
        XdPrivacyPolicyDialog.getInstance().showDialog(this, new XdPrivacyPolicyDialog.PermissionTipListener() {
            @Override
            public void agreement() {
                // Consent is saved before continuing, so the next launch goes straight to
                // goGranted.
                setPermission(XdPrivacySplashActivity.this, true);
                goGranted();
            }

            @Override
            public void cancel() {
                showCancelDialog();
            }
        });
    }

    void showCancelDialog(){
        XdPrivacyPolicyDialog.getInstance().showCanelDialog(this, new XdPrivacyPolicyDialog.PermissionTipListener() {
            @Override
            public void agreement() {
                // Choosing agree in the confirmation dialog only reopens the privacy dialog;
                // consent is recorded nowhere except showPrivacyDialog.
                showPrivacyDialog();
            }

            @Override
            public void cancel() {
                // Declining twice closes the splash with no consent stored.
                finish();
            }
        });
    }

    public boolean isgranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void goGranted() {
        LogUtil.d("goGranted! TurntoMainActivity!");
        LogUtil.d("check oaid function!");
        // A missing file, an empty oaidType or the value "NONE" each go straight to oaidEnd
        // without any OAID SDK.
        Properties properties = XAndroidUtils.loadProperties(this, "xdOaid.properties");
        if (properties == null) {
            LogUtil.d("没有xdOaid.properties配置，oaidEnd!");
            oaidEnd();
            return;
        }
        LogUtil.d("check oaid function! get oaidType");
        String oaidType = properties.getProperty("oaidType");
        if (XUtils.isEmpty(oaidType)) {
            LogUtil.d("没有oaidType配置，oaidEnd!");
            oaidEnd();
            return;
        }
        if ("NONE".equals(oaidType)) {
            LogUtil.d("oaidType配置为【NONE】，oaidEnd!");
            oaidEnd();
            return;
        }
        LogUtil.d("check oaid function! start get oaid!!!");
        // Enum.valueOf throws IllegalArgumentException if oaidType is not the name of an SDKType
        // constant.
        SDKType sdkType = SDKType.valueOf(oaidType);
        ISDK oaidSdk = XUtils.createSDK(sdkType);
        if (oaidSdk == null) {
            // 没有打包oaid调用
            LogUtil.d("缺乏oaid库：" + sdkType.name());
            // On this path oaidEnd is not called, so the splash stays open behind the error
            // dialog.
            XAndroidUtils.showErrorDialog(this, "缺乏oaid库：" + sdkType.name());
            return;
        }
        LogUtil.d("check oaid function! oaid init!!!");
        // Success and failure both end in oaidEnd, so a failed OAID init does not block startup.
        oaidSdk.init(new SDKInitListener() {
            @Override
            public void onSucceed() {
                LogUtil.d("oaidSdk onSucceed!!");
                oaidEnd();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                LogUtil.e("oaidSdk onFail!!");
                oaidEnd();
            }
        });
    }

    private void oaidEnd() {
        // A second call returns here and does not finish the activity again.
        if (oaidFinish) {
            LogUtil.d("oaidEnd! oaidFinish already finish!");
            return;
        }
        oaidFinish = true;

        LogUtil.d("oaidEnd! TurntoMainActivity!");
        TurntoMainActivity();
    }

    public boolean canRequestPermissions() {
        long denyTimeSeconds = getDenyTime(this);
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        Log.d("SplashActivity", "canRequestPermissions: denyTimeSeconds->" + denyTimeSeconds);
        Log.d("SplashActivity", "canRequestPermissions: currentTimeSeconds->" + currentTimeSeconds);
        // Example: a deny time of 1000 and a current time of 173800 give a diff of 172800, so the
        // method returns true; one second earlier it returns false. With no deny time stored, the
        // default of 0 makes diff the full epoch time, so the result is true.
        long diff = currentTimeSeconds - denyTimeSeconds;
        Log.d("SplashActivity", "canRequestPermissions: currentTimeSeconds - denyTimeSeconds->" + diff);
        Log.d("SplashActivity", "canRequestPermissions: TIME_48_HOURS_SECONDS->" + TIME_48_HOURS_SECONDS);
        if (diff >= TIME_48_HOURS_SECONDS) {
            Log.d("SplashActivity", "canRequestPermissions: true");
            return true;
        } else {
            Log.d("SplashActivity", "canRequestPermissions: false");
            return false;
        }
    }

    public static void setPermission(Context context, boolean permission) {
        SharedPreferences prefs = context.getSharedPreferences(
                YX_M_PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously, so a getPermission call made straight after sees the new
        // value.
        prefs.edit().putBoolean(AGREEMENT_PERMISSION, permission).commit();
    }

    public static boolean getPermission(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(YX_M_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(AGREEMENT_PERMISSION, false);
    }

    public static void setDenyTime(Context context, long timeInSeconds) {
        SharedPreferences prefs = context.getSharedPreferences(
                YX_M_PREFS, Context.MODE_PRIVATE);
        // The deny time is stored in seconds, the same unit canRequestPermissions uses for the
        // current time.
        prefs.edit().putLong("deny_permission_time_seconds", timeInSeconds).commit();
    }

    public static long getDenyTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(YX_M_PREFS, Context.MODE_PRIVATE);
        // Defaults to 0 when no deny time has been stored.
        return prefs.getLong("deny_permission_time_seconds", 0);
    }

    public void TurntoMainActivity() {
        LogUtil.d("TurntoMainActivity finish!");
        // The splash only finishes itself here; it does not start another activity.
        finish();
    }

}
