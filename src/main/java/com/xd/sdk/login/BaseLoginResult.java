/*
 * Holds one login's identity state, uid, token, session, register mark, ad-callback flag, channel
 * and account type, with setters that return the object for chaining. clear puts every field
 * except the auto-login flag back to its default, and the constructor starts from those defaults,
 * so strings begin empty, numbers begin at 0 and the account type begins at DEFAULT.
 */
package com.xd.sdk.login;

import com.xd.sdk.AccountType;

/**
 * 登录结果的基类.
 */
public abstract class BaseLoginResult {

    /**
     * 身份验证状态
     **/
    protected int identity;

    /**
     * 用户id
     **/
    protected String uid;

    /**
     * 用户登录后返回的token
     **/
    protected String token;

    /**
     * 用户登录后返回的session
     **/
    protected String session;

    /**
     * 注册标记
     **/
    protected int regist_mark;

    /**
     * 广告回调标识
     **/
    protected int ad_callback;

    /**
     * 渠道字段
     **/
    protected String channel;

    /**
     * 账号类型
     **/
    protected AccountType accountType;

    /**
     * 是否为自动登录
     **/
    protected boolean isAutoLogin = false;

    /**
     * Defaults come from clear, so a new result reads identity 0 and empty strings until a setter
     * runs.
     */
    public BaseLoginResult() {
        clear();
    }

    /**
     * isAutoLogin is not reset here, so clearing a result keeps its auto-login flag.
     */
    public void clear() {
        identity = 0;
        uid = "";
        token = "";
        session = "";
        regist_mark = 0;
        ad_callback = 0;
        channel = "";
        accountType = AccountType.DEFAULT;
    }

    public int getIdentity() {
        return identity;
    }

    public BaseLoginResult setIdentity(int identity) {
        this.identity = identity;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public BaseLoginResult setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getToken() {
        return token;
    }

    public BaseLoginResult setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSession() {
        return session;
    }

    public BaseLoginResult setSession(String session) {
        this.session = session;
        return this;
    }

    public int getRegist_mark() {
        return regist_mark;
    }

    public BaseLoginResult setRegist_mark(int regist_mark) {
        this.regist_mark = regist_mark;
        return this;
    }

    public int getAd_callback() {
        return ad_callback;
    }

    public String getChannel() {
        return channel;
    }

    public BaseLoginResult setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public BaseLoginResult setAccountType(AccountType accountType) {
        this.accountType = accountType;
        return this;
    }

    public BaseLoginResult setAd_callback(int ad_callback) {
        this.ad_callback = ad_callback;
        return this;
    }

    /**
     * True only when the account type is GUEST; the DEFAULT set by clear counts as not a guest.
     */
    public boolean isGuest() {
        return accountType == AccountType.GUEST;
    }

    /**
     * Writes the auto-login flag that isAutoLogin reads back.
     */
    public void setIsLogin(boolean isLogin) {
        this.isAutoLogin = isLogin;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

}
