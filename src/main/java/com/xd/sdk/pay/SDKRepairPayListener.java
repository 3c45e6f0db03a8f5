/*
 * Reports whether repairing a payment succeeded, or the error when it failed.
 */
package com.xd.sdk.pay;

import com.xd.result.ErrorMsg;

/**
 * 补单结果回调.
 */
public interface SDKRepairPayListener {

    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
