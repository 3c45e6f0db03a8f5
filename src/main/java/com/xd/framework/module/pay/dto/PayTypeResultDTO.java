/*
 * Response with the pay type, order id and url: three private fields with getters and no setters.
 */
package com.xd.framework.module.pay.dto;

/**
 * 支付方式和订单号.
 */
public class PayTypeResultDTO {

    private String type;
    private String orderId;
    private String url;

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUrl() {
        return url;
    }
}
