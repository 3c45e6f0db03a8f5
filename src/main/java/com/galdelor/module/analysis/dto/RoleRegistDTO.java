/*
 * Role-creation report with no fields beyond those inherited from BaseRoleDTO.
 */
package com.galdelor.module.analysis.dto;

import com.xd.framework.common.BaseRoleDTO;

/**
 * 角色创建上报.
 */
public class RoleRegistDTO extends BaseRoleDTO {

    public static RoleRegistDTO create() {
        return new RoleRegistDTO();
    }
}
