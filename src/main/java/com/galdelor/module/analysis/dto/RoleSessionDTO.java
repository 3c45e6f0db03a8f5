/*
 * Online-time report that adds the online time and a session value to the inherited role fields.
 * Its setters return this, so create().setOnline_time(...).setSession(...) chains.
 */
package com.galdelor.module.analysis.dto;

import com.xd.framework.common.BaseRoleDTO;

/**
 * 在线时长上报（防沉迷）.
 */
public class RoleSessionDTO extends BaseRoleDTO {

    private int online_time;
    private String session;

    public static RoleSessionDTO create() {
        return new RoleSessionDTO();
    }

    public RoleSessionDTO setOnline_time(int online_time) {
        this.online_time = online_time;
        return this;
    }

    public RoleSessionDTO setSession(String session) {
        this.session = session;
        return this;
    }
}
