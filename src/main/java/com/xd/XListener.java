/*
 * Two-outcome callback: onSucceed with no data, or onFail with an ErrorMsg.
 */
package com.xd;

import com.xd.result.ErrorMsg;

/**
 * 结果回调的基础接口.
 */
public interface XListener {

    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
