/*
 * List of key/value parameters needed to obtain a payment signature; the getter returns the live
 * list, so callers add to it directly.
 */
package com.xd.sdk.pay;

import com.xd.XParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取支付签名需要的参数.
 */
public class SDKPaySignParams {

    private List<XParam> signParams = new ArrayList<>();

    public List<XParam> getSignParams() {
        return signParams;
    }
}
