/*
 * Holds phone and network details as a Jackson-serializable base for report payloads, with each
 * field written under the name given in its JsonProperty annotation. Setters return the same
 * object so calls can be chained. setBaseValue uses that chaining to fill every field from the
 * device through XAndroidUtils in one expression.
 */
package com.xd.framework.common;

import android.app.Activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.android.XAndroidUtils;
import com.xd.framework.module.BaseDTO;

/**
 * Abstract, so only subclasses are instantiated; they inherit these fields and the chained
 * setters.
 */
public abstract class PhoneInfoDTO extends BaseDTO {

    //deviceid
    @JsonProperty("deviceid")
    private String deviceid;

    //androidId
    @JsonProperty("androidId")
    private String androidId;

    //设备标识码
    @JsonProperty("deviceMark")
    private String deviceMark;

    //设备标识码的类型
    @JsonProperty("deviceMarkType")
    private int deviceMarkType;

    //设备型号
    @JsonProperty("model")
    private String model;


    //系统
    @JsonProperty("os")
    private String os;

    //是否为广告激活
    @JsonProperty("adid")
    private int adid;


    //网络代码
    @JsonProperty("networkCode")
    private int networkCode;

    //网络类型
    @JsonProperty("networkType")
    private int networkType;

    //分辨率
    @JsonProperty("resolution")
    private String resolution;

    //WIFI名称
    @JsonProperty("wifiName")
    private String wifiName;

    //sdk版本号
    @JsonProperty("sdk_version")
    private String sdk_version;

    /**
     * Leaves every field at its Java default, null for strings and 0 for ints, until setters or
     * setBaseValue fill them.
     */
    public PhoneInfoDTO() {
    }

    public String getDeviceMark() {
        return deviceMark;
    }

    public int getDeviceMarkType() {
        return deviceMarkType;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getModel() {
        return model;
    }

    public int getNetworkCode() {
        return networkCode;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getResolution() {
        return resolution;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getOs() {
        return os;
    }

    public int getAdid() {
        return adid;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Each setter stores the value and returns this, which lets the chain in setBaseValue run as a
     * single expression.
     */
    public PhoneInfoDTO setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public PhoneInfoDTO setDeviceMark(String deviceMark) {
        this.deviceMark = deviceMark;
        return this;
    }

    public PhoneInfoDTO setDeviceMarkType(int deviceMarkType) {
        this.deviceMarkType = deviceMarkType;
        return this;
    }

    public PhoneInfoDTO setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public PhoneInfoDTO setModel(String model) {
        this.model = model;
        return this;
    }

    public PhoneInfoDTO setNetworkCode(int networkCode) {
        this.networkCode = networkCode;
        return this;
    }

    public PhoneInfoDTO setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    public PhoneInfoDTO setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public PhoneInfoDTO setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    public PhoneInfoDTO setOs(String os) {
        this.os = os;
        return this;
    }

    /**
     * Takes the flag as an int rather than a boolean, and setBaseValue always writes 0 here.
     */
    public PhoneInfoDTO setAdid(int adid) {
        this.adid = adid;
        return this;
    }

    public PhoneInfoDTO setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
        return this;
    }

//封装上报信息
    public PhoneInfoDTO setBaseValue(Activity activity) {
        // Reads most values from the given activity, and the model from a device-wide utility.
        // deviceid and deviceMark are both filled by calling getDeviceMark, once for each field.
        // os is set to the fixed string "2" and adid to 0 rather than read from the device.
        // Network code, type, resolution, wifi name and SDK version are read anew on each call, so
        // calling this again refreshes them.
        setDeviceid(XAndroidUtils.getDeviceMark(activity))
                .setAndroidId(XAndroidUtils.getAndroidId(activity))
                .setDeviceMark(XAndroidUtils.getDeviceMark(activity))
                .setDeviceMarkType(XAndroidUtils.getDeviceMarkType(activity))
                .setOs("2")
                .setModel(XAndroidUtils.getDeviceModel())
                .setAdid(0)
                .setNetworkCode(XAndroidUtils.getNetWorkCode(activity))
                .setNetworkType(XAndroidUtils.getNetWorkType(activity))
                .setResolution(XAndroidUtils.getResolution(activity))
                .setWifiName(XAndroidUtils.getWifiName(activity))
                .setSdk_version(XAndroidUtils.getSdkVersion(activity));

        // Returns the same object, so a subclass instance can be filled and passed on in one
        // expression.
        return this;
    }
}
