/*
 * Signed request for repairing or reporting an order, carrying free repair_params pairs and the
 * apk channel id as cp_expand.
 */
package com.xd.framework.module.pay.dto;

import com.xd.framework.XdManager;
import com.xd.framework.module.BaseDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 补单和上报订单的请求.
 */
public class XdRepairPayDTO extends BaseDTO {

    private Map<String, Object> repair_params = new HashMap<>();
    private String cp_expand;

    public static XdRepairPayDTO create() {
        return new XdRepairPayDTO();
    }

    /**
     * A repeated key overwrites the earlier value. Add every pair before setSign, or that pair is
     * not covered by the signature.
     */
    public XdRepairPayDTO addRepairPayParam(String key, Object value) {
        repair_params.put(key, value);
        return this;
    }

    /**
     * 扩展字段为apk的渠道id.
     */
    public XdRepairPayDTO setCpExpand() {
        cp_expand = XdManager.get().getXdData().getChannelId();
        return this;
    }
}
