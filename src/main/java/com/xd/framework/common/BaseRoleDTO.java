/*
 * Role report payload built on PhoneInfoDTO; the setters return this so calls can chain.
 */
package com.xd.framework.common;

import com.xd.sdk.GameData;

/**
 * 角色上报数据：用户id和角色、区服信息.
 */
public abstract class BaseRoleDTO extends PhoneInfoDTO {

    private String uid;
    private String roleId;
    private String roleName;
    private String roleClass;
    private int roleLevel;
    private String roleVipLevel;
    private double roleComat;
    private String zoneId;
    private String zoneName;

    public BaseRoleDTO setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Copies all eight role and zone values from GameData as they are, so null or empty values
     * overwrite earlier ones.
     */
    public BaseRoleDTO update(GameData gameData) {
        roleId = gameData.getRoleId();
        roleName = gameData.getRoleName();
        roleClass = gameData.getRoleClass();
        roleLevel = gameData.getRoleLevel();
        roleVipLevel = gameData.getRoleVipLevel();
        roleComat = gameData.getRoleComat();
        zoneId = gameData.getZoneId();
        zoneName = gameData.getZoneName();
        return this;
    }
}
