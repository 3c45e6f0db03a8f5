/*
 * Mutable record of a player's role and zone. Chaining setters build it, and updateGameData merges
 * a newer, partial copy into this one field by field.
 */
package com.xd.sdk;

import com.xd.XUtils;

/**
 * 游戏角色数据.
 */
public class GameData {

    /**
     * 角色id
     **/
    private String roleId;

    /**
     * 角色名
     **/
    private String roleName;

    /**
     * 角色职业
     **/
    private String roleClass;

    /**
     * 角色等级
     **/
    private int roleLevel;

    /**
     * 角色vip等级
     **/
    private String roleVipLevel;

    /**
     * 角色战力
     **/
    private double roleComat;

    /**
     * 区服id
     **/
    private String zoneId;

    /**
     * 区服名
     **/
    private String zoneName;

    public GameData() {
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Each setter returns this, so a full record can be built in one chained expression.
     */
    public GameData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public GameData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleClass() {
        return roleClass;
    }

    public GameData setRoleClass(String roleClass) {
        this.roleClass = roleClass;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public GameData setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public GameData setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
        return this;
    }

    public double getRoleComat() {
        return roleComat;
    }

    public GameData setRoleComat(double roleComat) {
        this.roleComat = roleComat;
        return this;
    }

    public String getZoneId() {
        return zoneId;
    }

    public GameData setZoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    public String getZoneName() {
        return zoneName;
    }

    public GameData setZoneName(String zoneName) {
        this.zoneName = zoneName;
        return this;
    }

    /**
     * 合并游戏数据: 只取非空(数值非0)的字段, 不会清空已有的值.
     */
    public void updateGameData(GameData data) {

        // Strings are copied only when non-empty, so a partial update keeps stored values. For
        // example, a copy with only zoneName set changes nothing else.
        if (XUtils.isNotEmpty(data.getRoleId())) {
            roleId = data.getRoleId();
        }

        if (XUtils.isNotEmpty(data.getRoleName())) {
            roleName = data.getRoleName();
        }

        if (XUtils.isNotEmpty(data.getRoleClass())) {
            roleClass = data.getRoleClass();
        }

        // Numeric fields treat 0 as unset: a level of 0 can never overwrite a stored one, so a
        // stored 7 stays 7.
        if (data.getRoleLevel() != 0) {
            roleLevel = data.getRoleLevel();
        }

        if (XUtils.isNotEmpty(data.getRoleVipLevel())) {
            roleVipLevel = data.getRoleVipLevel();
        }

        // The same rule holds for this double: any non-zero value, such as 1234.9 or a negative
        // number, replaces the stored one.
        if (data.getRoleComat() != 0) {
            roleComat = data.getRoleComat();
        }

        // zoneId and zoneName are merged independently, so an update carrying only one of them
        // pairs it with the other's stored value.
        if (XUtils.isNotEmpty(data.getZoneId())) {
            zoneId = data.getZoneId();
        }

        if (XUtils.isNotEmpty(data.getZoneName())) {
            zoneName = data.getZoneName();
        }
    }
}
