/*
 * Immutable key and value pair made only through create; the value can be any object and is
 * returned as stored.
 */
package com.xd;

/**
 * 键值对参数.
 */
public class XParam {

    private String key;
    private Object value;

    private XParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static XParam create(String key, Object value) {
        return new XParam(key, value);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
