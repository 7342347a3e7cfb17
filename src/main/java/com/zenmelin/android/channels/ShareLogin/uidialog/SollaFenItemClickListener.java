/*
 * Callback with no arguments, for reacting to a click in a dialog.
 */
package com.zenmelin.android.channels.ShareLogin.uidialog;

public interface SollaFenItemClickListener {
	/**
	 * 函数作用：
	 * 		AlertDialog响应事件
	 */
	public void onclick();
}
