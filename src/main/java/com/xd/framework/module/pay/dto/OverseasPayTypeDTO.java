/*
 * Request body for fetching a pay type and order id. Plain void setters fill the amount, uid,
 * expansion, order id, product name and currency. update copies role and zone values from
 * GameData, and updateOverseasData adds the device language and country. The class extends
 * PhoneInfoDTO, so those inherited fields go with the request.
 */
package com.xd.framework.module.pay.dto;

import com.xd.XUtils;
import com.xd.android.XAndroidUtils;
import com.xd.framework.common.PhoneInfoDTO;
import com.xd.sdk.GameData;

/**
 * 获取支付方式和订单号的请求.
 */
public class OverseasPayTypeDTO extends PhoneInfoDTO {

    private int money;
    private String uid;
    private String cp_expand;
    private String cpTransOrder_id;
    private String productName;
    private String currency;
    private String roleId;
    private String roleName;
    private String zoneId;
    private String zoneName;
    private String language;
    private String country;

    public OverseasPayTypeDTO() {
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCp_expand(String cp_expand) {
        this.cp_expand = cp_expand;
    }

    public void setCpTransOrder_id(String cpTransOrder_id) {
        this.cpTransOrder_id = cpTransOrder_id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * 角色和区服信息，空值不覆盖.
     */
    public void update(GameData gameData) {
        // Example: a GameData with roleId "" leaves an earlier roleId in place, while a non-empty
        // roleId replaces it. Each of the four values is checked on its own.
        if (XUtils.isNotEmpty(gameData.getRoleId())) {
            roleId = gameData.getRoleId();
        }
        if (XUtils.isNotEmpty(gameData.getRoleName())) {
            roleName = gameData.getRoleName();
        }
        if (XUtils.isNotEmpty(gameData.getZoneId())) {
            zoneId = gameData.getZoneId();
        }
        if (XUtils.isNotEmpty(gameData.getZoneName())) {
            zoneName = gameData.getZoneName();
        }
    }

    /**
     * 海外支付带上语言和地区.
     */
    public void updateOverseasData(OverseasPayTypeDTO dto) {
        // Fills the dto passed in; when that is a different instance, this object is left
        // untouched.
        dto.language = XAndroidUtils.getLanguage();
        dto.country = XAndroidUtils.getCountry();
    }
}
