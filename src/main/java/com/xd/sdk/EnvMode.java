package com.xd.sdk;

/**
 * 运行环境.
 */
public enum EnvMode {
    /**
     * Only two modes exist, so code that branches on this enum has no third case.
     */
    RELEASE,//正式环境
    TEST//测试环境
}
