/*
 * Holds the channel string that ChannelReader.get returns; the field is final, so it never changes
 * after construction.
 */
package com.xd.android.walle;

/**
 * walle写入APK的渠道信息.
 */
public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
