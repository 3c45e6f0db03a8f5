/*
 * Acts as the single entry point of the SDK. One shared instance holds device data and a
 * ServiceContext with one service per XdServiceType, and its public calls forward to those
 * services, each looked up by type and cast on every call. init must finish before most other
 * calls, because they use the service context that init creates and destroy clears. Several calls
 * first store the passed Activity as the current one, and report analytics events through the SDK
 * service around the forwarded call. Activity lifecycle, result and permission callbacks pass
 * straight to the service context.
 */
package com.xd.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.xd.XParam;
import com.xd.android.IActivityResult;
import com.xd.android.ILifeCycle;
import com.xd.android.PreStore;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.android.phone.DeviceMarkType;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceFactory;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.advert.XdAdvertService;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdBindListener;
import com.xd.framework.module.login.XdDeleteListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.notification.XdNotificationService;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.XdPayService;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.framework.module.share.XdShareListener;
import com.xd.framework.module.share.XdShareService;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.XdSDK;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.share.ShareParams;
import com.xd.service.ServiceContext;
import com.xd.service.ServiceContextListener;

import java.util.List;

/*
 * SDK入口；管理各模块服务，并把生命周期事件分发给它们
 */
public class XdManager implements ILifeCycle, IActivityResult {


    /**
     * Device details built during init from strings plus the device mark and channel id; null
     * before init and after destroy.
     */
    private XdData xdData;

    /**
     * Holds every module service; null until init runs and again after destroy, so calls that go
     * through it need init first.
     */
    private ServiceContext serviceContext;

    private static XdManager ins;
    /**
     * Set true only when all services report a successful init, and reset on init failure or
     * destroy; it gates repeat init calls and getChannelId.
     */
    private boolean inited;

    private XdManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static XdManager get() {
        if (ins == null) {
            ins = new XdManager();
        }
        return ins;
    }

    public XdData getXdData() {
        return xdData;
    }

    /**
     * Returns true only when the current activity's device mark type id equals the OAID type id;
     * any other mark type gives false.
     */
    public boolean chekckAdid() {
        Log.e("XdManager", "chekckDeviceId start!");
        Activity activity= XAndroidManager.getIns().getCurrActivity();
        XAndroidUtils.getDeviceMark(activity);
        int deviceType= XAndroidUtils.getDeviceMarkType(activity);
        if (DeviceMarkType.OAID.getId()==deviceType){
        return true;
        }else return false;
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }

    /**
     * 初始化SDK
     */
    public void init(final Activity activity, final XdInitListener listener) {
        // A finished init is not repeated: the listener is told of success at once and nothing is
        // rebuilt.
        if (inited) {
            listener.onSucceed();
            return;
        }
        // The current activity and application context are stored before the logging, storage and
        // device data steps below run.
        XAndroidManager.getIns().setCurrActivity(activity);
        XAndroidManager.getIns().setContext(activity.getApplicationContext());
        // 日志模块初始化
        XLog.init();
        // 本地存储 初始化
        PreStore.getIns().init();
        // 设备信息解析
        xdData = new XdData();
        xdData.updateByStrings();
        xdData.setDeviceId(XAndroidUtils.getDeviceMark(activity));
        xdData.setChannelId(XAndroidUtils.getChannelId(activity));

        //将所有服务放入serviceContext里面
        serviceContext = new ServiceContext();
        // Adds one service per enum value, in the enum's declaration order.
        for (XdServiceType serviceType : XdServiceType.values()) {
            serviceContext.addService(XdServiceFactory.create(serviceType));
        }

        // Init completes through this callback, and the manager counts as initialized only once it
        // reports success.
        serviceContext.initAllServices(new ServiceContextListener() {
            public void onSucceed() {
                XLog.d("XdManager", "XdManager init succeed!");
                // Set before the listener is called, so code inside the listener can already call
                // getChannelId.
                inited = true;

                listener.onSucceed();
                XLog.d("XdManager", "上报启动（sdk初始化后自动调用）事件！");
                // The game start event is reported only after the caller has been told of success.
                getSDKService().uploadData(new AnalysisData(AnalysisScene.GAME_START.getKey()));

            }

            public void onFail(ErrorMsg errorMsg) {
                XLog.d("XdManager", "XdManager init failed:" + errorMsg.getMsg());
                // Left false so a later init call runs the whole setup again.
                inited = false;
                listener.onFail(errorMsg);
            }
        });

    }

    public void uploadData(AnalysisData analysisData) {
        getSDKService().uploadData(analysisData);
    }

    public void behaviorLog(BehaviorData behaviorData) {
        getSDKService().behaviorLog(behaviorData);
    }

    /**
     * 登录，并上报登录界面和登录成功事件
     */
    public void login(final Activity activity, final XdLoginListener listener) {
        //接收activity
        XAndroidManager.getIns().setCurrActivity(activity);
        XLog.d("XdManager", "上报登录界面初始化完成（sdk登录界面调用）事件！");
        // The page behavior is logged and the GAME_INITIALIZE scene uploaded before the login flow
        // starts, so both are sent even if login later fails.
        XdSDK.behaviorLog(new BehaviorData(
                "sdkClientLoginPage"
        ));
        getSDKService().uploadData(new AnalysisData(AnalysisScene.GAME_INITIALIZE.getKey()));

        // The caller's listener is wrapped: success also logs a login success behavior before it
        // is forwarded, while failure and logout pass through unchanged.
        getLoginService().login(new XdLoginListener() {
            @Override
            public void loginSucceed(XdLoginResult result) {
                XdSDK.behaviorLog(new BehaviorData(
                        "sdkLoginSuccess"
                ));
                listener.loginSucceed(result);
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                listener.loginFail(errorMsg);
            }

            @Override
            public void onLogout() {
                listener.onLogout();
            }
        });

    }

