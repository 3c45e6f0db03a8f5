/*
 * Carries the advert type for show and hide calls; instances come only from create.
 */
package com.xd.sdk.advert;

/**
 * 展示广告需要的参数.
 */
public class AdvertParams {

    private AdvertType type;

    private AdvertParams(AdvertType type) {
        this.type = type;
    }

    public static AdvertParams create(AdvertType type) {
        return new AdvertParams(type);
    }

    public AdvertType getType() {
        return type;
    }
}
