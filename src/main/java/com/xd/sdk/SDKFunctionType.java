package com.xd.sdk;

/**
 * SDK提供的功能.
 */
public enum SDKFunctionType {
    /**
     * Values reported through ISDK.getFunctionTypes and checked with hasFunctionType.
     */
    LOGIN,//登录
    PAY,//支付
    GAME,//游戏sdk
    DELIVER,//发货
    BIND,//绑定账号
    DELETE,//删除账号
    SHARE,//分享
    NOTIFICATION,//消息推送
    ADVERT,//广告
    DEVICEINFO//设备信息
}
