/*
 * Defines the table name and column names of the local push table. LTPushLocalSql uses them to map
 * rows to and from LTPushLocalData, and LTPushLocal_SQLOpenHelper uses them to build the schema.
 * The _ID key column comes from BaseColumns.
 */
package com.zenmelin.android.channels.Push.LocalPush;

import android.provider.BaseColumns;

public class LTPushLocalDataColumns implements BaseColumns {
	
	public static final String TABLE_NAME = "LTPushLocal";	
	public static final String DEFAULT_SORT_ORDER = "sort asc";
	/**
	 * Key for every lookup, update and delete in LTPushLocalSql; the schema makes it not null and
	 * unique.
	 */
	public static final String PUSHID = "pushid";// 推送传输的消息id
	public static final String NOTIFICATIONID = "notificationid";// 消息的 notificationid
	public static final String PUSHTITLE = "title"; // 标题
	public static final String PUSHCONTENT = "content";// 推送显示的消息
	public static final String PUSHSUBTEXT = "subtext";//设置内容摘要
	public static final String PUSHTICKER = "ticker";// 状态栏提示文字
	/**
	 * This and the other flag columns hold 1 or 0; a stored value reads back as true only when it
	 * is exactly 1.
	 */
	public static final String AUTOCANCEL = "autocancel";// 是否自动删除
	public static final String ONLYALERTONCE = "onlyalertonce";// 是否只提醒一次
	public static final String VISIBILITY = "visibility";// 设置推送内容可见
	public static final String VIBRATE = "vibrate";// 设置震动Vibrate
	public static final String LIGHTS = "lights";// 设置灯光Lights
	public static final String SOUND = "sound";// 设置系统默认Sounds
	public static final String PRIORITY = "priority";// 设置消息优先级
	public static final String COMMANDCONTENT = "commandcontent";//消息Content
	public static final String COMMAND = "command";//消息command
	public static final String PUSHCHANNELID = "pushchannelid";// 消息渠道ID
	public static final String PUSHCHANNELNAME = "pushchannelname";// 消息渠道名称	
	public static final String BROADCASTTIME = "broadcasttime";// 推送时间
	public static final String TRANSPARENTDATA = "transparentData";// 透传数据

	
	/**
	 * The private constructor keeps the class from being instantiated, since it only holds
	 * constants.
	 */
	private LTPushLocalDataColumns() {
	}


}
