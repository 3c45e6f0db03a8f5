/*
 * Pay parameters supplied by the game. The class extends GameData, so the role and zone values
 * travel with the order. It adds the amount, the caller's order id, product fields, currency and a
 * free expansion string. Setters return this as XdPayParams, so calls can chain.
 */
package com.xd.framework.module.pay.domain;

import com.xd.sdk.GameData;

/**
 * 游戏传入的支付参数，带上角色和区服信息.
 */
public class XdPayParams extends GameData {

    /**
     * A plain int with no range check here; left unset it is 0.
     */
    private int money;
    private String cpExpand;
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * No default: left null unless setCurrency is called.
     */
    private String currency;

    public int getMoney() {
        return money;
    }

    public XdPayParams setMoney(int money) {
        this.money = money;
        return this;
    }

    public String getCpExpand() {
        return cpExpand;
    }

    public XdPayParams setCpExpand(String cpExpand) {
        this.cpExpand = cpExpand;
        return this;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public XdPayParams setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public XdPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public XdPayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public XdPayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public XdPayParams setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
