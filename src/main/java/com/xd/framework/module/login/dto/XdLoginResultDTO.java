/*
 * Server reply to login auth with token, uid, session, channel and expand. The private fields have
 * getters but no setters.
 */
package com.xd.framework.module.login.dto;

/**
 * 登录认证返回.
 */
public class XdLoginResultDTO {

    private String token;
    private String uid;
    private String session;
    private String channel;
    private String expand;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }

    public String getChannel() {
        return channel;
    }

    public String getExpand() {
        return expand;
    }
}
