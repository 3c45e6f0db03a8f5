package com.xd.framework.module;

import com.sagegame.util.MD5Util;
import com.xd.XUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 上报数据的基类：时间戳和签名.
 */
public abstract class BaseDTO {

    private String timestamp;

    private String sign;

    public BaseDTO setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Signs every field set so far: the non-null fields sorted by name, joined as k=v with '&', then
     * MD5. Fields set after this call are not covered.
     */
    public BaseDTO setSign() {
        Map<String, Object> fields = new TreeMap<>(XUtils.convert(this, Map.class));
        // The sign from an earlier call would otherwise be signed into the new one.
        fields.remove("sign");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // Map fields such as the *_params maps are signed as JSON text. For example, cp_expand
            // "a" and timestamp "1" give "cp_expand=a&timestamp=1".
            Object value = entry.getValue() instanceof Map ? XUtils.toJson(entry.getValue()) : entry.getValue();
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(value);
        }
        sign = MD5Util.md5(builder.toString());
        return this;
    }
}
