/*
 * Runs the SDK's core service: init posts a signed device activation, stores the returned setup
 * data, and reports the outcome through initFail or initSucceed. Game code reports role events
 * through uploadData, which caches them in gameData and posts a role register or role login
 * record. A role login also starts one repeating loop that posts role_session reports at most once
 * per 60 seconds. The answers update the login result's identity and session, an identity of 0
 * opens the real-name view, and failure codes 215, 216 and 206 lead to dialogs and sometimes a
 * logout.
 */
package com.galdelor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sagegame.util.SdkUtil;
import com.xd.XUtils;
import com.xd.android.IDialogBtnInfo;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.pay.XdPayService;
import com.xd.framework.common.BaseRoleDTO;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.loop.LoopUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.GameData;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdExtraType;
import com.xd.service.BaseService;
import com.galdelor.common.UrlKey;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.module.activate.dto.ActivateDTO;
import com.galdelor.module.activate.dto.ActivateResultDTO;
import com.galdelor.module.analysis.dto.BaseRoleResultDTO;
import com.galdelor.module.analysis.dto.RoleLoginDTO;
import com.galdelor.module.analysis.dto.RoleRegistDTO;
import com.galdelor.module.analysis.dto.RoleSessionDTO;
import com.galdelor.module.analysis.dto.RoleSessionResultDTO;
import com.galdelor.module.floatView.FloatService;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

/**
 * SDK服务.
 */
public class GameSDKService extends BaseService {

    /**
     * Latest game data, created in subInit, refreshed by each uploadData and read by
     * doRoleSession, so subInit must run before any role event is reported.
     */
    private GameData gameData;

    // --------------------------------- 定时器 -------------------------------------

    private int FREQUENCY_TIME = 60;
    /**
     * Epoch seconds of the last loop-triggered report; FREQUENCY_TIME is the minimum gap in
     * seconds. It starts at 0, so the first loop tick after a role login always reports.
     */
    private long lastRoleSessionTimeStamp;

    /**
     * 是否循环请求role_session
     **/
    private boolean needRoleSession = false;

    /**
     * 应用是否在前台
     **/
    private boolean isOnline = false;

    /**
     * 累计在线时间
     **/
    private int onLineCount;

    /**
     * 是否启动轮询查询role_session
     **/
    private boolean hasStartLoopRoleSession = false;

    /**
     * 防沉迷,用户id.
     */
    private String uid;

    /**
     * 防沉迷，session
     */
    private String session;

    /**
     * One DTO is created in subInit and reused for every role_session report; each report
     * overwrites its values and re-signs it.
     */
    private RoleSessionDTO roleSessionDTO;

    public GameSDKService(GameSDKServiceType gameSdkServiceType) {
        super(gameSdkServiceType);
    }

    @Override
    protected void subInit() {
        // The activity is taken before activation starts and is passed to the official SDK init
        // below. That init runs right after activateDevice returns, without waiting for the
        // activation listener.
        Activity activity = XAndroidManager.getIns().getCurrActivity();
        gameData = new GameData();
        roleSessionDTO = RoleSessionDTO.create();
        uid = "";
        session = "";
        // A failed activation fails the init.
        activateDevice(new XdInitListener() {
            @Override
            public void onFail(ErrorMsg errorMsg) {
                initFail(errorMsg);
            }

            @Override
            public void onSucceed() {
                initSucceed();
            }
        });

        // 初始化官方SDK
        SdkUtil.getInstance().init(activity);
    }

    /**
     * Each call overwrites the cached uid and session that later role_session reports send.
     */
    public void uploadData(AnalysisData data) {
        gameData.updateGameData(data);
        roleAnalysis(data);
    }

    /**
     * 获得渠道id
     */
    public String getChannelId() {
        return getChannelIdByMeta();
    }

