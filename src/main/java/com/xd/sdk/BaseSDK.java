/*
 * Common base for SDK adapters: it holds the SDK type, its function list, extra parameters and
 * init state, and gives empty defaults for the optional SDK calls and Activity lifecycle
 * callbacks. init copies the type's functions and hands off to subInit, and the subclass reports
 * the outcome through initSucceed or initFail, which call the listener that init stored. Extras
 * are stored by key and read back through the helper methods; destroy runs subDestroy and then
 * drops all state.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseSDK implements ISDK, ILifeCycle {

    private SDKType type;
    private List<SDKFunctionType> functionTypes;
    private SDKInitListener sdkInitListener;
    private boolean inited;
    private HashMap<String, XParam> extraMap = new HashMap<>();

    public long startTime;
    public long endTime;

    public BaseSDK(SDKType type) {
        this.type = type;
    }

    @Override
    public SDKType getType() {
        return type;
    }

    @Override
    public List<SDKFunctionType> getFunctionTypes() {
        return functionTypes;
    }

    @Override
    public boolean hasFunctionType(SDKFunctionType functionType) {
        // functionTypes is set only in init, so this check is valid only after init.
        return getFunctionTypes().contains(functionType);
    }

    @Override
    public void init(SDKInitListener sdkInitListener) {
        // A repeat call after success reports success at once and keeps the earlier listener and
        // function list; after initFail the flag is false, so init runs subInit again.
        if (inited) {
            sdkInitListener.onSucceed();
            return;
        }
        this.sdkInitListener = sdkInitListener;
        // Copied because SDKType hands out a fixed-size view of its shared array, and destroy's
        // clear() on that view would throw.
        functionTypes = new ArrayList<>(type.getFunctionTypes());
        subInit();
    }

    @Override
    public void destroy() {
        // subDestroy runs first so the subclass can still read its type and extras before they are
        // dropped.
        subDestroy();

        type = null;
        functionTypes.clear();
        functionTypes = null;
        sdkInitListener = null;
        inited = false;

        extraMap.clear();
        extraMap = null;
    }

    @Override
    public void addExtra(XParam extra) {
        // An extra with a key already present replaces the earlier one.
        extraMap.put(extra.getKey(), extra);
    }

    @Override
    public void uploadData(AnalysisData analysisData) {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void behaviorLog(BehaviorData behaviorData) {

    }

    @Override
    public void openExchange() {

    }

    @Override
    public String getSdkChannelId() {
        return "";
    }

    @Override
    public String getChannelId() {
        return "";
    }

    @Override
    public void changeLanguage(LanguageType languageType) {

    }

    @Override
    public void openUserCenter() {

    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    protected void initSucceed() {
        inited = true;
        sdkInitListener.onSucceed();
    }

    protected void initFail(ErrorMsg errorMsg) {
        inited = false;
        sdkInitListener.onFail(errorMsg);
    }

    protected boolean hasExtra(String key) {
        return extraMap.containsKey(key);
    }

    protected XParam getExtra(String key) {
        return extraMap.get(key);
    }

    protected String getExtraValue(DataType dataType) {
        try {
            if (extraMap == null) {
                log("getExtraValue extraMap is null!");
                return null;
            }
            // A missing key makes get return null and the chained call throw; that is caught and
            // printed, so a missing extra and a null value both yield null.
            return extraMap.get(dataType.getKey()).getValue().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Object getObjectExtra(DataType dataType) {
        try {
            if (extraMap == null) {
                log("getObjectExtra extraMap is null!");
                return null;
            }
            return extraMap.get(dataType.getKey()).getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected EnvMode getEnvMode() {
        // No catch here: this throws if the ENV_MODE extra is absent or its text is not exactly an
        // EnvMode constant name.
        return EnvMode.valueOf(getExtra(DataType.ENV_MODE.getKey()).getValue().toString());
    }

    protected void log(String msg) {
        // The tag is the type's name plus "SDK", so HUAWEI logs under "huaweiSDK"; destroy sets
        // the type to null, so logging belongs before that point.
        XLog.d(getType().getName() + "SDK", msg);
    }

    protected void showTips(String message) {
        XAndroidUtils.showTips(getActivity(), message);
    }

    protected Activity getActivity() {
        // The Activity is looked up at each call, not kept.
        return XAndroidManager.getIns().getCurrActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void attachBaseContext(Context newBase) {

    }
}
