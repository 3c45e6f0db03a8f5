/*
 * Activation response with no setters, so its fields are filled by a field-based json reader such
 * as XUtils.fromJson, which also skips keys not declared here.
 */
package com.galdelor.module.activate.dto;

/**
 * 设备激活返回：最新版本号、语言和页面地址.
 */
public class ActivateResultDTO {

    private long version_code;
    private String language_version;
    private String wv_forget;
    private String wv_protocol;
    private int ad_callback;

    public long getVersion_code() {
        return version_code;
    }

    public String getLanguage_version() {
        return language_version;
    }

    public String getWv_forget() {
        return wv_forget;
    }

    public String getWv_protocol() {
        return wv_protocol;
    }

    public int getAd_callback() {
        return ad_callback;
    }
}
