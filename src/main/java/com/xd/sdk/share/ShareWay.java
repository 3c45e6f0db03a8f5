/*
 * Lists the share ways with an id, a name, the linked SDK type and the package and activity class
 * that carry out the share. Getters expose these fixed values.
 */
package com.xd.sdk.share;

import com.xd.sdk.SDKType;

/**
 * 分享方式
 */
public enum ShareWay {

    /**
     * The one way, TapTap, has id 0 and an empty activity class name.
     */
    TAPTAP(0, "taptap", SDKType.TAPTAP, "com.sdk.taptap", "");

    private int id;

    private String name;

    private SDKType sdkType;

    /**
     * 分享实现的路径
     **/
    private String packageName;

    /**
     * 分享实现的启动activity
     **/
    private String className;

    ShareWay(int id, String name, SDKType sdkType, String packageName, String className) {
        this.id = id;
        this.name = name;
        this.sdkType = sdkType;
        this.packageName = packageName;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SDKType getSDKType() {
        return sdkType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

}
