/*
 * Response read by field: an identity status code and a session string, which are zero or null
 * when absent from the json.
 */
package com.galdelor.module.analysis.dto;

/**
 * 在线时长上报返回：身份验证状态和session.
 */
public class RoleSessionResultDTO {

    private int identity;
    private String session;

    public int getIdentity() {
        return identity;
    }

    public String getSession() {
        return session;
    }
}