    /**
     * 获得最新的游戏数据
     */
    public GameData getGameData() {
        return gameData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * isOnline only decides whether loop ticks add to onLineCount; it does not stop the reports
     * themselves.
     */
    @Override
    public void onResume() {
        isOnline = true;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {
        isOnline = false;
    }

    @Override
    protected void subDestroy() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * 从应用的meta-data中获取渠道ID
     */
    private String getChannelIdByMeta() {
        Activity activity = XAndroidManager.getIns().getCurrActivity();
        String cid = "";
        try {
            // If the package lookup throws, the method returns an empty string. If the key is
            // absent, Bundle.getInt yields 0, so the channel id reads "0"; a value of 12 gives
            // "12".
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            int id = bundle.getInt("galdelorChannelId");
            cid = id + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cid;
    }

    /**
     * 激活设备.
     */
    private void activateDevice(XdInitListener initSDKListener) {
        // Timestamps sent to the server are epoch seconds as text and are set before setSign on
        // each DTO.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Activity activity = getActivity();
        String url = UrlKey.ACTIVATE_PATH.getUrl();
        ActivateDTO activateDTO = ActivateDTO.create();
        activateDTO.setBaseValue(activity).setTimestamp(timestamp).setSign();
        // The listener runs once with the result; init only succeeds through onSucceed on the
        // success branch.
        HttpUtils.getIns().postJson(url, XUtils.toJson(activateDTO), httpResult -> {
            if (!httpResult.isSuccessful()) {
                log("请求失败");
                initSDKListener.onFail(ErrorMsg.create(httpResult.getCode(), httpResult.getMsg()));
                return;
            }
            log("请求成功:");
            // 每次请求更新sharedPreferencesDeviceId
            String sharedPreferencesDeviceId = XAndroidUtils.getSharedPreferencesDeviceId(activity);
            if (XUtils.isNotEmpty(sharedPreferencesDeviceId)) {
                log("更新sharedPreferencesDeviceId:" + sharedPreferencesDeviceId);
                XAndroidUtils.setSharedPreferencesDeviceId(activity, sharedPreferencesDeviceId);
            }
            ActivateResultDTO activateResultDTO = httpResult.getData();
            log("activateResultDTO:" + XUtils.toJson(activateResultDTO));
            // The whole answer is kept as JSON in the shared SDK data before its fields are
            // applied.
            GameSDKManager.get().getGameSDKData().setInitData(XUtils.toJson(activateResultDTO));
            // an answer without data keeps the stored version code
            if (activateResultDTO != null) {
                // 更新强更逻辑中储存的版本号
                long newestVersionCode = activateResultDTO.getVersion_code();
                log("更新后台最新版本号 强更逻辑 newestVersionCode:" + newestVersionCode);
                // The server's newest version code is stored for the forced-update check.
                XAndroidUtils.setNewestVersionCode(activity, newestVersionCode);
                String languageType = activateResultDTO.getLanguage_version();
                String forgetPasswordUrl = activateResultDTO.getWv_forget();
                String protocolUrl = activateResultDTO.getWv_protocol();
                boolean adCallback = activateResultDTO.getAd_callback() == 1;
                log("language:" + languageType);
                log("foregePasswordUrl:" + forgetPasswordUrl);
                log("protocolUrl:" + protocolUrl);
                log("ad_callback:" + adCallback);
                FloatService floatService = getFloatService();
                // The float service gets the forgot-password and protocol pages from the
                // activation answer.
                floatService.setForgetPasswordUrl(forgetPasswordUrl);
                floatService.setProtocolUrl(protocolUrl);
            }
            initSDKListener.onSucceed();
        }, ActivateResultDTO.class);
    }

    /**
     * These lookups cast whatever the shared service context holds for each service type.
     */
    private FloatService getFloatService() {
        return (FloatService) serviceContext.getService(GameSDKServiceType.FLOAT);
    }

    private LoginService getLoginService() {
        return (LoginService) serviceContext.getService(GameSDKServiceType.LOGIN);
    }

    private ViewService getViewService() {
        return (ViewService) serviceContext.getService(GameSDKServiceType.VIEW);
    }

    private void roleAnalysis(AnalysisData data) {

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        Activity activity = getActivity();

        gameData.updateGameData(data);

        // The uid extra may arrive as the text "null", which is turned into an empty string before
        // it is stored and sent.
        String uid = (String) data.getXdExtra(XdExtraType.UID.getName());
        if (uid.equals("null")) {
            uid = "";
        }

        this.uid = uid;
        this.session = String.valueOf(data.getXdExtra(XdExtraType.SESSION.getName()));
        BaseRoleDTO roleDTO = null;
        String url = UrlKey.ROLE_LOGIN.getUrl();

        // The scene key picks the request. Register and login post a signed record, role_session
        // sends a report at once and returns, and any other key leaves roleDTO null so nothing is
        // posted.
        if (AnalysisScene.ROLE_REGIST.getKey().equals(data.getKey())) {
            url = UrlKey.ROLE_REGIST.getUrl();
            roleDTO = RoleRegistDTO.create();
            roleDTO.setUid(uid);
            roleDTO.update(data).setBaseValue(activity).setTimestamp(timestamp).setSign();
        } else if (AnalysisScene.ROLE_LOGIN.getKey().equals(data.getKey())) {
            url = UrlKey.ROLE_LOGIN.getUrl();
            roleDTO = RoleLoginDTO.create();
            roleDTO.setUid(uid);
            roleDTO.update(data).setBaseValue(activity).setTimestamp(timestamp).setSign();

            // 开启查询role_session定时器(登录数据上传之后)
            startLoopRoleSession();
        } else if (AnalysisScene.ROLE_SESSION.getKey().equals(data.getKey())) {
            // 角色信息查询
            long current = System.currentTimeMillis() / 1000;
            doRoleSession(current);
            return;
        }

        // Reached for unknown scene keys, where url still holds the role-login default but no
        // request is built.
        if (roleDTO == null) return;

        HttpUtils.getIns().postJson(url, XUtils.toJson(roleDTO), new HttpListener<BaseRoleResultDTO>() {
            @Override
            public void onFinishRequest(HttpResult<BaseRoleResultDTO> httpResult) {
                if (!httpResult.isSuccessful()) {
                    log("请求失败");
                    return;
                }
                log("请求成功:");
                BaseRoleResultDTO baseRoleResultDTO = httpResult.getData();
                log("adcallback:" + baseRoleResultDTO.getAd_callback());
                // A server ad_callback flag on a register answer only adds a log line with the uid
                // and device mark.
                if (baseRoleResultDTO.getAd_callback()) {
                    if (AnalysisScene.ROLE_REGIST.getKey().equals(data.getKey())) {
                        log("create_role_success:userid=" + GameSDKService.this.getUid() + ",deviceid=" + XAndroidUtils.getDeviceMark(GameSDKService.this.getActivity()));
                    }
                }
            }
        }, BaseRoleResultDTO.class);
    }

    /**
     * Starts the repeating role_session check, which runs only after a role login has been
     * uploaded.
     */
    private void startLoopRoleSession() {
        // A role login also restarts a loop that identity 0 stopped.
        needRoleSession = true;
        // The flag keeps a second login from adding a second loop; later logins only set
        // needRoleSession again.
        if (hasStartLoopRoleSession) return;
        hasStartLoopRoleSession = true;
        // Counting starts as online with zero ticks, since a role login happens while the game is
        // in front.
        isOnline = true;
        onLineCount = 0;
        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                if (needRoleSession) {
                    if (isOnline) {
                        onLineCount++;
                    }
                    long current = System.currentTimeMillis() / 1000;
                    // Example with FREQUENCY_TIME 60: last 1000, a tick at 1030 skips, a tick at
                    // 1060 reports and sets last to 1060. Reports sent through the ROLE_SESSION
                    // scene do not move this timestamp.
                    if (current - lastRoleSessionTimeStamp >= FREQUENCY_TIME) {
                        // 记录时间戳
                        lastRoleSessionTimeStamp = current;
                        log("setOnline_time");
                        doRoleSession(current);
                    }
                }
            }
        }, 1000, true);
    }