    /**
     * Unlike the two-argument login, this form sends no behavior or analytics events and hands the
     * caller's listener directly to the login service.
     */
    public void login(final Activity activity, final AccountType accountType, final XdLoginListener listener) {
        //接收activity
        XAndroidManager.getIns().setCurrActivity(activity);
        getLoginService().login(accountType, listener);
    }

    /**
     * Works like the account type form, but passes the given parameter list to the login service.
     */
    public void login(final Activity activity, List<XParam> xParam, final XdLoginListener listener) {
        //接收activity
        XAndroidManager.getIns().setCurrActivity(activity);
        getLoginService().login(xParam, listener);
    }

    public void logout() {
        getLoginService().logout();
        XLog.d("XdManager", "上报退出登录状态事件！");
        // The logout scene is reported after the login service's logout call returns.
        getSDKService().uploadData(new AnalysisData(AnalysisScene.GAME_LOGOUT.getKey()));

    }

    public void bindAccount(AccountType accountType, XdBindListener bindCallback) {
        getLoginService().bindAccount(accountType, bindCallback);
    }

    public void deleteAccount(XdDeleteListener deleteCallback) {
        getLoginService().deleteAccount(deleteCallback);
    }

    public void exitSDK(XdExitListener listener) {
        getLoginService().exitSDK(listener);
    }

    public void pay(final Activity activity, XdPayParams xdPayParams, final XdPayListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        // PAYMENT_OPEN is uploaded as soon as the pay call returns, without waiting for the
        // listener, so it is reported whatever the payment outcome.
        getPayService().pay(xdPayParams, listener);
        XLog.d("XdManager", "上报游戏内拉起支付事件！");
        getSDKService().uploadData(new AnalysisData(AnalysisScene.PAYMENT_OPEN.getKey()));
    }

    /**
     * Looks up and casts the advert service on each call, so it needs init to have run.
     */
    public void showAdvert(AdvertParams advertParams, XdAdvertListener listener) {
        ((XdAdvertService) serviceContext.getService(XdServiceType.ADVERT)).showAdvert(advertParams, listener);
    }

    public void hideAdvert(AdvertParams advertParams) {
        ((XdAdvertService) serviceContext.getService(XdServiceType.ADVERT)).hideAdvert(advertParams);
    }

    public void vibrate(long millitime) {
        // Any exception from vibration is caught and printed, so the caller never sees it.
        try {
            XAndroidUtils.vibrate(XAndroidManager.getIns().getCurrActivity(), millitime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getChannelId() {
        // Before init the service context is null, so an empty string is returned instead of
        // asking the SDK service.
        if (!inited) {
            XLog.d("XdManager", "getChannelId failed! Please call after init！");
            return "";
        }
        return getSDKService().getChannelId();
    }

    /**
     * Has no init check, so it relies on init having already created the service context.
     */
    public String getSdkChannelId() {
        return getSDKService().getSdkChannelId();
    }

    //订阅、取消订阅推送专题
    public void subscribePushTopic(String topicName, XdSubscribeListener xdSubscribeListener) {
        getNotificationService().subscribePushTopic(topicName, xdSubscribeListener);
    }

    public void unsubscribePushTopic(String topicName, XdSubscribeListener xdSubscribeListener) {
        getNotificationService().unsubscribePushTopic(topicName, xdSubscribeListener);
    }

    public void share(Activity activity, ShareParams shareParams, XdShareListener shareListener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        ((XdShareService) serviceContext.getService(XdServiceType.SHARE)).share(shareParams, shareListener);
    }

    /**
     * Releases storage, the stored activity and all services, then nulls the context and device
     * data. init must run again before other calls, and destroy itself dereferences both, so it
     * needs a prior init.
     */
    public void destroy() {
        // 本地存储 销毁
        PreStore.getIns().destroy();
        // 释放动态获取Activity对象
        XAndroidManager.getIns().destroy();
        // Cleared so that a later init rebuilds everything instead of returning early.
        inited = false;
        serviceContext.destroy();
        serviceContext = null;
        xdData.destroy();
        xdData = null;
    }

    /*================生命周期和数据分配===============*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and each lifecycle callback below forward unchanged to the service context, which
        // passes them to the services; all need init to have created it.
        serviceContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        serviceContext.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onCreate(Bundle bundle) {
        serviceContext.onCreate(bundle);
    }

    @Override
    public void onStart() {
        serviceContext.onStart();
    }

    @Override
    public void onRestart() {
        serviceContext.onRestart();
    }

    @Override
    public void onResume() {
        serviceContext.onResume();
    }

    @Override
    public void onPause() {
        serviceContext.onPause();
    }

    @Override
    public void onStop() {
        serviceContext.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        serviceContext.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        serviceContext.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        serviceContext.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        serviceContext.onSaveInstanceState(outState);
    }

    @Override
    public void attachBaseContext(Context base) {
        serviceContext.attachBaseContext(base);
    }

    /**
     * Each helper finds the service registered for its type and casts it to that module's class.
     */
    private XdSDKService getSDKService() {
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }

    private XdLoginService getLoginService() {
        return (XdLoginService) serviceContext.getService(XdServiceType.LOGIN);
    }

    private XdPayService getPayService() {
        return (XdPayService) serviceContext.getService(XdServiceType.PAY);
    }

    private XdNotificationService getNotificationService() {
        return (XdNotificationService) serviceContext.getService(XdServiceType.NOTIFICATION);
    }

}
