/*
 * Maps BaseSDK's hooks onto the GameSDKManager singleton. subInit starts the manager and turns its
 * listener's outcome into initSucceed or initFail, and subDestroy tears the manager down. Data
 * upload and channel id go to the SDK service. Eight activity callbacks, from onStart through
 * onBackPressed, are passed to the shared ServiceContext. Each forwarding call needs the manager
 * to be initialised, since its context is null before init and after destroy.
 */
package com.sdk.galdelor;

import android.content.Intent;

import com.galdelor.GameSDKManager;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.SDKType;
import com.xd.service.ServiceContextListener;

/**
 * Adapts the galdelor GameSDKManager to BaseSDK: it has no functions, it starts the galdelor
 * services and hands them role data, the channel id and the lifecycle.
 */
public class XGaldelorSDK extends BaseSDK {

    public XGaldelorSDK(SDKType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // Completion arrives through this listener, not on return from init.
        GameSDKManager.get().init(new ServiceContextListener() {
            @Override
            public void onSucceed() {
                initSucceed();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                initFail(errorMsg);
            }
        });
    }

    @Override
    protected void subDestroy() {
        // After this call getServiceContext is null, so lifecycle calls that arrive later fail
        // with a NullPointerException.
        GameSDKManager.get().destroy();
    }

    @Override
    public void uploadData(AnalysisData analysisData) {
        GameSDKManager.get().getGameSDKService().uploadData(analysisData);
    }

    @Override
    public String getChannelId() {
        return GameSDKManager.get().getGameSDKService().getChannelId();
    }

    @Override
    public void onStart() {
        GameSDKManager.get().getServiceContext().onStart();
    }

    @Override
    public void onRestart() {
        GameSDKManager.get().getServiceContext().onRestart();
    }

    @Override
    public void onResume() {
        GameSDKManager.get().getServiceContext().onResume();
    }

    @Override
    public void onPause() {
        GameSDKManager.get().getServiceContext().onPause();
    }

    @Override
    public void onStop() {
        GameSDKManager.get().getServiceContext().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        GameSDKManager.get().getServiceContext().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameSDKManager.get().getServiceContext().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        GameSDKManager.get().getServiceContext().onBackPressed();
    }
}
