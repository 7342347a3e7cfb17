/*
 * Holds fixed strings: a public version constant, plus a package name and a class name that the
 * two instance getters return unchanged.
 */
package com.zenmelin.android.channels.Push.Info;

public class SollaFen_Channels_Info {
	public static final String PUSHBASE_VER = "50004.012";

	private static final  String PackageName = "com.zenmelin.android.channels.Push"; 
	private static final  String ClassName = "LTPushBaseManage"; 
	
	public String getPackageName() {
		return PackageName;
	}

	public String getClassName() {
		return ClassName;
	}
		
	
}