    /**
     * Builds and posts one role_session report with the counted online ticks, cached uid, session
     * and game data; timeStamp is epoch seconds.
     */
    private void doRoleSession(long timeStamp) {
        ViewService viewService = getViewService();
        // The login result is fetched before the request, and the callback writes the returned
        // identity and session into that same object.
        LoginResult loginResult = getLoginService().getLoginResult();

        roleSessionDTO.setOnline_time(onLineCount).setSession(session).setUid(uid)
                .update(gameData).setBaseValue(getActivity()).setTimestamp(String.valueOf(timeStamp)).setSign();
        HttpUtils.getIns().postJson(UrlKey.ROLE_SESSION.getUrl(), XUtils.toJson(roleSessionDTO),
                new HttpListener<RoleSessionResultDTO>() {
                    @Override
                    public void onFinishRequest(HttpResult<RoleSessionResultDTO> httpResult) {
                        if (!httpResult.isSuccessful()) {
                            log("请求失败");
                            // Failure codes decide whether a health or logout dialog is shown;
                            // the pay service keeps a 216 to refuse later pays.
                            ErrorMsg errorMsg = ErrorMsg.create(httpResult.getCode(), httpResult.getMsg());
                            ((XdPayService) XdManager.get().getServiceContext().getService(XdServiceType.PAY)).checkPayState(errorMsg);
                            checkSessionTips(errorMsg);
                            return;
                        }
                        log("请求成功:");
                        // Only a successful report resets the tick count, so after a failure the
                        // next report covers the time since the last success.
                        onLineCount = 0;
                        RoleSessionResultDTO dto = httpResult.getData();
                        if (dto != null) {
                            int identity = dto.getIdentity();
                            String session = dto.getSession();
                            log("identity:" + dto.getIdentity());
                            log("session:" + dto.getSession());
                            // The returned session goes only to the login result; the session
                            // field this service sends next still comes from the last uploadData.
                            loginResult.setIdentity(identity).setSession(session);
                            // identity为0时停止查询role_session并显示实名界面
                            boolean needNotice = identity == 0;
                            // Identity 0 stops the loop's reports but not the loop itself; a later
                            // role login sets needRoleSession again.
                            if (needNotice) {
                                needRoleSession = false;
                                viewService.showRealNameView();
                            }
                        }
                    }
                }, RoleSessionResultDTO.class);
    }

