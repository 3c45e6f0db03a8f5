/*
 * Builds each endpoint url on every call by appending the fixed path to the framework's current
 * base url, so a later change to the base url is picked up.
 */
package com.galdelor.common;

import com.galdelor.GameSDKManager;

/**
 * galdelor服务端接口地址，基础地址来自打包配置 xd_base_url.
 */
public enum UrlKey {
    ACTIVATE_PATH("/game/activate"),
    ROLE_REGIST("/game/role/regist"),
    ROLE_LOGIN("/game/role/login"),
    ROLE_SESSION("/game/role/session");

    private final String path;

    UrlKey(String path) {
        this.path = path;
    }

    public String getUrl() {
        return GameSDKManager.get().getGameSDKData().getBaseUrl() + path;
    }
}
