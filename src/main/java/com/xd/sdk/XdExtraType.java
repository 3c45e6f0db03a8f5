/*
 * Names of the extras attached to AnalysisData; getName gives the map key, e.g. UID gives "uid".
 */
package com.xd.sdk;

/**
 * 框架附加在AnalysisData上的数据名.
 */
public enum XdExtraType {
    UID("uid"),//当前登录的用户id
    SESSION("session");//当前登录的session

    private String name;

    XdExtraType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