    /**
     * Maps role_session failure codes to dialogs: 215 and 216 get the health title, 206 a plain
     * tip, and other codes no dialog. A 215 after a TapTap login shows nothing.
     */
    private void checkSessionTips(ErrorMsg errorMsg) {
        int code = errorMsg.getCode();
        SDKType curLoginSdkType = XAndroidUtils.getLastLogintype(getActivity());
        log("checkSessionTips code:" + code);
        log("checkSessionTips curLoginSdkType:" + curLoginSdkType);
        //如果是taptap 就不用显示该dialog
        if (code == 215 && curLoginSdkType.equals(SDKType.TAPTAP)) {
            log("================");
            log("================");
            log("code == 215 && curLoginSdkType TAPTAP skip checkSessionTips!!");
            log("================");
            log("================");
            return;
        }
        String msg = errorMsg.getMsg();
        String errorTitle = code == 215 || code == 216 ? "健康游戏提示" : "提示";
        // The dialog cannot be dismissed without its button because the boolean passed is false.
        boolean needShowDialog = code == 215 || code == 216 || code == 206;
        if (needShowDialog) {
            XAndroidUtils.showDialog(getActivity(), msg, false, new IDialogBtnInfo() {
                @Override
                public void onClick() {
                    // Only 215 and 206 log the player out on confirm; 216 just closes the dialog.
                    if (code == 215 || code == 206) {
                        getLoginService().logout();
                    }
                }

                @Override
                public String getDesc() {
                    return "确定";
                }
            }, errorTitle);
        }
    }

    public String getUid() {
        return uid;
    }
}
