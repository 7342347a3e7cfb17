/*
 * Creates the local push database and builds the LTPushLocal table with an autoincrement _ID, a
 * unique non-null pushid and one column for each remaining LTPushLocalDataColumns field.
 * LTPushLocalSql creates a new helper for each operation. The SQLiteOpenHelper base class runs
 * onCreate or onUpgrade the first time that helper's database is requested, depending on the
 * file's stored version.
 */
package com.zenmelin.android.channels.Push.LocalPush;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Opens zenmelin_sdk_localpush.db at schema version 1; raising DATABASE_VERSION calls onUpgrade.
 */
public class LTPushLocal_SQLOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "zenmelin_sdk_localpush.db";
	/**
	 * If a file's stored version is higher than this, SQLiteOpenHelper calls onDowngrade. This
	 * class does not override it, so opening that file fails.
	 */
	private static final int DATABASE_VERSION = 1;
	    public LTPushLocal_SQLOpenHelper(Context context) {
	          //CursorFactory设置为null,使用默认值
	          super(context, DATABASE_NAME, null, DATABASE_VERSION);
	          Logs.i("LTPush"," LTPushLocal_SQLOpenHelper   ");
	    }

	    /** onCreate 方法只用在数据库被第一次创建的时候才会被调用 */
	    @Override
	    public void onCreate(SQLiteDatabase db) {  
	    	Logs.i("LTPush"," LTPushLocal_SQLOpenHelper  onCreate ");
	        // The table is created inside a transaction, so the schema change commits only if
	        // execSQL succeeds; if execSQL throws, endTransaction rolls the change back.
	        db.beginTransaction();
	        try {     	
				StringBuilder sb = new StringBuilder("");
				// "if not exists" keeps the statement from failing when the table is already
				// there. The flag columns and broadcasttime are integer columns holding the values
				// that LTPushLocalSql writes.
				sb.append("create table if not exists ")
						.append(LTPushLocalDataColumns.TABLE_NAME)
						.append("(")
						.append(BaseColumns._ID)
						.append(" integer primary key autoincrement,")
						.append(LTPushLocalDataColumns.PUSHID)
						.append(" text not null unique,")
						
						.append(LTPushLocalDataColumns.NOTIFICATIONID)
						.append(" text,")
						.append(LTPushLocalDataColumns.PUSHTITLE)
						.append(" text,")
						.append(LTPushLocalDataColumns.PUSHCONTENT)
						.append(" text,")
						.append(LTPushLocalDataColumns.PUSHSUBTEXT)
						.append(" text,")
						.append(LTPushLocalDataColumns.PUSHTICKER)
						.append(" text,")
						.append(LTPushLocalDataColumns.AUTOCANCEL)
						.append(" integer,")
						.append(LTPushLocalDataColumns.ONLYALERTONCE)
						.append(" integer,")
						.append(LTPushLocalDataColumns.VISIBILITY)
						.append(" integer,")
						.append(LTPushLocalDataColumns.VIBRATE)
						.append(" integer,")
						.append(LTPushLocalDataColumns.LIGHTS)
						.append(" integer,")
						.append(LTPushLocalDataColumns.SOUND)
						.append(" integer,")
						.append(LTPushLocalDataColumns.PRIORITY)
						.append(" integer,")
						.append(LTPushLocalDataColumns.COMMANDCONTENT)
						.append(" text,")
						.append(LTPushLocalDataColumns.COMMAND)
						.append(" text,")
						.append(LTPushLocalDataColumns.PUSHCHANNELID)
						.append(" text,")
						.append(LTPushLocalDataColumns.PUSHCHANNELNAME)
						.append(" text,")
						.append(LTPushLocalDataColumns.BROADCASTTIME)
						.append(" integer,")
						.append(LTPushLocalDataColumns.TRANSPARENTDATA)
						.append(" text);");
				db.execSQL(sb.toString());					
	            db.setTransactionSuccessful();
	        } finally {  
	            db.endTransaction();
	        }  
	             
	    }

	    /** onUpgrade 方法会在数据库的版本发生变化时被调用 */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Runs one fixed ALTER TABLE against a UserInfo table, whatever oldVersion and newVersion
		// are; the LTPushLocal table is not changed.
		Logs.i("LTPush"," onUpgrade  oldVersion： "+oldVersion+" newVersion:"+newVersion);
		String sql = "ALTER TABLE UserInfo ADD COLUMN userplatformid text";//sql语句
		db.execSQL(sql);//执行升级 添加字段为 userplatformid
	    }
}
