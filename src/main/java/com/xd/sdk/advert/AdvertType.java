package com.xd.sdk.advert;

/**
 * 广告类型.
 */
public enum AdvertType {
    /**
     * Reward adverts are the only type AdvertParams can carry.
     */
    REWARD//激励广告
}
