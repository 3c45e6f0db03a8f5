/*
 * Holds one LoginResult only while the service is initialised: subInit creates a new one and
 * subDestroy drops it. getLoginResult therefore returns null before init and after destroy. logout
 * goes straight to XdManager and leaves the stored result untouched.
 */
package com.galdelor.module.login;

import com.xd.framework.XdManager;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

/**
 * galdelor的登录服务：保存登录结果，登出时通过框架登出.
 */
public class LoginService extends BaseService {

    private LoginResult loginResult;

    public LoginService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        loginResult = new LoginResult();
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        loginResult = null;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void logout() {
        XdManager.get().logout();
    }
}
