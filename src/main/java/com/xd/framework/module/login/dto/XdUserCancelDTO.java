/*
 * Account cancel request that adds the uid to PhoneInfoDTO's fields; create and setUid can be
 * chained.
 */
package com.xd.framework.module.login.dto;

import com.xd.framework.common.PhoneInfoDTO;

/**
 * 用户注销请求.
 */
public class XdUserCancelDTO extends PhoneInfoDTO {

    private String uid;

    public static XdUserCancelDTO create() {
        return new XdUserCancelDTO();
    }

    public XdUserCancelDTO setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
