/*
 * Signed delivery request: deliver_params collects free key-value pairs, order_id names the order,
 * and cp_expand carries the apk channel id.
 */
package com.xd.framework.module.pay.dto;

import com.xd.framework.XdManager;
import com.xd.framework.module.BaseDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 发货请求（海外）.
 */
public class XdPayDeliverDTO extends BaseDTO {

    private Map<String, Object> deliver_params = new HashMap<>();
    private String order_id;
    private String cp_expand;

    public static XdPayDeliverDTO create() {
        return new XdPayDeliverDTO();
    }

    /**
     * A repeated key replaces the earlier value. Add every parameter before setSign, which writes
     * this map as JSON into the signed string.
     */
    public XdPayDeliverDTO addDeliverParam(String key, Object value) {
        deliver_params.put(key, value);
        return this;
    }

    public XdPayDeliverDTO setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    /**
     * 扩展字段为apk的渠道id.
     */
    public XdPayDeliverDTO setCp_expand() {
        cp_expand = XdManager.get().getXdData().getChannelId();
        return this;
    }
}
