package com.ld.sdk;

// Stand-in for the Leidian channel SDK (not on Maven): the ids handed to LdSdkManger.init.
public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
