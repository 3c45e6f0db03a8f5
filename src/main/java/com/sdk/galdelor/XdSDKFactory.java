package com.sdk.galdelor;

import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

/**
 * Each call returns a new XGaldelorSDK bound to SDKType.XD.
 */
public class XdSDKFactory implements ISDKFactory {

    @Override
    public ISDK createSDK() {
        // A new object on each call, though every instance shares the GameSDKManager singleton.
        return new XGaldelorSDK(SDKType.XD);
    }
}
