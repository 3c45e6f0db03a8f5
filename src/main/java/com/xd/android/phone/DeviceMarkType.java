/*
 * Lists the sources a device identifier can come from; getId gives each source's fixed number, and
 * UNKNOWN is 0.
 */
package com.xd.android.phone;

/**
 * 设备标识的来源.
 */
public enum DeviceMarkType {

    UNKNOWN(0),
    IMEI(1),
    OAID(2),
    XD(3);

    private int id;

    DeviceMarkType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
