package com.xd.sdk.share;

import com.xd.sdk.ISDK;

/**
 * 分享相关接口.
 */
public interface IShareSDK extends ISDK {

    /**
     * 唤起分享平台的界面
     *
     * @param params        参数
     * @param listener      结果回调
     */
    void share(ShareParams params, SDKShareListener listener);

}
