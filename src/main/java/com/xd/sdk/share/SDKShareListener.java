package com.xd.sdk.share;

import com.xd.XListener;

/**
 * 跟分享交互的接口.
 */
public interface SDKShareListener extends XListener {

    /**
     * 分享取消
     */
    void onCancel();

}
