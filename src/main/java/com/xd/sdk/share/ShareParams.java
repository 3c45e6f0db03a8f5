/*
 * Holds what a share request needs: way, title, image, text and link. The private constructor
 * makes create the only entry point, which stores the way as its enum name and starts every text
 * field as an empty string; chained setters then fill the rest.
 */
package com.xd.sdk.share;

/**
 * 调用分享需要的前端参数.
 */
public final class ShareParams {

    /**
     * 渠道分享方式
     **/
    private String way;

    /**
     * 分享标题
     **/
    private String title;

    /**
     * 分享图片地址
     **/
    private String imageUri;

    /**
     * 分享内容
     **/
    private String info;

    /**
     * 分享链接
     **/
    private String url;

    /**
     * Starts title, image, text and link as empty strings so getters return no null until a setter
     * passes one.
     */
    private ShareParams() {
        this.title = "";
        this.imageUri = "";
        this.info = "";
        this.url = "";
    }

    /**
     * 创建一个分享参数.
     *
     * @param shareWay 分享方式
     */
    public static ShareParams create(ShareWay shareWay) {
        ShareParams shareParams = new ShareParams();
        // Storing the enum name lets getWay rebuild the constant.
        shareParams.way = shareWay.name();
        return shareParams;
    }

    public ShareParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareParams setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public ShareParams setInfo(String info) {
        this.info = info;
        return this;
    }

    public ShareParams setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Turns the stored name back into its ShareWay constant with valueOf.
     */
    public ShareWay getWay() {
        return ShareWay.valueOf(way);
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUri() {
        return imageUri;
    }

}
