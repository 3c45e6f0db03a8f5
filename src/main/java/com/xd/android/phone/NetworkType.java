/*
 * Lists network kinds, each with a fixed number from getId: UNKNOWN is 0, NETWORK_WIFI is 1 and
 * NETWORK_WWAN is 5.
 */
package com.xd.android.phone;

/**
 * 网络类型.
 */
public enum NetworkType {

    UNKNOWN(0),
    NETWORK_WIFI(1),
    NETWORK_2G(2),
    NETWORK_3G(3),
    NETWORK_4G(4),
    NETWORK_WWAN(5);

    private int id;

    NetworkType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
