/*
 * Activation request that adds nothing to the inherited phone info fields.
 */
package com.galdelor.module.activate.dto;

import com.xd.framework.common.PhoneInfoDTO;

/**
 * 设备激活请求.
 */
public class ActivateDTO extends PhoneInfoDTO {

    public static ActivateDTO create() {
        return new ActivateDTO();
    }
}
