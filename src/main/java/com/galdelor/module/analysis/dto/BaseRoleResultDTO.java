/*
 * Role report response holding a single flag that stays false when the json omits it.
 */
package com.galdelor.module.analysis.dto;

/**
 * 角色上报返回.
 */
public class BaseRoleResultDTO {

    private boolean ad_callback;

    public boolean getAd_callback() {
        return ad_callback;
    }
}
