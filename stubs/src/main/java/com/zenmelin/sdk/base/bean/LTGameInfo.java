// Stand-in for the host SDK's game info: the game client's version and type, handed in by the host.
package com.zenmelin.sdk.base.bean;

public class LTGameInfo {

    private String gameVersion = "";
    private String gameType = "";

    public String getGameVersion() { return gameVersion; }
    public void setGameVersion(String gameVersion) { this.gameVersion = gameVersion; }
    public String getGameType() { return gameType; }
    public void setGameType(String gameType) { this.gameType = gameType; }
}
