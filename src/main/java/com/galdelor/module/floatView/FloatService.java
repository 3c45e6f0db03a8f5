/*
 * Initialises at once with nothing to set up. It keeps two page addresses that callers store
 * through its setters, and each call replaces the stored value.
 */
package com.galdelor.module.floatView;

import com.xd.service.BaseService;
import com.xd.service.IServiceType;

/**
 * 悬浮窗服务：保存激活返回的忘记密码和用户协议页面地址.
 */
public class FloatService extends BaseService {

    private String forgetPasswordUrl;
    private String protocolUrl;

    public FloatService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
}
