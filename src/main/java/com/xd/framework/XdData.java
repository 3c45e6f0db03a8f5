/*
 * Holds SDK settings shared across the framework. updateByStrings reloads the sdk type list, base
 * url and pay-result flag from string resources. Device id, channel id and init data are set from
 * outside through setters. getSdkTypes returns the list itself, not a copy, so clearing it in
 * destroy or a reload is seen by every holder.
 */
package com.xd.framework;

import android.content.Context;

import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK运行数据：打包配置（res/values）、设备id、渠道id和激活返回的初始化数据.
 */
public class XdData {

    private List<SDKType> sdkTypes = new ArrayList<>();
    private String baseUrl = "";
    private boolean ignoreSdkPayResult;
    private String deviceId;
    private String channelId;
    private String initData;

    /**
     * 读取打包配置：渠道sdk列表 xd_sdk_types、服务端地址 xd_base_url、是否忽略sdk支付结果.
     */
    public void updateByStrings() {
        Context context = XAndroidManager.getIns().getContext();
        String[] types = XAndroidUtils.getStringArrayValue(context, "xd_sdk_types");
        // The list is cleared first so a repeated call replaces the entries instead of appending.
        // A missing array leaves the list empty.
        sdkTypes.clear();
        if (types != null) {
            for (String type : types) {
                sdkTypes.add(SDKType.valueOf(type));
            }
        }
        baseUrl = XAndroidUtils.getStringsValue(context, "xd_base_url");
        // Boolean.parseBoolean returns true only for "true" in any letter case; anything else,
        // including null, gives false.
        ignoreSdkPayResult = Boolean.parseBoolean(XAndroidUtils.getStringsValue(context, "xd_ignore_sdk_pay_result"));
    }

    public List<SDKType> getSdkTypes() {
        return sdkTypes;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean getIgnoreSdkPayResult() {
        return ignoreSdkPayResult;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getInitData() {
        return initData;
    }

    public void setInitData(String initData) {
        this.initData = initData;
    }

    /**
     * Only the sdk list and the init data are reset; baseUrl, deviceId, channelId and the pay flag
     * keep their values.
     */
    public void destroy() {
        sdkTypes.clear();
        initData = null;
    }
}
