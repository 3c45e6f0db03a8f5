/*
 * Page message with a type m and any data object; both setters return this, so a message can be
 * built in one chain.
 */
package com.xd.framework.module.h5.dto;

/**
 * 回调给页面的消息：m为类型，data为数据.
 */
public class XdH5CallbackDTO {

    private String m;
    private Object data;

    public XdH5CallbackDTO setM(String m) {
        this.m = m;
        return this;
    }

    public XdH5CallbackDTO setData(Object data) {
        this.data = data;
        return this;
    }
}
