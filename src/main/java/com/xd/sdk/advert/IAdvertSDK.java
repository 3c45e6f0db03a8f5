/*
 * Advert capability of a channel SDK: show an advert with a result listener, or hide one.
 */
package com.xd.sdk.advert;

import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.sdk.ISDK;

/**
 * 广告相关接口.
 */
public interface IAdvertSDK extends ISDK {

    void showAdvert(AdvertParams params, XdAdvertListener listener);

    void hideAdvert(AdvertParams params);
}
