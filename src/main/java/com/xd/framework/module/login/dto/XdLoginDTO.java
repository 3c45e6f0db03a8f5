/*
 * Login auth request: auth_params gathers the sdk's auth values by key, and cp_expand carries the
 * apk channel id.
 */
package com.xd.framework.module.login.dto;

import com.xd.framework.XdManager;
import com.xd.framework.common.PhoneInfoDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录认证请求：sdk登录返回的认证参数.
 */
public class XdLoginDTO extends PhoneInfoDTO {

    private Map<String, Object> auth_params = new HashMap<>();
    private String cp_expand;

    public static XdLoginDTO create() {
        return new XdLoginDTO();
    }

    /**
     * The map is created empty with the object, so adding never meets null; a repeated key
     * replaces the old value.
     */
    public XdLoginDTO addAuthParam(String key, Object value) {
        auth_params.put(key, value);
        return this;
    }

    /**
     * 扩展字段为apk的渠道id.
     */
    public XdLoginDTO setCpExpand() {
        cp_expand = XdManager.get().getXdData().getChannelId();
        return this;
    }
}
