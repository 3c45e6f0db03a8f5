/*
 * Signed request for a pay signature: sign_params holds the values to sign, and cp_expand holds
 * the apk channel id.
 */
package com.xd.framework.module.pay.dto;

import com.xd.framework.XdManager;
import com.xd.framework.module.BaseDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取支付签名的请求.
 */
public class XdPaySignDTO extends BaseDTO {

    private Map<String, Object> sign_params = new HashMap<>();
    private String cp_expand;

    public static XdPaySignDTO create() {
        return new XdPaySignDTO();
    }

    public XdPaySignDTO addSignParam(String key, Object value) {
        sign_params.put(key, value);
        return this;
    }

    /**
     * 扩展字段为apk的渠道id.
     */
    public XdPaySignDTO setCpExpand() {
        // The channel id is read from XdData when this is called. If none was set, it is null and
        // BaseDTO.setSign leaves it out of the signed string.
        cp_expand = XdManager.get().getXdData().getChannelId();
        return this;
    }
}
