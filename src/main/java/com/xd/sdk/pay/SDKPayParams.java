/*
 * Extends GameData with the fields one purchase needs: SKU, order ids, product data, price, pay
 * page URL, currency, signature and ad-callback flag. Most setters return the object for chaining,
 * but setSkuId and setAd_callback return nothing. updateSDKPayParams merges a second set of
 * parameters into this one, keeping current values wherever the incoming ones are empty or zero,
 * so callers can fill an order in several passes.
 */
package com.xd.sdk.pay;

import com.xd.XUtils;
import com.xd.sdk.GameData;

/**
 * 支付需要的参数.
 */
public class SDKPayParams extends GameData {

    /**
     * 商品SKU id
     **/
    private String skuId;

    /**
     * 该订单的唯一标记
     **/
    private String orderId;

    /**
     * 商品id
     **/
    private String productId;

    /**
     * 商品价格
     **/
    private int money;

    /**
     * cp订单号
     **/
    private String cpOrderId;

    /**
     * cp扩展字段（透传字段）
     **/
    private String cpExpand;

    /**
     * 商品名字
     **/
    private String productName;

    /**
     * 商品描述
     **/
    private String productDesc;

    /**
     * 支付请求链接
     **/
    private String payViewBaseUrl;

    /**
     * 货币代码
     */
    private String currency;

    /**
     * 支付签名
     **/
    private String paySign;

    /**
     * 广告回调标识
     */
    private int ad_callback;

    /**
     * The ad-callback flag is a plain int with no chained setter and is left out of the merge.
     */
    public int getAd_callback() {
        return ad_callback;
    }

    public void setAd_callback(int ad_callback) {
        this.ad_callback = ad_callback;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getOrderId() {
        return orderId;
    }

    public SDKPayParams setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public SDKPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public int getMoney() {
        return money;
    }

    public SDKPayParams setMoney(int money) {
        this.money = money;
        return this;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public SDKPayParams setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public String getCpExpand() {
        return cpExpand;
    }

    public SDKPayParams setCpExpand(String cpExpand) {
        this.cpExpand = cpExpand;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public SDKPayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public SDKPayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public String getPayViewBaseUrl() {
        return payViewBaseUrl;
    }

    public SDKPayParams setPayViewBaseUrl(String payViewBaseUrl) {
        this.payViewBaseUrl = payViewBaseUrl;
        return this;
    }

    public String getPaySign() {
        return paySign;
    }

    public SDKPayParams setPaySign(String paySign) {
        this.paySign = paySign;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public SDKPayParams setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Merges another parameter set into this one field by field, so an empty value never erases a
     * value set earlier. Product description, currency, pay signature and ad-callback flag are not
     * merged and keep this object's values.
     */
    public void updateSDKPayParams(SDKPayParams param) {

        // Example: this holds skuId "a1" and the incoming skuId is empty, so "a1" stays; an
        // incoming "b2" replaces it.
        if (XUtils.isNotEmpty(param.getSkuId())) {
            skuId = param.getSkuId();
        }

        if (XUtils.isNotEmpty(param.getOrderId())) {
            orderId = param.getOrderId();
        }

        if (XUtils.isNotEmpty(param.getCpOrderId())) {
            cpOrderId = param.getCpOrderId();
        }

        if (XUtils.isNotEmpty(param.getCpExpand())) {
            cpExpand = param.getCpExpand();
        }

        if (XUtils.isNotEmpty(param.getProductId())) {
            productId = param.getProductId();
        }

        if (XUtils.isNotEmpty(param.getProductName())) {
            productName = param.getProductName();
        }
        // Price uses 0 as "not given": this money 600 and incoming 0 keeps 600, while incoming 300
        // sets 300.
        if (param.getMoney() != 0) {
            money = param.getMoney();
        }
        // A new pay page URL replaces the old one only when it is not empty.
        if (XUtils.isNotEmpty(param.getPayViewBaseUrl())) {
            payViewBaseUrl = param.getPayViewBaseUrl();
        }
    }

}
