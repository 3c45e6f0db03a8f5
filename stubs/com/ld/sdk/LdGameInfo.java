package com.ld.sdk;

// Stand-in for the Leidian channel SDK (not on Maven): the role handed to enterGame.
public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
    public String vipLevel;
    public int powerNum;
}
