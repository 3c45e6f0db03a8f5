/*
 * Role-login report with no fields beyond those inherited from BaseRoleDTO.
 */
package com.galdelor.module.analysis.dto;

import com.xd.framework.common.BaseRoleDTO;

/**
 * 角色登录上报.
 */
public class RoleLoginDTO extends BaseRoleDTO {

    public static RoleLoginDTO create() {
        return new RoleLoginDTO();
    }
}
