/*
 * Callback for a login-screen data report, with its success flag and an error message.
 */
package com.xd.sdk.login;

import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;

/**
 * sdk登录界面事件上报回调.
 */
public interface SDKUploadLoginDataListener {

    void onUpload(AnalysisData data, boolean succeed, ErrorMsg msg);
}
