/*
 * Response holding only the pay signature string, read through getSign.
 */
package com.xd.framework.module.pay.dto;

/**
 * 支付签名.
 */
public class XdPaySignResultDTO {

    private String sign;

    public String getSign() {
        return sign;
    }
}
