package com.xd.sdk;

/**
 * 语言类型.
 */
public enum LanguageType {
    /**
     * Passed to ISDK.changeLanguage. Only these two languages can be requested.
     */
    ZH_CN,//简体中文
    EN//英文
}
