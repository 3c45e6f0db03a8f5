/*
 * Base for services held by a ServiceContext. The context sets serviceContext when the service is
 * added, then calls init, which stores the listener and runs subInit. The subclass reports the
 * outcome through initSucceed or initFail, which forward to that listener and so move the
 * context's init chain on or stop it. Every lifecycle callback is an empty default that subclasses
 * override as needed.
 */
package com.xd.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;

/**
 * 服务基类：由ServiceContext创建后注入serviceContext并依次初始化；生命周期默认不处理.
 */
public abstract class BaseService implements ILifeCycle {

    private final IServiceType type;
    private ServiceContextListener initListener;

    /**
     * Set by ServiceContext.addService, so a service can look up the others of its context.
     */
    protected ServiceContext serviceContext;

    public BaseService(IServiceType type) {
        this.type = type;
    }

    /**
     * subInit must end by calling initSucceed() or initFail().
     */
    void init(ServiceContextListener listener) {
        // The listener must be stored before subInit runs, because subInit may report its result
        // synchronously.
        this.initListener = listener;
        subInit();
    }

    void destroy() {
        subDestroy();
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    /**
     * Valid only after init has stored the listener; initFail has the same requirement.
     */
    protected void initSucceed() {
        initListener.onSucceed();
    }

    protected void initFail(ErrorMsg errorMsg) {
        initListener.onFail(errorMsg);
    }

    public IServiceType getType() {
        return type;
    }

    /**
     * Nothing is cached here; each call asks XAndroidManager for its current activity.
     */
    public Activity getActivity() {
        return XAndroidManager.getIns().getCurrActivity();
    }

    protected void log(String msg) {
        // Uses the service type's name as the log tag.
        XLog.d(type.getName(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
    public void onBackPressed() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
    }
}
