/*
 * Five private fields with no getters or setters, so only reflection can read or fill them.
 */
package com.xd.framework.module.h5;

/**
 * 回调给页面的初始化数据，字段与激活返回的数据一致.
 */
public class XdH5InitResultedDTO {

    private long version_code;
    private String language_version;
    private String wv_forget;
    private String wv_protocol;
    private int ad_callback;
}
