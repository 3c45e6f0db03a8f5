/*
 * Login result handed to the game, filled by copying an sdk's BaseLoginResult into the fields this
 * class inherits.
 */
package com.xd.framework.module.login;

import com.xd.sdk.login.BaseLoginResult;

/**
 * 框架的登录结果，返回给游戏.
 */
public class XdLoginResult extends BaseLoginResult {

    public static XdLoginResult create() {
        return new XdLoginResult();
    }

    /**
     * Copies the sdk's result; a null result leaves this one as it is.
     */
    public void update(BaseLoginResult result) {
        if (result == null) {
            return;
        }
        // All nine fields are overwritten, nulls included, so any value the new result lacks is
        // cleared.
        identity = result.getIdentity();
        uid = result.getUid();
        token = result.getToken();
        session = result.getSession();
        regist_mark = result.getRegist_mark();
        ad_callback = result.getAd_callback();
        channel = result.getChannel();
        accountType = result.getAccountType();
        isAutoLogin = result.isAutoLogin();
    }
}
