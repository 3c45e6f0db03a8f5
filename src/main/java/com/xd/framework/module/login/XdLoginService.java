/*
 * Runs account login on top of interchangeable third-party login SDKs, keeping one session per
 * service instance. login() picks an ILoginSDK: the overseas SDK for overseas builds, otherwise
 * the first present of TAPTAP, XD_CN and XD_GAME, else any SDK offering LOGIN. It then hands
 * control to doLogin, whose SDKLoginListener decides the outcome. XD_CN, XD_GAME and overseas
 * results are accepted as they are; any other SDK's auth params are posted to the server in
 * startAuth before success is reported. The flags authSucceed and authing, the shared
 * xdLoginResult and currSDK form the session state, and logout, bind, delete and cancel act on
 * whatever SDK currSDK holds at that moment.
 */
package com.xd.framework.module.login;

import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.dto.XdLoginDTO;
import com.xd.framework.module.login.dto.XdLoginResultDTO;
import com.xd.framework.module.login.dto.XdUserCancelDTO;
import com.xd.framework.module.notification.XdNotificationService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.http.HttpUtils;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.DataType;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.login.BaseLoginResult;
import com.xd.sdk.login.IBindSDK;
import com.xd.sdk.login.IDeleteSDK;
import com.xd.sdk.login.ILoginSDK;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.login.SDKUploadLoginDataListener;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.ArrayList;
import java.util.List;

public class XdLoginService extends BaseService {

    /**
     * The SDK every later call goes through. login, checkFirstSdk, callSdkLogin, callSdkLogout,
     * setUploadLoginDataListener, exitSDK and showRealName all reassign it, so it reflects
     * whichever of these ran last.
     */
    private ILoginSDK currSDK;

    /**
     * Set true only once a login result is accepted, either directly from the SDK or after server
     * auth succeeds. Cleared only by clearAuth.
     */
    private boolean authSucceed = false;
    /**
     * Set true only while server auth is pending after an SDK success. It is not set during the
     * SDK's own login step.
     */
    private boolean authing = false;
    /**
     * One object is updated in place and handed to every listener, so a listener that keeps it
     * will see later clears and updates.
     */
    private XdLoginResult xdLoginResult;
    private XdLoginListener loginListener;

