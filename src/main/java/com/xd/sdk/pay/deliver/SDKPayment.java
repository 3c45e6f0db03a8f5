/*
 * One payment reported by an SDK: its SDK type, the SDK's payment id, our order id, its status,
 * and the parameters for the deliver or repair request. orderId is the only field with a setter.
 */
package com.xd.sdk.pay.deliver;

import com.xd.XParam;
import com.xd.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk返回的一笔支付.
 */
public class SDKPayment {

    private SDKType sdkType;

    /**
     * sdk的支付id
     **/
    private String id;

    /**
     * 我方订单号
     **/
    private String orderId;

    private SDKPaymentStatus status;

    /**
     * 发货、补单请求的参数
     **/
    private List<XParam> payParams = new ArrayList<>();

    public SDKType getSdkType() {
        return sdkType;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public SDKPaymentStatus getStatus() {
        return status;
    }

    /**
     * Returns the list itself, so additions made through it change this payment.
     */
    public List<XParam> getPayParams() {
        return payParams;
    }
}
