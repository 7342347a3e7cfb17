// Stand-in for the host SDK's role info: the game role the game reported, which the host fills; the
// example game reports none, so it stays empty.
package com.zenmelin.sdk.base.bean;

public class LTRoleInfo {

    private String gameServerId = "";
    private String roleId = "";
    private String roleLv = "";
    private String roleName = "";
    private String roleVipLv = "";

    public String getGameServerId() { return gameServerId; }
    public String getRoleId() { return roleId; }
    public String getRoleLv() { return roleLv; }
    public String getRoleName() { return roleName; }
    public String getRoleVipLv() { return roleVipLv; }
}
