/*
 * Holds fixed channel values: a public version string plus a package name and a class name that
 * are private and reachable only through the two instance getters.
 */
package com.zenmelin.android.channels.ShareLogin.Info;

/*
 * 该类为渠道信息数据类
 * */
public class SollaFen_Channels_Info {
	/*******************************************************/
	/** 版本信息配置*/
	/*******************************************************/
	/**渠道信息版本号*/
	public static final String 			PUSHBASE_VER="50009.004";
	
	/*******************************************************/
	/** 渠道信息配置*/
	/*******************************************************/
	/** 渠道名*/
	private static final String 		PackageName="com.zenmelin.android.channels.ShareLogin";
	
	/** 渠道类*/
	private static final String 		ClassName="SollaFenManage";
	
	/**
	 * 函数作用：
	 * 		获取渠道名
	 */
	public String getPackageName(){
		return PackageName;
	}
	/**
	 * 函数作用：
	 * 		获取渠道类名
	 */
	public String getClassName(){
		// The class name has no package prefix, so loading it by name would need it joined with
		// getPackageName().
		return ClassName;
	}
	
	
}
