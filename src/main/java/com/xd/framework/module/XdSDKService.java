/*
 * Owns the channel sdk objects named in XdData's sdk type list. subInit starts them one at a time
 * through initSdk, and the service reports its own init success only after the last sdk's callback
 * succeeds. The sdks list, kept in configured order, is the state every other method reads:
 * lookups return the first match, uploadData and behaviorLog pass data to each sdk, and lifecycle
 * callbacks reach the sdks that implement ILifeCycle. The advert and notification services reach
 * this service through the service context under XdServiceType.SDK.
 */
package com.xd.framework.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XUtils;
import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdManager;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.GameData;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKInitListener;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdExtraType;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道sdk服务：创建并初始化打包配置里的渠道sdk，按功能或类型查找，并把数据和生命周期分发给它们.
 */
public class XdSDKService extends BaseService {

    /**
     * Holds the sdks in creation order, which is the configured order; every lookup and dispatch
     * walks it from front to back.
     */
    private final List<ISDK> sdks = new ArrayList<>();
    private GameData gameData;

    public XdSDKService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // Created before any sdk starts, so uploadData always has a GameData to update.
        gameData = new GameData();
        initSdk(XdManager.get().getXdData().getSdkTypes(), 0);
    }

    /**
     * Channel sdks are created and started one after another; the first one that is missing or
     * fails fails the service. Only started sdks are kept, so destroy reaches just those.
     */
    private void initSdk(final List<SDKType> sdkTypes, final int index) {
        // Example: with types [A, B], A's success callback asks for index 1 and B's for index 2.
        // Index 2 equals the size, so init succeeds. An empty list succeeds at once.
        if (index >= sdkTypes.size()) {
            initSucceed();
            return;
        }
        SDKType sdkType = sdkTypes.get(index);
        final ISDK sdk = XUtils.createSDK(sdkType);
        // When a configured type has no sdk object, an error dialog is shown and init fails; later
        // types are never created.
        if (sdk == null) {
            XAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk库：" + sdkType.name());
            initFail(ErrorMsg.fromCode(SDKResultCode.INIT_FAIL));
            return;
        }
        // The sdk is added before its init reports back, so a pending or failed sdk is already in
        // the list that lookups, destroy and lifecycle dispatch walk.
        sdks.add(sdk);
        log("init sdk:" + sdkType.getName());
        sdk.init(new SDKInitListener() {
            @Override
            public void onSucceed() {
                initSdk(sdkTypes, index + 1);
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                log("init sdk failed:" + sdkType.getName() + " " + errorMsg.getMsg());
                // The chain stops here, so the types after this one are never created.
                initFail(errorMsg);
            }
        });
    }

    @Override
    protected void subDestroy() {
        for (ISDK sdk : sdks) {
            sdk.destroy();
        }
        // The list is emptied so lookups made after destroy find nothing.
        sdks.clear();
    }

    /**
     * The first configured sdk offering the function, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSDK(SDKFunctionType functionType) {
        // The cast is unchecked: if the caller asks for a type this sdk does not implement, the
        // ClassCastException comes where the result is assigned.
        for (ISDK sdk : sdks) {
            if (sdk.hasFunctionType(functionType)) {
                return (T) sdk;
            }
        }
        return null;
    }

    /**
     * Returns the first sdk whose getType matches, or null; it uses the same unchecked cast as the
     * lookup by function.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSDK(SDKType sdkType) {
        for (ISDK sdk : sdks) {
            if (sdk.getType() == sdkType) {
                return (T) sdk;
            }
        }
        return null;
    }

    public boolean hasSDK(SDKType sdkType) {
        return getSDK(sdkType) != null;
    }

    /**
     * Adds the current login's uid and session ("null" when nobody is logged in), keeps the game
     * data that pay uses, then hands the data to every sdk.
     */
    public void uploadData(AnalysisData analysisData) {
        XdLoginService loginService = (XdLoginService) serviceContext.getService(XdServiceType.LOGIN);
        XdLoginResult loginResult = loginService.getLoginResult();
        boolean login = loginService.isAuthSucceed();
        analysisData.setXdExtra(XdExtraType.UID.getName(), login ? loginResult.getUid() : "null");
        analysisData.setXdExtra(XdExtraType.SESSION.getName(), login ? loginResult.getSession() : "null");
        // The game data is refreshed before the sdks receive the data.
        gameData.updateGameData(analysisData);
        for (ISDK sdk : sdks) {
            sdk.uploadData(analysisData);
        }
    }

    /**
     * Passes the data to every sdk in configured order, with no login fields added.
     */
    public void behaviorLog(BehaviorData behaviorData) {
        for (ISDK sdk : sdks) {
            sdk.behaviorLog(behaviorData);
        }
    }

    /**
     * The channel id a sdk reports, else the one read from the apk.
     */
    public String getChannelId() {
        for (ISDK sdk : sdks) {
            if (XUtils.isNotEmpty(sdk.getChannelId())) {
                return sdk.getChannelId();
            }
        }
        return XdManager.get().getXdData().getChannelId();
    }

    /**
     * Works like getChannelId but has no fallback: it returns "" rather than null when no sdk
     * reports a value.
     */
    public String getSdkChannelId() {
        for (ISDK sdk : sdks) {
            if (XUtils.isNotEmpty(sdk.getSdkChannelId())) {
                return sdk.getSdkChannelId();
            }
        }
        return "";
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * The list is rebuilt on every call from the sdks that implement ILifeCycle, keeping their
     * order, so it matches the sdks present at that moment.
     */
    private List<ILifeCycle> lifeCycles() {
        List<ILifeCycle> list = new ArrayList<>();
        for (ISDK sdk : sdks) {
            if (sdk instanceof ILifeCycle) {
                list.add((ILifeCycle) sdk);
            }
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle method below forwards in this same way, to the ILifeCycle sdks in
        // configured order.
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onStart();
        }
    }

    @Override
    public void onRestart() {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onPause();
        }
    }

    @Override
    public void onStop() {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.onBackPressed();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        for (ILifeCycle sdk : lifeCycles()) {
            sdk.attachBaseContext(newBase);
        }
    }
}
