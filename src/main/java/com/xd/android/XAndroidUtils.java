/*
 * Static Android helpers: confirm and error dialogs, image tips shown one at a time, device,
 * network, storage and package queries, a device identifier, and small settings kept in
 * SharedPreferences. Dialog work runs inside Runnables passed to XAndroidManager's executor. Image
 * tips go through a static deque: enqueue adds a task, coreExecute polls and runs the next one,
 * and each tip's close callback clears mCurrentTask and calls coreExecute again. getDeviceMark
 * records which source produced the identifier in deviceMarkType, which getDeviceMarkType reports,
 * so it must run first. Deny times are stored as epoch seconds and compared against the 48-hour
 * and 72-hour constants.
 */
package com.xd.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sagegame.util.MD5Util;
import com.xd.XUtils;
import com.xd.android.dialog.BaseSyncTask;
import com.xd.android.dialog.CommonDialog;
import com.xd.android.id.AdvertisingIdClient;
import com.xd.android.phone.DeviceMarkType;
import com.xd.android.phone.NetworkType;
import com.xd.android.walle.ChannelInfo;
import com.xd.android.walle.ChannelReader;
import com.xd.http.HttpResult;
import com.xd.log.XLog;
import com.xd.sdk.SDKType;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class XAndroidUtils {

    /**
     * Tag shared by every XLog and Log call in this class.
     */
    private final static String LOG_KEY = "XAndroidUtils";

    /**
     * Labels returned by getNetworkByNetworkCapabilities and getNetworkByNetworkInfo for a Wi-Fi
     * transport, a cellular transport, no active network, and anything else.
     */
    private static final String NETWORK_WIFI = "wifi";
    private static final String NETWORK_CELLULAR = "mobile";
    private static final String NETWORK_NONE = "no network";
    private static final String NETWORK_UNKNOWN = "unknown";

    //编号
    private static String oaid;
    /**
     * Advertising id held in memory; null until setAdid runs, either from a caller or from the
     * background thread started by initAdid, so reads made before that lookup finishes see null.
     */
    private static String adid;

    //有序弹窗任务队列
    private static ArrayDeque<BaseSyncTask> pendingQueue = new ArrayDeque<>();
    /**
     * Task now being shown; null means idle. enqueue starts coreExecute only while this is null,
     * so each task's completion must reset it to null and call coreExecute, or every queued task
     * behind it stays pending.
     */
    private static BaseSyncTask mCurrentTask = null;

    //标记类型，默认是未知的
    private static DeviceMarkType deviceMarkType = DeviceMarkType.UNKNOWN;

    //标记是否初始化了adid
    private static boolean initAdidFlag = false;

    //3天的秒
    private static long TIME_72_HOURS_SECONDS = 24 * 3 * 60 * 60;
    /**
     * 72 hours is 259200 seconds, the image-tip suppression window in canShowImageTips; 48 hours
     * is 172800 seconds, the permission re-request window in canRequestPermissions. Both are
     * compared with System.currentTimeMillis()/1000, so stored deny times must also be in seconds.
     */
    private static long TIME_48_HOURS_SECONDS = 24 * 2 * 60 * 60;

    /**
     * 错误提示
     *
     * @param activity
     * @param serverCode
     * @param message
     * @param dealWithError true时点击确定后退出游戏，false时只关闭弹窗
     */
    public static void checkNon_200ErrorTips(Activity activity, int serverCode, String message, boolean dealWithError) {
        // Only a code other than HttpResult.SUCCEED_CODE shows a dialog. For example, serverCode
        // 500 with message "timeout" shows "timeout(500)" under the title "提示", and the dialog
        // cannot be dismissed by back or an outside touch.
        if (serverCode != HttpResult.SUCCEED_CODE) {
            XAndroidUtils.showDialog(activity, message + "(" + serverCode + ")", false, new IDialogBtnInfo() {
                @Override
                public void onClick() {
                    if (dealWithError) {
                        // Kills the app's own process when dealWithError is true; otherwise the
                        // click only runs through showDialog's dismiss.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

                @Override
                public String getDesc() {
                    return "确定";
                }
            }, "提示");
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        // The service lookup can give null, so the method logs and returns instead of throwing on
        // the hasVibrator call.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (null == vibrator) {
            XLog.d(LOG_KEY, "vibrator 服务为空！");
            return;
        }
        // Checking hasVibrator first keeps vibrate from running on hardware without a motor; the
        // device only logs in that case.
        if (vibrator.hasVibrator()) {
            //震动 毫秒
            vibrator.vibrate(milliseconds);
        } else {
            XLog.d(LOG_KEY, "该设备没有震动器！");
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID. Any exception, such as the platform blocking the lookup,
     * is logged and the initial empty string is returned; a successful lookup passes through
     * whatever the provider returns.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d(LOG_KEY, "getAndroidId 敏感权限已屏蔽！");
        }
        return androidId;
    }

    /**
     * Builds a repeatable id from build properties: a fixed numeric prefix followed by one digit
     * per Build field, the last digit of its length (a 12-character BOARD contributes "2"). The
     * same build yields the same UUID across installs and reinstalls; any exception yields "".
     */
    private static String getDeviceUUID() {
        try {
            String dev = "3883756" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 + Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            // The int hash codes of the digit string and of Build.SERIAL are widened to long for
            // the UUID's high and low halves, so a negative hash fills its upper 32 bits with
            // ones.
            return new UUID(dev.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" for a null context or when any lookup throws, for example when the phone-state
     * permission is missing. On API 26 and up it first calls getImei by reflection and falls back
     * to getDeviceId when that gives an empty result; below API 26 it uses getDeviceId directly.
     */
    public static String getImei(Context context) {
        String imei = "";
        if (null != context) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Reflection keeps this call from binding directly to a method that only
                        // exists from API 26, and its own catch lets the getDeviceId fallback
                        // still run if the reflective call fails.
                        Method getImei = telephonyManager.getClass().getMethod("getImei");
                        getImei.setAccessible(true);
                        imei = (String) getImei.invoke(telephonyManager);
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(imei)) {
                        imei = telephonyManager.getDeviceId();
                    }
                } else {
                    imei = telephonyManager.getDeviceId();
                }

            } catch (Exception e) {
            }
        }
        return imei;
    }

    /**
     * 通过string的key来获取对应的值
     *
     * @param mContext
     * @param key
     * @return
     */
    public static String getStringsValue(Context mContext, String key) {
        String value = "";
        // 获得资源Id
        int resId = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        // 如果没有找到相对应的string资源id时，resId = 0
        if (resId != 0) {
            // Resources are looked up by name at runtime, so the key must match a string resource
            // name in the host app's package, not the SDK's.
            value = mContext.getResources().getString(resId);
        }
        return value;
    }

    /**
     * 通过string-array的key来获取对应的值
     *
     * @param mContext
     * @param key      对应的String-array的名称
     * @return
     */
    public static String[] getStringArrayValue(Context mContext, String key) {
        String[] value = null;
        int resId = mContext.getResources().getIdentifier(key, "array", mContext.getPackageName());
        // 如果没有在"values"下的array.xml中找到相对应的资源id时，resId = 0
        if (resId != 0) {
            value = mContext.getResources().getStringArray(resId);
        }
        // Unlike getStringsValue, a missing array yields null rather than an empty array, so
        // callers must check for null before indexing.
        return value;
    }

    public static void showTips(Activity activity, String tips) {
        // Shows a short toast and mirrors the same text to the log; the call must come from a
        // thread that can show a Toast.
        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
        XLog.d(LOG_KEY, tips);
    }

    public static void showDialog(Activity activity, String message, boolean cancelable, IDialogBtnInfo confirm, String title) {
        // The whole build-and-show sequence, including the layout inflation, runs inside the
        // executor's Runnable, so the method returns before the dialog appears.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // Layout and view ids are resolved by resource name through XResUtils, so the
                // "xd_dialog_common" layout and its title, content and confirm ids must exist in
                // the packaged resources.
                View dialogView = LayoutInflater.from(activity).inflate(XResUtils.getLayoutID("xd_dialog_common", activity), null);

                TextView title_tv = dialogView.findViewById(XResUtils.getID("xd_textView_dialog_common_title", activity));
                title_tv.setText(title);

                TextView content_tv = dialogView.findViewById(XResUtils.getID("xd_textView_dialog_common_contend", activity));
                content_tv.setText(message);

                //创建自定义居中Dialog
                Dialog dialog = new CommonDialog.Builder(activity).setContentView(dialogView)
                        .setTitle(title)
                        .setMessage(message)
                        .creatEmptyBtnPortraitDialog();

                View confirm_tv = dialogView.findViewById(XResUtils.getID("xd_textView_dialog_common_confirm", activity));
                confirm_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XLog.d(LOG_KEY, "点击了确定");
                        confirm.onClick();
                        dialog.dismiss();
                    }
                });
                // The dialog is always non-cancelable, so the confirm view is the only way to
                // close it; its listener runs confirm.onClick before dismiss.
                dialog.setCancelable(false);
                //show弹窗
                dialog.show();
            }
        });
    }

    /**
     * Two-button variant built with AlertDialog on the calling thread; only show() is posted to
     * the executor. confirm and cancel must be non-null because getDesc is read immediately for
     * the button labels. A title is set only when non-empty, so an empty title leaves the dialog
     * without a title bar.
     */
    public static void showDialog(Activity activity, String message, boolean cancelable, IDialogBtnInfo confirm, IDialogBtnInfo cancel, String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirm.getDesc(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XLog.d(LOG_KEY, "点击了确定");
                        confirm.onClick();
                        // The caller's callback runs before dismiss, so a callback that kills the
                        // process, like the one in showErrorDialog, ends the app before the dialog
                        // closes.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(cancel.getDesc(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XLog.d(LOG_KEY, "点击了取消");
                        cancel.onClick();
                        dialog.dismiss();
                    }
                });
        if (XUtils.isNotEmpty(title)) {
            dialog.setTitle(title);
        }
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * Error dialog with an empty title whose confirm action kills the process, so acknowledging
     * the message always ends the app.
     */
    public static void showErrorDialog(final Activity activity, String message) {
        XAndroidUtils.showDialog(activity, message, false, new IDialogBtnInfo() {
            @Override
            public void onClick() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public String getDesc() {
                return "结束游戏";
            }
        }, "");
    }

    /**
     * 当前活动的顺序执行
     *
     * @param task
     * @param id
     * @param isFirst
     * @param forceKeepTaskID
     */
    private static void enqueue(BaseSyncTask task, String id, Boolean isFirst, Boolean forceKeepTaskID) {
        // Stamps the task with id. Unless forceKeepTaskID is true, it first removes any queued
        // entry equal to the task by ArrayDeque's equals-based remove. isFirst puts the task at
        // the head, otherwise at the tail. With the queue at [A], X running and enqueue(B, id,
        // true, false), the queue becomes [B, A] and nothing starts until X completes. The Boolean
        // arguments are unboxed, so passing null throws.
        Log.e(LOG_KEY, "enqueue：" + id);
        task.id = id;
        Log.e(LOG_KEY, "OneByOne：The task id = :" + task.id);
        Log.e("activityCoverOneByeOne", "The task id = :" + task.id);
        if (!forceKeepTaskID) {
            pendingQueue.remove(task);
        }
        if (isFirst) {
            pendingQueue.offerFirst(task);
        } else {
            pendingQueue.offer(task);
        }
        Log.e(LOG_KEY, "OneByOne：The pendingQueue size = :" + pendingQueue.size());
        Log.e(LOG_KEY, "The pendingQueue size = :" + pendingQueue.size());
        if (mCurrentTask == null) {
            Log.e(LOG_KEY, "此时没有其它任务，单独执行任务");
            coreExecute();
        }
    }

    /**
     * 当前活动的顺序执行
     */
    private static void coreExecute() {
        Log.e(LOG_KEY, "coreExecute");
        // poll returns null on an empty queue, which also resets mCurrentTask to null and marks
        // the queue idle for the next enqueue. doTask runs synchronously on the caller's thread;
        // the image-tip task only posts a Runnable, so this returns at once.
        mCurrentTask = pendingQueue.poll();
        if (mCurrentTask != null) {
            Log.e(LOG_KEY, "id = :" + mCurrentTask.id);
            Log.e(LOG_KEY, "executing currentTask id = :" + mCurrentTask.id);
            Log.e(LOG_KEY, "----------------------end----------------------");
            mCurrentTask.doTask();
        }
    }

    public static void showImageTipsWithUrlArrayDeque(Activity activity, String imageUrl, String denyKey) {
        Log.e(LOG_KEY, "showImageTipsWithUrlArrayDeque");
        // The task's confirm callback is the queue's completion signal. It runs both when the user
        // closes the tip and when the tip is suppressed by its deny time, so a suppressed tip
        // passes straight on to the next queued one.
        BaseSyncTask task = new BaseSyncTask() {
            @Override
            public void doTask() {
                showImageTipsWithUrl(activity, imageUrl, denyKey, new IDialogBtnInfo() {
                    @Override
                    public void onClick() {
                        mCurrentTask = null;
                        coreExecute();
                    }

                    @Override
                    public String getDesc() {
                        return null;
                    }
                });
            }
        };
        // denyKey doubles as the task id; the task is appended to the tail, and any queued entry
        // equal to it is removed first.
        enqueue(task, denyKey, false, false);
    }

    /**
     * 常用来显示活动，弹出图片tips带蒙板，几天不再显示等功能
     *
     * @param activity
     * @param imageUrl
     * @param denyKey  关闭时长键位，不同的tips对应不同的denyKey
     * @param confirm  确定回调
     */
    public static void showImageTipsWithUrl(Activity activity, String imageUrl, String denyKey, IDialogBtnInfo confirm) {
        // On the executor, it inflates the tips layout, checks the deny window for denyKey, starts
        // an async Glide load with a placeholder drawable, and builds the dialog. The dialog is
        // built even when it will not be shown.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                View dialogView = LayoutInflater.from(activity).inflate(XResUtils.getLayoutID("xd_dialog_imageview_tips", activity), null);

                final ImageView imageView = dialogView.findViewById(XResUtils.getID("xd_dialog_imageview_tips_imageview", activity));

                // The suppression check runs when the Runnable executes, not when the tip was
                // queued, so a deny time written by an earlier tip with the same key applies to
                // later tips.
                boolean needShow = XAndroidUtils.canShowImageTips(activity, denyKey);
                Log.e(LOG_KEY, "denyKey：" + denyKey);
                Log.e(LOG_KEY, "needShow：" + needShow);

                Glide.with(activity)
                        .load(imageUrl)
                        .placeholder(XResUtils.getDrawableID("xd_dialog_imageview_tips_imageview_default", activity))
                        .into(imageView);

                //创建自定义居中Dialog
                Dialog dialog = new CommonDialog.Builder(activity).setContentView(dialogView)
                        .creatEmptyBtnPortraitDialog(true);

                View close_iv = dialogView.findViewById(XResUtils.getID("xd_dialog_imageview_tips_close", activity));
                close_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XLog.d(LOG_KEY, "点击了关闭");

                        // The checkbox is read only when the close view is tapped; checking it and
                        // leaving the dialog any other way stores nothing.
                        CheckBox checkBox = dialogView.findViewById(XResUtils.getID("xd_dialog_imageview_tips_checkbox", activity));
                        if (checkBox.isChecked()) {
                            XLog.d(LOG_KEY, "勾选了三日内不再显示！");
                            // Stored in epoch seconds under a prefs file named for denyKey.
                            // Closing at t=1000000 with the box checked hides this key's tips
                            // until t reaches 1259200.
                            long timeSeconds = System.currentTimeMillis() / 1000;
                            XAndroidUtils.setTipsDenyTime(activity, timeSeconds, denyKey);
                        }

                        // Direct callers may pass a null confirm, so both the close path and the
                        // suppressed path check for null before calling it.
                        if (confirm != null) {
                            confirm.onClick();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                // When suppressed, confirm still fires without any UI, so the queue advances as
                // though the user had closed the tip.
                if (needShow) {
                    dialog.show();
                } else {
                    if (confirm != null) {
                        confirm.onClick();
                    }
                }
            }
        });
    }

    /**
     * 打开APP权限设置界面
     *
     * @param activity 调用的Activity
     */
    public static void openPermissionsSetting(Activity activity) {
        // Opens this app's details screen in system settings. If startActivity throws, for example
        // when no activity handles that action, it falls back to the general settings screen; that
        // fallback call has no catch of its own.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("android.settings.SETTINGS");
            activity.startActivity(intent);
        }
    }

    /**
     * 打开应用商店
     *
     * @param activity
     * @param packageName
     */
    public static void openGooglePlay(Activity activity, String packageName) {
        // packageName is the store app's own package and is used only to target the intent;
        // appPackageName is this app's package, the listing that gets opened. If either is empty,
        // nothing happens.
        String appPackageName = getPackageName(activity);
        if (XUtils.isEmpty(packageName) || XUtils.isEmpty(appPackageName)) {
            return;
        }

        // When the store app is installed, a market: URI is sent to that package alone; otherwise
        // the https store page is opened in whichever app handles it, usually the browser.
        if (XAndroidUtils.isAppInstalled(activity, packageName)) {
            XLog.d(LOG_KEY, "已安装，打开应用商店");
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            XLog.d(LOG_KEY, "未安装，打开浏览器");
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        XAndroidUtils.oaid = oaid;
    }

    public static String getAdid() {
        return adid;
    }

    public static void setAdid(String adid) {
        Log.e(LOG_KEY, "setAdid adid: " + " " + adid);
        XAndroidUtils.adid = adid;
    }

    public static void initAdid(Context context) {
        Log.e(LOG_KEY, "initAdid");
        // The flag is set before the worker starts, so only the first call ever performs the
        // lookup, even if that lookup throws; every later call only logs.
        if (initAdidFlag) {
            Log.e(LOG_KEY, "already initAdid!");
        } else {
            initAdidFlag = true;
            // The advertising id lookup runs on a new single-thread executor, so the value reaches
            // setAdid asynchronously and getAdid can still return null right after this call.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adid = AdvertisingIdClient.getGoogleAdId(context.getApplicationContext());
                        Log.e(LOG_KEY, "doInitAdid adid: " + " " + adid);
                        setAdid(adid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Picks an identifier in priority order: a non-empty IMEI; for overseas builds the advertising
     * id; otherwise the id stored in SharedPreferences, then the oaid. Any path that leaves it
     * empty falls back to getXdDeviceId. Each choice also updates deviceMarkType. Example: a
     * non-overseas device with no IMEI, no stored id and a null oaid returns the hashed XD id with
     * type XD. The fallback value is not saved here.
     */
    public static String getDeviceMark(Activity activity) {
        String deviceId = "";
        Log.e(LOG_KEY, "getDeviceMark start:");
        boolean isOverseasSdk = XAndroidManager.getIns().isOverseasSdk();
        String imei = getImei(activity);
        if (XUtils.isNotEmpty(imei)) {
            deviceMarkType = DeviceMarkType.IMEI;
            deviceId = imei;
            Log.e(LOG_KEY, "getDeviceMark end use imei:" + imei);
        } else if (isOverseasSdk) {
            if (XUtils.isNotEmpty(getAdid())) {
                deviceMarkType = DeviceMarkType.OAID;
                deviceId = adid;
                Log.e(LOG_KEY, "getDeviceMark end use adid:" + adid);
            }
        } else {
            String localDeviceId = getSharedPreferencesDeviceId(activity);
            if (XUtils.isNotEmpty(localDeviceId)) {
                deviceMarkType = DeviceMarkType.XD;
                deviceId = localDeviceId;
                Log.e(LOG_KEY, "getDeviceMark end use getSharedPreferencesDeviceId deviceId:" + localDeviceId);
            } else {
                String oaid = getOaid();
                if (XUtils.isNotEmpty(oaid)) {
                    // An oaid equal to this zero-filled literal is logged and skipped, leaving
                    // deviceId empty so the XD fallback below applies.
                    if (!"00000000-0000-0000-0000-000000000000".equals(oaid)) {
                        deviceMarkType = DeviceMarkType.OAID;
                        deviceId = oaid;
                        Log.e(LOG_KEY, "getDeviceMark end use oaid:" + oaid);
                    } else {
                        Log.e(LOG_KEY, "getDeviceMark 无效oaid 不赋值:" + oaid);
                    }
                }
            }
        }
        if (XUtils.isEmpty(deviceId)) {
            deviceMarkType = DeviceMarkType.XD;
            deviceId = XAndroidUtils.getXdDeviceId(activity);
            Log.e(LOG_KEY, "getDeviceMark end use xd deviceId:" + deviceId);
        }
        return deviceId;
    }

    /**
     * Returns the id of the type chosen by the most recent getDeviceMark call, or UNKNOWN's id
     * before any such call. The activity argument is not read.
     */
    public static int getDeviceMarkType(Activity activity) {
        return deviceMarkType.getId();
    }

    /**
     * 获取手机电量
     */
    public static int getBatteryLevel(Activity activity) {
        // From API 21 it reads the capacity percentage from BatteryManager. Earlier versions read
        // the sticky battery broadcast through registerReceiver with a null receiver and compute
        // level*100/scale; level 45 with scale 50 gives 90. A null intent gives 0.
        int batteryLevel = 0;

        // 判断os版本大于21版本，则代表5.0以上版本
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            // 获取手机当前电量（关于电池的一切）
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Context context = new ContextWrapper(activity.getApplicationContext());
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            batteryLevel = intent != null
                    ? (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    : 0;
        }

        return batteryLevel;
    }

    /**
     * 获取os版本号
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Resolves the label resource id from this package's ApplicationInfo, returning "" when that
     * info cannot be read.
     */
    public static String getAppName(Activity activity) {
        ApplicationInfo applicationInfo = XAndroidUtils.getApplicationInfo(activity);
        if (applicationInfo != null) {
            return activity.getResources().getString(applicationInfo.labelRes);
        }
        return "";
    }

    public static String getPackageName(Activity activity) {
        return activity.getPackageName();
    }

    /**
     * 获取app版本号
     *
     * @param activity
     * @return
     */
    public static String getVersionName(Activity activity) {
        PackageInfo packageInfo = XAndroidUtils.getPackageInfo(activity);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "";
    }

    /**
     * From API 28 it returns getLongVersionCode, which includes the major-version bits; earlier it
     * returns the int versionCode widened to long. It returns 0 when package info cannot be read.
     */
    public static long getVersionCode(Activity activity) {
        PackageInfo packageInfo = XAndroidUtils.getPackageInfo(activity);
        if (packageInfo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        }
        return 0;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Full locale string such as "zh_CN", while getLanguage returns only the language part such as
     * "zh".
     */
    public static String getLanguage2() {
        return Locale.getDefault().toString();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static int getTimeZone(Activity activity) {
        // The offset includes daylight saving at the current instant and is divided in integer
        // arithmetic, so fractional zones truncate toward zero: +5:30 is 19800000 ms, which gives
        // 5, and -3:30 gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Parses the SIM operator code (MCC followed by MNC) as an int, so "46001" gives 46001. It
     * returns 0 when there is no SIM, when the code is not numeric, or when any lookup throws.
     */
    public static int getNetWorkCode(Activity activity) {
        int num = 0;
        try {
            if (!hasSim(activity)) {
                return 0;
            }
            TelephonyManager telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            num = Integer.parseInt(telephonyManager.getSimOperator());
        } catch (Exception e) {
            return 0;
        }
        return num;
    }

    /**
     * An empty operator string counts as no SIM; the TelephonyManager lookup is not null-checked
     * here, so getNetWorkCode's catch covers a failure.
     */
    private static boolean hasSim(Context context) {
        boolean res;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (TextUtils.isEmpty(telephonyManager.getSimOperator())) {
            res = false;
        } else {
            res = true;
        }
        return res;
    }


    public static String getSdkVersion(Activity activity) {
        // Returns the "xdSdkVersion" manifest meta-data value as text, or "" when it is absent.
        String version = XAndroidUtils.getMetaDataValue(activity, "xdSdkVersion");
        Log.d(LOG_KEY, "xd sdk version:" + version);
        return version;
    }

    /**
     * 获取网络类型，返回NetworkType对应的id
     *
     * @param activity
     * @return
     */
    public static int getNetWorkType(Activity activity) {
        // Returns UNKNOWN when there is no available active network. Wi-Fi that is connected or
        // connecting wins over mobile. For mobile, the generation comes from the active network's
        // subtype: LTE maps to 4G, and a subtype not listed, such as 5G NR, falls to the default
        // branch. There it counts as 3G only if the subtype name is one of three 3G names;
        // otherwise it is WWAN.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NetworkType.UNKNOWN.getId();
        }
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return NetworkType.UNKNOWN.getId();
        }

        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            NetworkInfo.State state = wifiNetworkInfo.getState();
            if (null != state && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return NetworkType.NETWORK_WIFI.getId();
            }
        }
        NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            NetworkInfo.State state = mobileNetworkInfo.getState();
            String strSubTypeName = mobileNetworkInfo.getSubtypeName();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                // The subtype is read from activeNetworkInfo rather than mobileNetworkInfo; this
                // branch is reached only after Wi-Fi was ruled out.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetworkType.NETWORK_2G.getId();
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_3G.getId();
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.NETWORK_4G.getId();
                    default:
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || strSubTypeName.equalsIgnoreCase("WCDMA")
                                || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            return NetworkType.NETWORK_3G.getId();
                        } else {
                            return NetworkType.NETWORK_WWAN.getId();
                        }
                }
            }
        }
        return NetworkType.UNKNOWN.getId();
    }

    /**
     * Uses getActiveNetwork, which exists only from API 23. Null capabilities mean no active
     * network, and Wi-Fi is checked before cellular, so a network reporting both transports is
     * labeled Wi-Fi.
     */
    private static String getNetworkByNetworkCapabilities(ConnectivityManager connectivityManager) {
        NetworkCapabilities networkCapabilities = connectivityManager
                .getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities == null) {
            return NETWORK_NONE;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_CELLULAR;
        }
        return NETWORK_UNKNOWN;
    }

    /**
     * Uses the NetworkInfo-based path with the same labels: no network when nothing is active and
     * available, then Wi-Fi, then mobile, each by connected-or-connecting state.
     */
    private static String getNetworkByNetworkInfo(ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NETWORK_NONE;
        }
        if (isNetworkAvailable(connectivityManager, ConnectivityManager.TYPE_WIFI)) {
            return NETWORK_WIFI;
        }
        if (isNetworkAvailable(connectivityManager, ConnectivityManager.TYPE_MOBILE)) {
            return NETWORK_CELLULAR;
        }
        return NETWORK_UNKNOWN;
    }

    /**
     * CONNECTING counts as available as well as CONNECTED, so a network still being brought up is
     * reported as present.
     */
    private static boolean isNetworkAvailable(ConnectivityManager manager, int networkType) {
        boolean res = false;
        NetworkInfo info = manager.getNetworkInfo(networkType);
        if (info != null) {
            NetworkInfo.State state = info.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING)) {
                res = true;
            }
        }
        return res;
    }

    public static int getCurrentVolume(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // Returns the raw index of the music stream, not a percentage; its range depends on the
        // device's maximum for that stream.
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return current;
    }

    /**
     * Width and height come from the resources' display metrics in the current orientation, for
     * example "1080x2340".
     */
    public static String getResolution(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Reads metrics from the window's default display rather than from resources; density is the
     * scale factor from dp to px, for example 2.75.
     */
    public static float getDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * Scans /proc/cpuinfo for the first line containing "Hardware" and returns the text after its
     * colon. If no line matches, the loop ends with line set to null, so the method returns null.
     * On an IOException it returns whatever line held when the read failed.
     */
    public static String getCpuName() {
        String line = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    line = line.split(":")[1].trim();
                    break;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            Log.e(LOG_KEY, "获取cpu名称失败，error message：" + e.getMessage());
        }
        return line;
    }

    /**
     * On API 21 and up it returns every supported ABI in preference order; on earlier versions it
     * returns the two legacy fields.
     */
    public static String[] getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        } else {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    /**
     * Counts entries whose whole name is "cpu" followed by digits, so cpu0 to cpu7 gives 8, while
     * cpufreq and cpuidle are excluded. It returns 1 when the directory cannot be listed.
     */
    public static int getCpuCoresNumber() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                String path = pathname.getName();
                if (Pattern.matches("cpu[0-9]+", path)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(new CpuFilter());
        if (files != null) {
            return files.length;
        } else {
            Log.e(LOG_KEY, "获取Cpu核数失败，默认为1");
            return 1;
        }
    }

    public static File getDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getExternalDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getDataDirectory() {
        return Environment.getDataDirectory();
    }

    /**
     * Total bytes are block count times block size on the data partition, for example 31250000
     * blocks of 4096 bytes is 128000000000 bytes, formatted into a readable size. The long getters
     * exist from API 18; the int getters before that cap each value at the int range.
     */
    public static String getRomTotal(Activity activity) {
        String romTotal = "";

        // 获得ROM存储
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }

        romTotal = Formatter.formatFileSize(activity, totalBlocks * blockSize);

        return romTotal;
    }

    /**
     * Uses available blocks, meaning the space an app can use, not free blocks. The result is
     * multiplied and formatted the same way as getRomTotal.
     */
    public static String getRomFree(Activity activity) {
        String romFree = "";

        // 获得ROM存储
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        romFree = Formatter.formatFileSize(activity, availableBlocks * blockSize);

        return romFree;
    }

    /**
     * Available memory comes from ActivityManager.MemoryInfo and is returned as a formatted
     * string, unlike getRamTotal, which returns whole megabytes.
     */
    public static String getRamFree(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(activity, mi.availMem);
    }

    /**
     * Parses the first line of /proc/meminfo, such as "MemTotal: 3809344 kB". The second token
     * times 1024 gives bytes, which is then divided down to whole MB: 3809344 kB gives 3720. It
     * returns 0 when the file cannot be read.
     */
    public static int getRamTotal(Activity activity) {
        long totalRamMemory = 0;
        String path = "/proc/meminfo";
        String firstLine = "";
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            firstLine = bufferedReader.readLine();
            totalRamMemory = Long.parseLong(firstLine.split("\\s+")[1]) * 1024;
            bufferedReader.close();
        } catch (IOException e) {
            Log.e(LOG_KEY, "读取系统内存信息文件失败, error message: " + e.getMessage());
        }
        return (int) (totalRamMemory / 1024 / 1024);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Activity activity, float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Linear scan of the installed package list. Empty names and an empty list both give false. On
     * API 30 and up, the list only includes packages visible to this app under the platform's
     * package-visibility rules.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        if (XUtils.isEmpty(packageName)) {
            return false;
        }
        List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
        if (XUtils.isEmpty(installedPackages)) {
            return false;
        }
        for (PackageInfo pi : installedPackages) {
            if (packageName.equals(pi.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the package lookup fails, so callers must check before reading fields.
     */
    public static ApplicationInfo getApplicationInfo(Activity activity) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = activity.getPackageManager().getApplicationInfo(getPackageName(activity), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_KEY, "获取ApplicationInfo失败");
        }
        return applicationInfo;
    }

    private static PackageInfo getPackageInfo(Activity activity) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(activity), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_KEY, "获取PackageInfo失败");
        }
        return packageInfo;
    }

    /**
     * Joins the ANDROID_ID (followed by "|" when present) with the dash-free build UUID and
     * returns the MD5Util hash of that text. When nothing was collected or hashing throws, it
     * returns a random dash-free UUID, which differs on every call unless the caller saves it, for
     * example with setSharedPreferencesDeviceId.
     */
    private static String getXdDeviceId(Context context) {
        String origin = "";
        StringBuilder stringBuilder = new StringBuilder();
        String androidId = getAndroidId(context);
        String uuid = getDeviceUUID().replace("-", "");
        Log.d(LOG_KEY, "androidId:" + androidId);
        Log.d(LOG_KEY, "uuid:" + uuid);
        if (androidId != null && androidId.length() > 0) {
            stringBuilder.append(androidId);
            stringBuilder.append("|");
        }

        if (uuid != null && uuid.length() > 0) {
            stringBuilder.append(uuid);
        }

        if (uuid != null && uuid.length() > 0) {
            stringBuilder.append(uuid);
        }

        if (stringBuilder.length() > 0) {
            try {
                origin = stringBuilder.toString();
                return MD5Util.md5(origin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d(LOG_KEY, "use randomUUID");
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into file and then recycles it, so the caller
     * must not draw that bitmap afterwards. A write failure is only logged, and publishing to the
     * gallery still proceeds. API 29 and up inserts a MediaStore image under DCIM and copies the
     * file's bytes into it; older versions ask the media scanner to index the file path.
     */
    public static void savePhotoAlbum(Context context, Bitmap screenshot, File file) {
        try {
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            if (!screenshot.isRecycled()) {
                screenshot.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, getMimeType(file));
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            // insert can return null when the provider refuses the row, in which case nothing is
            // copied and the method returns quietly.
            final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            try (OutputStream stream = resolver.openOutputStream(uri);
                 FileInputStream fileInputStream = new FileInputStream(file)) {
                FileUtils.copy(fileInputStream, stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(LOG_KEY, "andorid 29以下写入图片到相册：" + file.getAbsolutePath());
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"}, (path, uri) -> {
                        Log.d(LOG_KEY, "andorid 29以下写入图片到相册完毕：" + file.getAbsolutePath());
                    });
        }
    }

    /**
     * Guesses the type from the file name's extension using the JDK's file-name map, so "shot.jpg"
     * gives "image/jpeg"; an unknown extension gives null.
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(file.getName());
        return type;
    }

    /**
     * Reads channel info embedded in the installed APK at sourceDir through ChannelReader. It
     * returns "" when the path is empty, the file is missing, or no channel info is found.
     */
    public static String getChannelId(Activity activity) {
        String channelId = "";
        String sourceDir = XAndroidUtils.getApplicationInfo(activity).sourceDir;
        Log.e(LOG_KEY, "目标源路径：" + sourceDir);
        if (TextUtils.isEmpty(sourceDir)) {
            Log.e(LOG_KEY, "目标源路径为空");
            return channelId;
        }
        File file = new File(sourceDir);
        if (!file.exists()) {
            Log.e(LOG_KEY, "不存在该文件");
            return channelId;
        }
        ChannelInfo info = ChannelReader.get(file);
        if (info == null) {
            Log.d(LOG_KEY, "获取channelId失败");
            return channelId;
        }
        return info.getChannel();
    }

    /**
     * Loads a properties file from the app's assets; the try-with-resources closes the stream. A
     * missing or unreadable file returns null, not an empty Properties, so callers must check for
     * null.
     */
    public static Properties loadProperties(Context context, String filePath) {
        Properties properties = new Properties();
        try (InputStream propertiesStream = context.getAssets().open(filePath)) {
            properties.load(propertiesStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return properties;
    }

    /**
     * 是否能再次请求权限
     *
     * @param context
     * @return
     */
    public static boolean canRequestPermissions(Context context) {

        // A stored value of 0 (never denied) makes the difference equal to the current epoch
        // seconds, far above the window, so the result is true. A denial stored at T blocks
        // requests until T+172800: at T+100000 the result is false.
        long denyTimeSeconds = XAndroidUtils.getDenyTime(context);
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        Log.d("SplashActivity", "canRequestPermissions: denyTimeSeconds->" + denyTimeSeconds);
        Log.d("SplashActivity", "canRequestPermissions: currentTimeSeconds->" + currentTimeSeconds);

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

    /**
     * The time must be in epoch seconds to match canRequestPermissions. commit writes
     * synchronously to the shared "yx_m_prefs" file, which several other settings in this class
     * also use under different keys.
     */
    public static void setDenyTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("deny_permission_time_seconds", time);
        editor.commit();
    }

    private static long getDenyTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        long time = sp.getLong("deny_permission_time_seconds", 0);
        return time;
    }

    public static void setLastLogintype(Context context, SDKType sdkType) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_login_sdktype", sdkType.name());
        editor.commit();
    }

    /**
     * The enum is stored by name; if the stored name no longer matches an SDKType constant,
     * valueOf throws IllegalArgumentException. With nothing stored, it returns DEFAULT.
     */
    public static SDKType getLastLogintype(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        SDKType sdkType = SDKType.valueOf(sp.getString("last_login_sdktype", SDKType.DEFAULT.name()));
        return sdkType;
    }

    /**
     * Any meta-data type is turned into text with toString, so a numeric value stored as an
     * Integer comes back as its digits. Lookup errors are swallowed and give "".
     */
    public static String getMetaDataValue(Context ctx, String name) {
        PackageManager pm = ctx.getPackageManager();
        Object value = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                value = ai.metaData.get(name);
            }
        } catch (Exception e) {
        }
        return (value == null) ? "" : value.toString();
    }

    /**
     * This stored value is what getDeviceMark's non-overseas branch checks before the oaid, so
     * saving an id here makes later calls return it with type XD.
     */
    public static void setSharedPreferencesDeviceId(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("xd_deviceId_time_seconds", deviceId);
        editor.commit();
    }

    public static String getSharedPreferencesDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        String deviceId = sp.getString("xd_deviceId_time_seconds", "");
        return deviceId;
    }

    /**
     * Stores the agreement flag in the shared prefs file; getPermission returns false until true
     * has been saved.
     */
    public static void setPermission(Context context, boolean permission) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("xd_agreement_permission", permission);
        editor.commit();
    }

    public static boolean getPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        boolean permission = sp.getBoolean("xd_agreement_permission", false);
        return permission;
    }

    /**
     * Stores a version code as a long; getNewestVersionCode returns 0 when none has been saved.
     */
    public static void setNewestVersionCode(Context context, long versionCode) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("xd_newest_version_code", versionCode);
        editor.commit();
    }

    public static long getNewestVersionCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", context.MODE_PRIVATE);
        long versionCode = sp.getLong("xd_newest_version_code", 0);
        return versionCode;
    }

    /**
     * Each denyKey gets its own prefs file, "yx_m_prefs_" plus the key, so tips with different
     * keys are suppressed independently. This file never collides with the global permission deny
     * time, even though both use the same key name.
     */
    public static void setTipsDenyTime(Context context, long time, String denyKey) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs_" + denyKey, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("deny_permission_time_seconds", time);
        editor.commit();
    }

    public static long getTipsDenyTime(Context context, String denyKey) {
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs_" + denyKey, context.MODE_PRIVATE);
        long time = sp.getLong("deny_permission_time_seconds", 0);
        return time;
    }

    /**
     * 是否能显示图片弹框
     *
     * @param context
     * @return
     */
    public static boolean canShowImageTips(Context context, String denyKey) {

        Log.d(LOG_KEY, "canShowImageTips: denyKey->" + denyKey);

        long denyTimeSeconds = getTipsDenyTime(context, denyKey);
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        Log.d(LOG_KEY, "canShowImageTips: denyTimeSeconds->" + denyTimeSeconds);
        Log.d(LOG_KEY, "canShowImageTips: currentTimeSeconds->" + currentTimeSeconds);

        long diff = currentTimeSeconds - denyTimeSeconds;

        Log.d(LOG_KEY, "canShowImageTips: currentTimeSeconds - denyTimeSeconds->" + diff);
        Log.d(LOG_KEY, "canShowImageTips: TIME_72_HOURS_SECONDS->" + TIME_72_HOURS_SECONDS);


        if (diff >= TIME_72_HOURS_SECONDS) {
            Log.d(LOG_KEY, "canShowImageTips: true");
            return true;
        } else {
            Log.d(LOG_KEY, "canShowImageTips: false");
            return false;
        }
    }

    public static String getWifiName(Context context) {
        return "";
    }

    public static void installApp(Activity activity, String apkPath) {
    }
}
