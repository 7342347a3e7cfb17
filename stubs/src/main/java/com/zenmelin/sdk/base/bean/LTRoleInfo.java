// Stand-in for the host SDK's role info: the game role the game reported, handed in by the host.
package com.zenmelin.sdk.base.bean;

public class LTRoleInfo {

    private String gameServerId = "";
    private String roleId = "";
    private String roleLv = "";
    private String roleName = "";
    private String roleVipLv = "";

    public String getGameServerId() { return gameServerId; }
    public void setGameServerId(String gameServerId) { this.gameServerId = gameServerId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleLv() { return roleLv; }
    public void setRoleLv(String roleLv) { this.roleLv = roleLv; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleVipLv() { return roleVipLv; }
    public void setRoleVipLv(String roleVipLv) { this.roleVipLv = roleVipLv; }
}
