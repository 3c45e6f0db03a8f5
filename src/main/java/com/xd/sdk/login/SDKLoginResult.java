/*
 * A channel SDK's login outcome: its type, key/value parameters for server-side authentication,
 * and an optional result returned directly by the SDK.
 */
package com.xd.sdk.login;

import com.xd.XParam;
import com.xd.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk登录结果: 服务端认证需要的参数, 或sdk直接返回的登录结果.
 */
public class SDKLoginResult {

    private SDKType type;

    /**
     * 服务端认证参数
     **/
    private List<XParam> authParams = new ArrayList<>();

    /**
     * sdk直接返回的登录结果, 需要服务端认证的sdk为null
     **/
    private BaseLoginResult loginResult;

    public SDKLoginResult(SDKType type) {
        this.type = type;
    }

    /**
     * Appends to the list, so adding the same key twice keeps both entries.
     */
    public void addAuthParam(String key, Object value) {
        authParams.add(XParam.create(key, value));
    }

    public List<XParam> getAuthParams() {
        return authParams;
    }

    public BaseLoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * Reads the registration flag from the direct result; it is true only when regist_mark equals
     * 1, so any other value means not registered.
     */
    public boolean isRegist() {
        return loginResult.getRegist_mark() == 1;
    }
}
