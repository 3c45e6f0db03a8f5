/*
 * Lists each channel, platform and analytics SDK the framework knows, with a numeric id, a short
 * name, the fully qualified name of its factory class, and the SDK functions it offers. BaseSDK
 * copies a type's function list when it is initialized and builds its log tag from getName. forId
 * maps a configured number back to a constant. Ids are not unique, and lookup by id resolves a
 * shared id to the constant declared first.
 */
package com.xd.sdk;

import com.xd.log.XLog;

import java.util.Arrays;
import java.util.List;

public enum SDKType {
    DEMO(-999, "demo", "com.sdk.demo.XDemoSDKFactory",//演示demo
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    /**
     * An empty function array means hasFunctionType reports false for every function, as for the
     * analytics and attribution entries below.
     */
    NONE(-1, "none", "com.sdk.none.XNoneSDKFactory",//无sdk
            new SDKFunctionType[]{}),
    /**
     * Shares id -1 with NONE, so forId(-1) returns NONE, which is declared first.
     */
    DEFAULT(-1, "default", "com.sdk.default.XDefaultSDKFactory", //主渠道
            new SDKFunctionType[]{}),
    XD_CN(20000, "xd_cn", "com.sdk.xdcn.XXdcnSDKFactory",//中文
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.GAME}),
    /**
     * Shares id 20000 with XD_CN, so forId(20000) yields XD_CN and this constant is reached only
     * by referring to it directly.
     */
    XD_GAME(20000, "xd_game", "com.sdk.galdelor.XGameSDKFactory",
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.GAME}),
    XD(2, "xd", "com.sdk.galdelor.XdSDKFactory",
            new SDKFunctionType[]{}),
    /**
     * DELIVER is also declared on HUAWEI and VIVO, but BIND and DELETE appear only here.
     */
    XD_OVERSEAS(41002, "xd_overseas", "com.sdk.xdoverseas.XOverseasSDKFactory",//海外
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.DELIVER, SDKFunctionType.BIND, SDKFunctionType.DELETE}),
    DELE(20001, "dele", "com.sdk.dele.XDeleSDKFactory",//dele
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    HUAWEI(20005, "huawei", "com.sdk.huawei.XHuaweiSDKFactory",//华为
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.DELIVER}),
    XIAOMI(20006, "xiaomi", "com.sdk.xiaomi.XXiaomiSDKFactory",//小米
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    OPPO(20007, "oppo", "com.sdk.oppo.XOppoSDKFactory",//oppo
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    VIVO(20008, "vivo", "com.sdk.vivo.XVivoSDKFactory",//vivo
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.DELIVER}),
    QUICK(9, "quick", "com.sdk.quick.XQuickSDKFactory",//奇游
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    BYTEDANCE(20015, "bytedance", "com.sdk.bytedance.XBytedanceSDKFactory",//字节跳动
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    SY(11, "sy", "com.sdk.sy.XSySDKFactory",//世游
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    TAOMEE(12, "taomee", "com.sdk.taomee.XTaomeeSDKFactory",//月石sdk
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    JZCLOUD(13, "jzcloud", "com.sdk.jzcloud.XJzCloudSDKFactory",//jzcloud(吉尊云游)sdk
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    HJY(14, "hjy", "com.sdk.hjy.XHjySDKFactory",//hjy(开心玩)sdk
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    CHITU(20027, "chitu", "com.sdk.chitu.XChituSDKFactory",//赤兔
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    YSDK(20033, "ysdk", "com.sdk.ysdk.XYSDKFactory",//腾讯独代
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    JY(20034, "jy", "com.sdk.jy.XJySDKFactory",//金源游
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    BILIBILI(20035, "bilibili", "com.sdk.bilibili.XBilibiliSDKFactory",//B站
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    M4399(20039, "m4399", "com.sdk.m4399.XM4399SDKFactory",//4399
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    X7(20040, "x7", "com.sdk.x7.XX7SDKFactory",//X7
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    COOLPAD(20046, "coolpad", "com.sdk.coolpad.XCoolpadSDKFactory",//酷派
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    LEIDIAN(20047, "leidian", "com.sdk.leidian.XLeidianSDKFactory",//雷电游
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    MENGZHONG(20048, "mengzhong", "com.sdk.mengzhong.XMengzhongSDKFactory",//梦中存微SDK
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    /**
     * The only constant whose list includes SHARE, which is the function XdShareService asks the
     * SDK service for.
     */
    TAPTAP(20053, "taptap", "com.sdk.taptap.XTaptapSDKFactory",//taptap
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.SHARE}),
    YXF(20058, "yxf", "com.sdk.yxf.XYxfSDKFactory",//游信
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    /**
     * Ids are not in numeric order (20058 above 20055); forId matches exact values, so declaration
     * order matters only when two constants share an id.
     */
    GUOPAN(20055, "guopan", "com.sdk.guopan.XGuopanSDKFactory",//果盘
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    DANGLE(20057, "dangle", "com.sdk.dangle.XDangleSDKFactory",//当乐
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    RONGYAO(20064, "rongyao", "com.sdk.rongyao.XRongyaoSDKFactory",//荣耀
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    MANGO(20087, "mango", "com.sdk.mango.XMangoSDKFactory",//芒果
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    HTC(20088, "htc", "com.sdk.htc.XHtcSDKFactory",//Htc
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    ZHUOYI(20101, "zhuoyi", "com.sdk.zhuoyi.XZhuoyiSDKFactory",//卓易
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    GOOGLE(10001, "google", "com.sdk.google.XGoogleSDKFactory",//google 登录，支付
            new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    /**
     * The constant is spelled FACBOOK while getName returns "facebook", so valueOf needs
     * "FACBOOK".
     */
    FACBOOK(10002, "facebook", "com.sdk.facebook.XFacebookSDKFactory",//facebook 登录
            new SDKFunctionType[]{SDKFunctionType.LOGIN}),
    FIREBASE(10003, "firebase", "com.sdk.firebase.XFirebaseSDKFactory",//firebase fcm消息推送
            new SDKFunctionType[]{SDKFunctionType.NOTIFICATION}),
    TOUTIAO(1000, "toutiao", "com.sdk.toutiao.XToutiaoSDKFactory",//头条广告分析
            new SDKFunctionType[]{}),
    REYUN(1001, "reyun", "com.sdk.reyun.XReyunSDKFactory",//热云
            new SDKFunctionType[]{}),
    GDT_ACTION(1002, "gdt_action", "com.sdk.gdt_action.XGDTActionSDKFactory",//广点通
            new SDKFunctionType[]{}),
    BAIDU_ACTION(1003, "baidu_action", "com.sdk.baidu_action.XBaiduActionSDKFactory",//百度
            new SDKFunctionType[]{}),
    XD_ANALYSIS(1004, "xd_analysis", "com.sdk.xd_analysis.XXdAnalysisSDKFactory",//数数科技
            new SDKFunctionType[]{}),
    GISM(1005, "gism", "com.sdk.gism.XGismSDKFactory",//GiSM&MobVista
            new SDKFunctionType[]{}),
    ADMOD(1006, "admod", "com.sdk.admod.XAdmodSDKFactory",//广告
            new SDKFunctionType[]{SDKFunctionType.ADVERT}),
    ADJUST(1007, "adjust", "com.sdk.adjust.XAdjustSDKFactory",//adjust
            new SDKFunctionType[]{}),
    KOCHAVA(1008, "kochava", "com.sdk.kochava.XKochavaSDKFactory",//kochava
            new SDKFunctionType[]{}),
    KUAISHOU(1009, "kuaishou", "com.sdk.kuaishou.XKuaishouSDKFactory",//快手联盟广告分析
            new SDKFunctionType[]{}),
    /**
     * The only mixed-case name, so its log tag is "GroMoreSDK" and any comparison on the name must
     * match that case.
     */
    GROMORE(1010, "GroMore", "com.sdk.gromore.XGroMoreSDKFactory",//穿山甲GroMore广告
            new SDKFunctionType[]{SDKFunctionType.ADVERT}),
    /**
     * The two device-info entries declare DEVICEINFO and nothing else.
     */
    OAID1025(2000, "oaid1025", "com.sdk.oaid1025.XOaid1025SDKFactory",//oaid-mdi
            new SDKFunctionType[]{SDKFunctionType.DEVICEINFO}),
    OAID200(2001, "oaid200", "com.sdk.oaid200.XOaid200SDKFactory",//oaid-hc
            new SDKFunctionType[]{SDKFunctionType.DEVICEINFO});

    private final int id;
    private final String name;
    private final String factoryName;
    /**
     * One array per constant, seen by every caller of getFunctionTypes.
     */
    private final SDKFunctionType[] functionTypes;

    SDKType(int id, String name, String factoryName, SDKFunctionType[] functionTypes) {
        this.id = id;
        this.name = name;
        this.factoryName = factoryName;
        this.functionTypes = functionTypes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFactoryName() {
        return factoryName;
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the enum's own array: set() would change it
     * for every caller, and add, remove or clear throw UnsupportedOperationException.
     */
    public List<SDKFunctionType> getFunctionTypes() {
        return Arrays.asList(functionTypes);
    }

    /**
     * Linear scan over values(), which returns a new array on each call, returning the first
     * constant with that id; for example forId(20005) gives HUAWEI. An unknown id logs an error
     * under tag "SDKType" and returns null, so callers must check for null.
     */
    public static SDKType forId(int id) {
        for (SDKType obj : SDKType.values()) {
            if (obj.getId() == id) {
                return obj;
            }
        }

        XLog.e("SDKType", "不存在该枚举：" + id);
        return null;
    }
}
