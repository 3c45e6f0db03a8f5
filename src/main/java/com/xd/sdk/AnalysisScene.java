/*
 * Fixed set of statistics data points, each carrying a numeric id and a string key; nothing here
 * maps an id or key back to a constant.
 */
package com.xd.sdk;

/**
 * 用途:数据统计使用的数据点
 */
public enum AnalysisScene {

    /**
     * Ids 0 to 12 are lifecycle, role and account events; from 1001 on, analytics points are
     * grouped by thousand: 1xxx game start, 2xxx login, 3xxx payment.
     */
    SDK_INIT(0, "sdk_init"),
    ROLE_REGIST(1, "role_regist"),
    ROLE_LOGIN(2, "role_login"),
    ROLE_SESSION(3, "role_session"),
    ROLE_LEVEL_UP(4, "role_level_up"),
    RECHARGE(5, "recharge"),
    SDK_REGIST(6, "sdk_regist"),
    SDK_LOGIN(7, "sdk_login"),
    ACTLOG(8, "actlog"),
    EXIT_GAME(9, "exit_game"),
    SELECT_ZONE(10, "select_zone"),
    SHOW_WEB_ACTIVITY(12, "show_WebActivity"),

    //分析埋点
    GAME_START(1001, "game_start"),//开始初始化游戏
    GAME_INITIALIZE(1002, "game_initialize"),//初始化游戏成功，用户进入开始界面
    LOGIN_SUCCESS(2001, "login_success"),//登录成功
    LOGIN_FAIL(2002, "login_fail"),//登录失败
    FACEBOOK_LOGIN_SUCCESS(2003, "facebook_login_success"),//使用facebook登录成功
    /**
     * Shares id 2003 with FACEBOOK_LOGIN_SUCCESS, so only the key tells these two apart.
     */
    FACEBOOK_LOGIN_FAIL(2003, "facebook_login_fail"),//使用facebook登录失败
    GOOGLE_LOGIN_SUCCESS(2004, "google_login_success"),//使用google登录成功
    GOOGLE_LOGIN_FAIL(2005, "google_login_fail"),//使用google登录失败
    GUEST_LOGIN_SUCCESS(2006, "guest_login_success"),//使用游客登录成功
    GUEST_LOGIN_FAIL(2007, "guest_login_fail"),//使用游客登录失败
    AUTO_LOGIN_SUCCESS(2008, "auto_login_success"),//使用自动登录成功
    AUTO_LOGIN_FAIL(2009, "auto_login_fail"),//使用自动登录失败
    GAME_LOGOUT(2010, "game_logout"),//登出游戏
    PAYMENT_OPEN(3001, "payment_open"),//充值界面打开
    PAYMENT_COMPLETE(3002, "payment_complete"),//充值界面关闭
    ;


    private int id;
    private String key;

    AnalysisScene(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
