// Stand-in for the host SDK's game info: the game client's version and type, which the host fills;
// the example game gives none, so they stay empty.
package com.zenmelin.sdk.base.bean;

public class LTGameInfo {

    private String gameVersion = "";
    private String gameType = "";

    public String getGameVersion() { return gameVersion; }
    public String getGameType() { return gameType; }
}