    public XdLoginService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Must exist before any login, because clearAuth, startAuth and userCancel use it without
        // a null check.
        xdLoginResult = XdLoginResult.create();
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        xdLoginResult.clear();
        xdLoginResult = null;
        currSDK = null;
        loginListener = null;
    }

    /**
     * 登录操作，默认登录方式
     *
     * @param loginListener 登录回调
     */
    public void login(XdLoginListener loginListener) {
        List<XParam> extras = new ArrayList<XParam>();
        // Every login overload passes extras with accountType at index 0.
        extras.add(0, XParam.create("accountType", AccountType.DEFAULT));
        login(extras, loginListener);
    }

    /**
     * 登录操作，指定登录方式
     *
     * @param type          登录账号类型
     * @param loginListener 登录回调
     */
    public void login(AccountType type, XdLoginListener loginListener) {
        List<XParam> extras = new ArrayList<XParam>();
        extras.add(0, XParam.create("accountType", type.name()));
        login(extras, loginListener);
    }

    /**
     * 登录操作，指定登录方式
     *
     * @param extras        登录时传参
     * @param loginListener 登录回调
     */
    public void login(List<XParam> extras, XdLoginListener loginListener) {
        //禁止重复登录
        if (authSucceed) {
            log("已经认证，请不要重复认证");
            // A repeat call after success re-delivers the cached result at once and does not touch
            // the SDK.
            loginListener.loginSucceed(xdLoginResult);
            return;
        }
        //禁止重复登录
        if (authing) {
            log("认证中，请不要重复认证");
            // During pending server auth a second call is dropped, and its listener never gets any
            // callback.
            return;
        }
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk! use general login!");
            currSDK = getSDKService().getSDK(SDKType.XD_OVERSEAS);
        } else {
            checkFirstSdk();
        }
        // Null here means neither the overseas lookup nor the priority chain found an SDK.
        if (currSDK == null) {//如果没有sdk，直接返回错误
            XLog.e(getType().getName(), "没有配置登录sdk，请查看配置");
            loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
            return;
        }
        log("开始登录sdk");

        // For overseas builds this assigns currSDK the overseas SDK again and installs its
        // analytics forwarder before the login starts.
        setUploadLoginDataListener();
        //注册消息推送
        getNotificationService().registerNotificationListener();
        // The listener is stored only after the checks pass, so an early failure does not replace
        // the listener of an earlier login.
        this.loginListener = loginListener;
        doLogin(extras);
    }

    /**
     * Fixed priority: TAPTAP, then XD_CN, then XD_GAME, and only if none is configured, any SDK
     * registered for the LOGIN function.
     */
    private void checkFirstSdk() {
        if (getSDKService().hasSDK(SDKType.TAPTAP)) {
            log("use taptap sdk first!");
            currSDK = getSDKService().getSDK(SDKType.TAPTAP);
        } else if (getSDKService().hasSDK(SDKType.XD_CN)) {
            log("use XD_CN sdk second!");
            currSDK = getSDKService().getSDK(SDKType.XD_CN);
        } else if (getSDKService().hasSDK(SDKType.XD_GAME)) {
            log("use XD_GAME sdk third!");
            currSDK = getSDKService().getSDK(SDKType.XD_GAME);
        } else {
            log("use default SDKFunctionType.LOGIN!");
            currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        }
    }

    private void doLogin(final List<XParam> extras) {
        // These flags are captured when doLogin is called, so the callbacks judge by the SDK
        // current at that moment. callSdkLogin calls doLogin again, which captures fresh flags.
        final boolean isGameSDK = SDKType.XD_GAME == currSDK.getType();
        final boolean isCnSDK = SDKType.XD_CN == currSDK.getType();
        final boolean isOverseasSdk = XAndroidManager.getIns().isOverseasSdk();
        currSDK.login(new SDKLoginListener() {

            @Override
            public void loginSucceed(SDKLoginResult sdkLoginResult) {
                /**
                 * cn、game sdk直接使用sdk返回的登录数据
                 */
                if (isCnSDK || isGameSDK) {
                    authSucceed = true;
                    authing = false;
                    xdLoginResult.update(sdkLoginResult.getLoginResult());
                    loginListener.loginSucceed(xdLoginResult);
                } else if (isOverseasSdk) {
                    authSucceed = true;
                    authing = false;
                    xdLoginResult.update(sdkLoginResult.getLoginResult());
                    loginListener.loginSucceed(xdLoginResult);
                    //设置支付回调
                    getPayService().setDeliverListener();
                    getNotificationService().syncFcmToken();
                } else {//其他sdk需要服务端认证
                    // Any other SDK needs a server check, so success is deferred to startAuth's
                    // response and the caller is not notified yet.
                    authing = true;
                    startAuth(sdkLoginResult);
                }

                // Analytics runs on every success path, including the deferred one, before the
                // server has answered.
                log("sdk登录成功事件上报，cn、game sdk专用");
                BaseLoginResult loginResult = sdkLoginResult.getLoginResult();
                if (loginResult != null) {
                    log("regist_mark:" + loginResult.getRegist_mark());
                    // For a new registration, SDK_REGIST is uploaded before the SDK_LOGIN event
                    // that follows.
                    if (sdkLoginResult.isRegist()) {
                        AnalysisData analysisData = new AnalysisData(AnalysisScene.SDK_REGIST.getKey());
                        getSDKService().uploadData(analysisData);
                        if (loginResult.getAd_callback() == 1) {
                            log("registration_success:userid=" + loginResult.getUid() + ",deviceid=" + XAndroidUtils.getDeviceMark(getActivity()));
                        }
                    }
                    //登录上报
                    log("上报sdk登录事件！");
                    AnalysisData analysisData = new AnalysisData(AnalysisScene.SDK_LOGIN.getKey());
                    log("uid:"+loginResult.getUid());
                    getSDKService().uploadData(analysisData);
                }
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                log("sdk登录失败");
                //清除认证信息
                clearAuth();
                loginListener.loginFail(errorMsg);
            }

            @Override
            public void onLogout() {
                log("sdk退出登录成功");
                //清除认证信息
                clearAuth();
                loginListener.onLogout();
            }

            @Override
            public void callCancel() {
                log("sdk通知进行账号注销");
                //调用服务端注销
                userCancel();
            }

            @Override
            public void callSdkLogin(SDKType sdkType) {
                log("callSdkLogin：" + sdkType);
                // DEFAULT resets the stored last login type and reruns the priority chain. Any
                // other type switches to that SDK directly. Both paths restart login with the same
                // extras and the same stored listener.
                if (sdkType == SDKType.DEFAULT) {
                    XAndroidUtils.setLastLogintype(getActivity(), SDKType.DEFAULT);
                    checkFirstSdk();
                } else {
                    currSDK = getSDKService().getSDK(sdkType);
                }
                doLogin(extras);
            }

            @Override
            public void callSdkLogout(SDKType sdkType) {
                log("callSdkLogout：" + sdkType);
                // currSDK is switched before logout(), which does nothing unless a session exists.
                currSDK = getSDKService().getSDK(sdkType);
                logout();
            }
        }, extras);
    }

    /**
     * Has an effect only for overseas builds. Elsewhere no upload listener is installed and
     * currSDK is left unchanged.
     */
    public void setUploadLoginDataListener() {
        log("设置登录状态回调");
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk!");
            currSDK = getSDKService().getSDK(SDKType.XD_OVERSEAS);
            log("setUploadLoginDataListener ~ " + currSDK.getType().getName());
            currSDK.setUploadLoginDataListener(new SDKUploadLoginDataListener() {
                @Override
                public void onUpload(AnalysisData data, boolean succeed, ErrorMsg msg) {
                    log("上报登录界面初始化完成（sdk登录界面调用）事件！");
                    if (succeed) {
                        log("[" + data.getKey() + "]登录成功!");
                    } else {
                        log("[" + data.getKey() + "]登录失败：" + msg.toJson());
                    }

                    // Each event is forwarded to the SDK service whether it reports success or
                    // failure.
                    getSDKService().uploadData(data);
                }
            });
        }
    }

    /**
     * 登出操作
     */
    public void logout() {
        if (!authSucceed) {
            log("还没登录无法注销登录");
            return;
        }
        //清除认证信息
        clearAuth();
        currSDK.logout();
    }

    /**
     * 账号绑定
     *
     * @param type         绑定账号类型
     * @param bindListener 绑定回调
     */
    public void bindAccount(AccountType type, XdBindListener bindListener) {

        if (!authSucceed) {
            log("还没登录无法绑定账号");
            bindListener.onBindFail(ErrorMsg.create(SDKResultCode.BIND_FAIL.getId(), "not login"));
            return;
        }
        //如果没有这个类型的绑定功能，直接返回
        if (!currSDK.hasFunctionType(SDKFunctionType.BIND)) {
            log("该登录sdk不支持绑定账号");
            bindListener.onBindFail(ErrorMsg.create(SDKResultCode.BIND_FAIL.getId(), "not sdk supports"));
            return;
        }

        ((IBindSDK) currSDK).bindAccount(type, bindListener);
    }

    /**
     * 删除账号
     *
     * @param deleteListener 删除结果回调
     */
    public void deleteAccount(final XdDeleteListener deleteListener) {
        if (!authSucceed) {
            log("还没登录无法删除账号");
            deleteListener.onDeleteAccount(false);
            return;
        }
        //如果没有删除账号功能，直接返回
        if (!currSDK.hasFunctionType(SDKFunctionType.DELETE)) {
            log("该登录sdk不支持删除账号");
            deleteListener.onDeleteAccount(false);
            return;
        }
        //调用删除账号功能
        ((IDeleteSDK) currSDK).deleteAccount(new XdDeleteListener() {
            @Override
            public void onDeleteAccount(boolean isSucceed) {
                // The session is cleared whatever the outcome, so even a failed delete ends the
                // local login before the caller hears the result.
                clearAuth();
                //返回删除结果回调
                deleteListener.onDeleteAccount(isSucceed);
                currSDK.logout();
            }
        });

    }

    public void exitSDK(final XdExitListener listener) {
        // Ignores the login priority chain and replaces currSDK with the LOGIN-function SDK, which
        // changes the target of later session calls.
        currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        if (currSDK == null) {
            XLog.e(getType().getName(), "没有配置登录sdk缺调用了退出游戏接口，请检查配置是否有误!");
            return;
        }
        currSDK.exitSDK(new SDKExitListener() {
            @Override
            public void onGameExit() {
                listener.onGameExit();
            }
        });
    }

    /**
     * 是否认证成功
     *
     * @return 认证成功返回true
     */
    public boolean isAuthSucceed() {
        return authSucceed;
    }

    /**
     * 获取认证结果信息
     *
     * @return 认证结果
     */
    public XdLoginResult getLoginResult() {
        // Created on demand, so callers get an empty result rather than null, for example after
        // subDestroy.
        if (xdLoginResult == null) {
            xdLoginResult = XdLoginResult.create();
        }
        return xdLoginResult;
    }

    public void showRealName() {
        // Like exitSDK, this replaces currSDK with the LOGIN-function SDK.
        currSDK = getSDKService().getSDK(SDKFunctionType.LOGIN);
        currSDK.showRealName();
    }

    private void startAuth(SDKLoginResult sdkLoginResult) {
        // Unix seconds as a string, for example 12345678 ms becomes "12345".
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        log("开始认证");

        String url = XdUrlKey.SDK_LOOGIN.getUrl();
        XdLoginDTO loginDTO = XdLoginDTO.create();
        for (XParam xParam : sdkLoginResult.getAuthParams()) {
            loginDTO.addAuthParam(xParam.getKey(), xParam.getValue());
        }
        // Auth params, CP expand, base values and timestamp are all filled in before setSign,
        // which is called last.
        loginDTO.setCpExpand().setBaseValue(getActivity()).setTimestamp(timestamp).setSign();

        HttpUtils.getIns().postJson(url, XUtils.toJson(loginDTO), result -> {
            // On failure only authing is reset, so a later login() call can start again.
            if (!result.isSuccessful()) {
                log("请求失败");
                authing = false;
                XAndroidUtils.checkNon_200ErrorTips(getActivity(),
                        result.getCode(),
                        result.getMsg(),
                        false);
                // Callers always get the generic LOGIN_FAIL code. The server's own code and
                // message go only to checkNon_200ErrorTips.
                loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
            } else {
                log("请求成功:");
                //设置支付回调
                getPayService().setDeliverListener();

                authSucceed = true;
                authing = false;

                XdLoginResultDTO data = result.getData();
                xdLoginResult.setToken(data.getToken())
                        .setUid(data.getUid())
                        .setSession(data.getSession())
                        .setChannel(data.getChannel());
                // The server's expand data goes back to the SDK as an extra under the SDK_EXPAND
                // key before the caller is notified.
                currSDK.addExtra(XParam.create(DataType.SDK_EXPAND.getKey(), data.getExpand()));
                loginListener.loginSucceed(xdLoginResult);
            }
        }, XdLoginResultDTO.class);
    }

    private void userCancel() {
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        log("用户注销");

        String url = XdUrlKey.USER_CANCEL.getUrl();
        XdUserCancelDTO xdUserCancelDTO = XdUserCancelDTO.create();
        // Uses the uid of the current session, which clearAuth resets, so cancellation should run
        // before any clear.
        xdUserCancelDTO.setUid(xdLoginResult.getUid());
        xdUserCancelDTO.setBaseValue(getActivity()).setTimestamp(timestamp).setSign();

        HttpUtils.getIns().postJson(url, XUtils.toJson(xdUserCancelDTO), result -> {
            if (!result.isSuccessful()) {
                log("请求失败");
            } else {
                log("请求成功:");
            }
            // Logout is attempted whether the cancel request succeeded or failed.
            log("调用登出功能");
            logout();
        }, Object.class);
    }

    /**
     * The single reset point for both flags, the shared result and the pay state, used by the
     * failure, logout and delete paths.
     */
    private void clearAuth() {
        authSucceed = false;
        authing = false;
        xdLoginResult.clear();
        getPayService().clearPayState();
    }

    /**
     * Each accessor looks the service up again on every call instead of caching it.
     */
    private XdSDKService getSDKService() {
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }

    private XdPayService getPayService() {
        return (XdPayService) serviceContext.getService(XdServiceType.PAY);
    }

    private XdNotificationService getNotificationService() {
        return (XdNotificationService) serviceContext.getService(XdServiceType.NOTIFICATION);
    }
}
