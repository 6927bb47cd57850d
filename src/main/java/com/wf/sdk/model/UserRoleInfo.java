/*
 * Plain holder of the player's role and server, filled by the game and read when setEvent reports
 * or saves the role.
 */
package com.wf.sdk.model;

/**
 * The game's role, reported with setEvent.
 */
public class UserRoleInfo {
    private String roleId;
    private String roleName;
    /**
     * An int here, while the tests find the saved role's server id as the text 7 for serverId 7.
     */
    private int serverId;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
