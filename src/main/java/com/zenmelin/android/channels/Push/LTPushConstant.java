package com.zenmelin.android.channels.Push;

/**
 * *************************
 *
 * 推送模块固定常量
 *
 * ***************************
 */

public class LTPushConstant {
    /**
     * 本地推送监听广播名称
     */
    public static final String Notice_Broadcast = "sollafen.pushserver.notice.";

    /**
     * 点击本地推送 通知栏 触发广播
     */
    public static final String Notice_Broadcast_Click = "sollafen.pushserver.noticeClick.";

    /**
     * 本地推送参数 包
     */
    public static final String SOLLAFEN_ExtraBundle_KEY = "sollafenPushExtraBundle";

    /**
     * 本地推送的 launchname
     */
    public static final String SOLLAFEN_LaunchClassName_KEY = "sollafenLaunchName";

    /**
     * 本地推送的 LTPushLocalData 包
     */
    public static final String SOLLAFEN_LocalPushData_KEY = "sollafenLocalPushData";

    /**
     * 当前推送的通知栏通知id
     */
    public static final String SOLLAFEN_NotifiCationID_KEY = "sollafenNotifiCationID";

}
