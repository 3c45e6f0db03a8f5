package com.xd.android.walle;

import java.util.Map;

/**
 * walle写入APK的渠道和附加信息.
 */
public class ChannelInfo {

    private final String channel;

    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
