// Stand-in for the HMS player role info: a plain bean; not the real SDK.
package com.huawei.hms.jos.games.player;

public class PlayerRoleInfo {
    private String roleId;
    private String roleName;
    private String serverName;
    private String serverId;
    private String openId;

    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleId() { return roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleName() { return roleName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getServerName() { return serverName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerId() { return serverId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getOpenId() { return openId; }
}
