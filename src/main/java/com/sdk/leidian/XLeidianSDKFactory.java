/*
 * Creates the Leidian adapter instance, tagged SDKType.LEIDIAN, for the framework.
 */
package com.sdk.leidian;

import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

public class XLeidianSDKFactory implements ISDKFactory {

    @Override
    public ISDK createSDK() {
        return new XLeidianSDK(SDKType.LEIDIAN);
    }
}
