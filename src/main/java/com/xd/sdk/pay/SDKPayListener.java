package com.xd.sdk.pay;

import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;

/**
 * 监听支付事件的接口.
 */
public interface SDKPayListener {

    /**
     * 调用渠道SDK支付
     *
     * @param channel 渠道类型
     */
    void callSdkPay(SDKType channel);

    /**
     * Payment finished with no ad callback value to report.
     */
    void onSucceed();

    /**
     * 支付成功，并带回广告回调字段
     *
     * @param ad_callback 广告回调标识
     */
    void onSucceedWithAdCallback(int ad_callback);

    /**
     * Payment failed; errorMsg carries the code and message.
     */
    void onFail(ErrorMsg errorMsg);

    /**
     * 需要获取支付签名
     *
     * @param sdkPaySignParams 签名参数
     */
    void needGetPaySign(SDKPaySignParams sdkPaySignParams);

}
