/*
 * Stores and reads local push records in the LTPushLocal table. Each public method creates its own
 * LTPushLocal_SQLOpenHelper, runs one query or write, and closes the database and helper when
 * done, so no connection stays open between calls. build turns the current cursor row into an
 * LTPushLocalData and compactValue does the reverse, with the two inttobol overloads converting
 * between booleans and 1/0. Rows are keyed by pushid: savePushData updates the row whose pushid
 * already exists and inserts one otherwise.
 */
package com.zenmelin.android.channels.Push.LocalPush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;

public class LTPushLocalSql {
	
	/** 单例的实例 */
	public static LTPushLocalSql instance;
	
	/**
	 * 获取LTPushLocalSql的实例
	 * 
	 * @return 返回LTPushLocalSql的唯一实例
	 */
	public static LTPushLocalSql getInstance() {
		if (instance == null) {
			synchronized (LTPushLocalSql.class) {
				// This second check, made under the lock, stops a thread that waited on the lock
				// from replacing an instance another thread has just created.
				if (instance == null) {
					instance = new LTPushLocalSql();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Reads the row the cursor is currently on, so the caller must position it first. Column
	 * indexes are looked up by name on each call, so column order in the query does not matter.
	 */
	public LTPushLocalData build(Cursor cursor){
		Logs.i("SollaFenSDKLog"," build  cursor = "+cursor.toString());
        int idx_pushid = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHID);// 推送传输的消息ID
        int idx_notificationid = cursor.getColumnIndex(LTPushLocalDataColumns.NOTIFICATIONID);// 消息的 notification ID
        int idx_title = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHTITLE); // 标题
        int idx_content = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHCONTENT);// 推送显示的消息
        int idx_subtext = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHSUBTEXT);//设置内容摘要
        int idx_ticker = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHTICKER);// 状态栏提示文字
        int idx_autocancel = cursor.getColumnIndex(LTPushLocalDataColumns.AUTOCANCEL);// 是否自动删除
        int idx_onlyalertonce = cursor.getColumnIndex(LTPushLocalDataColumns.ONLYALERTONCE);// 是否只提醒一次
        int idx_visibility = cursor.getColumnIndex(LTPushLocalDataColumns.VISIBILITY);// 设置推送内容可见
        int idx_vibrate = cursor.getColumnIndex(LTPushLocalDataColumns.VIBRATE);// 设置震动Vibrate
        int idx_lights = cursor.getColumnIndex(LTPushLocalDataColumns.LIGHTS);// 设置灯光Lights
        int idx_sound = cursor.getColumnIndex(LTPushLocalDataColumns.SOUND);// 设置系统默认Sounds
        int idx_priority = cursor.getColumnIndex(LTPushLocalDataColumns.PRIORITY);// 设置消息优先级
        int idx_commandcontent = cursor.getColumnIndex(LTPushLocalDataColumns.COMMANDCONTENT);//消息Content
        int idx_command = cursor.getColumnIndex(LTPushLocalDataColumns.COMMAND);//消息command
        int idx_pushchannelid = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHCHANNELID);// 消息渠道ID
        int idx_pushchannelname = cursor.getColumnIndex(LTPushLocalDataColumns.PUSHCHANNELNAME);// 消息渠道名称
        int idx_broadcasttime = cursor.getColumnIndex(LTPushLocalDataColumns.BROADCASTTIME);// 推送时间
        int idx_transparentData = cursor.getColumnIndex(LTPushLocalDataColumns.TRANSPARENTDATA);// 透传数据

		
		LTPushLocalData pushLocalData = new LTPushLocalData();
		pushLocalData.setPushId(cursor.getString(idx_pushid));//设置推送消息id
		pushLocalData.setNotificationId(cursor.getLong(idx_notificationid));//设置通知栏id
		pushLocalData.setTitle(cursor.getString(idx_title));//设置标题
		pushLocalData.setContent(cursor.getString(idx_content));//设置内容
		pushLocalData.setSubtext(cursor.getString(idx_subtext));//设置内容摘要
		pushLocalData.setTicker(cursor.getString(idx_ticker));//设置状态栏提示文字
		pushLocalData.setAutocancel(inttobol(cursor.getInt(idx_autocancel)));//是否点击删除消息
		pushLocalData.setOnlyalertonce(inttobol(cursor.getInt(idx_onlyalertonce)));//是否只提醒一次
		pushLocalData.setVisibility(cursor.getInt(idx_visibility));//设置推送内容可见
		pushLocalData.setVibrate(inttobol(cursor.getInt(idx_vibrate)));//是否设置震动
		pushLocalData.setLights(inttobol(cursor.getInt(idx_lights)));//是否设置灯光
		pushLocalData.setSound(inttobol(cursor.getInt(idx_sound)));//是否设置系统默认
		pushLocalData.setPriority(cursor.getInt(idx_priority));//设置消息优先级
		pushLocalData.setCommandContent(cursor.getString(idx_commandcontent));//设置消息Content
		pushLocalData.setCommand(cursor.getString(idx_command));//设置消息command
		pushLocalData.setPushChannelID(cursor.getString(idx_pushchannelid));//设置消息channeid
		pushLocalData.setPushChannelName(cursor.getString(idx_pushchannelname));//设置消息channelname
		pushLocalData.setBroadcastTime(cursor.getLong(idx_broadcasttime));//设置推送消息时间
		pushLocalData.setTransparentData(cursor.getString(idx_transparentData));//设置透传数据
		
		return pushLocalData;
	}
	
	
	/**
	 * Builds the column map used for both insert and update. Every column except _ID is written,
	 * so an update overwrites all stored fields with the values in pushLocalData, null strings
	 * included.
	 */
	public ContentValues compactValue(LTPushLocalData pushLocalData) {
		ContentValues values = new ContentValues();
		values.put(LTPushLocalDataColumns.PUSHID,
				pushLocalData.getPushId());
		values.put(LTPushLocalDataColumns.NOTIFICATIONID,
				pushLocalData.getNotificationId());		
		values.put(LTPushLocalDataColumns.PUSHTITLE,
				pushLocalData.getTitle());
		values.put(LTPushLocalDataColumns.PUSHCONTENT,
				pushLocalData.getContent());
		values.put(LTPushLocalDataColumns.PUSHSUBTEXT,
				pushLocalData.getSubtext());
		values.put(LTPushLocalDataColumns.PUSHTICKER,
				pushLocalData.getTicker());
		// The boolean overload of inttobol writes 1 or 0, which build turns back into the same
		// boolean.
		values.put(LTPushLocalDataColumns.AUTOCANCEL,
				inttobol(pushLocalData.isAutocancel()));
		values.put(LTPushLocalDataColumns.ONLYALERTONCE,
				inttobol(pushLocalData.isOnlyalertonce()));
		values.put(LTPushLocalDataColumns.VISIBILITY,
				pushLocalData.getVisibility());
		values.put(LTPushLocalDataColumns.VIBRATE,
				inttobol(pushLocalData.isVibrate()));
		values.put(LTPushLocalDataColumns.LIGHTS,
				inttobol(pushLocalData.isLights()));
		values.put(LTPushLocalDataColumns.SOUND,
				inttobol(pushLocalData.isSound()));
		values.put(LTPushLocalDataColumns.PRIORITY,
				pushLocalData.getPriority());
		values.put(LTPushLocalDataColumns.COMMANDCONTENT,
				pushLocalData.getCommandContent());
		values.put(LTPushLocalDataColumns.COMMAND,
				pushLocalData.getCommand());		
		values.put(LTPushLocalDataColumns.PUSHCHANNELID,
				pushLocalData.getPushChannelID());
		values.put(LTPushLocalDataColumns.PUSHCHANNELNAME,
				pushLocalData.getPushChannelName());
		values.put(LTPushLocalDataColumns.BROADCASTTIME,
				pushLocalData.getBroadcastTime());		
		values.put(LTPushLocalDataColumns.TRANSPARENTDATA,
				pushLocalData.getTransparentData());		
		return values;
	}	
		
	
	/**
	 * Returns every row, read with no ORDER BY and so in whatever order SQLite yields, and returns
	 * an empty list when the table is empty.
	 */
	public ArrayList<LTPushLocalData> getLTPushLocalAllList(Context context) {
    	ArrayList<LTPushLocalData> pushList = new ArrayList<LTPushLocalData>();
    	LTPushLocal_SQLOpenHelper helper = new LTPushLocal_SQLOpenHelper(context); 
    	
    	Cursor cursor = null;
    	try {
	        SQLiteDatabase db = helper.getReadableDatabase();  
	
	        StringBuffer sb = new StringBuffer();
	        sb.append("select * from ").append(LTPushLocalDataColumns.TABLE_NAME);
	        cursor = db.rawQuery(sb.toString(), null); 
	        if(cursor != null){
	            // With no rows, moveToFirst leaves the cursor past the end, so the loop body never
	            // runs.
	            cursor.moveToFirst();  
	            while(!cursor.isAfterLast()){  
	      	        pushList.add(getInstance().build(cursor));
	                cursor.moveToNext();  
	            }  
	        }  
	        db.close(); 
    	} finally {
			if (cursor != null) {
				cursor.close();
			}

			// Closing the helper in finally also releases its database when the query threw before
			// db.close ran.
			helper.close(); 
		}

        return pushList;         
    }
	
    /**
     * Returns the row whose pushid matches, or a new empty LTPushLocalData when none does. The
     * result is never null, so callers cannot test for null to see that a row is absent.
     */
    public LTPushLocalData getLTPushLocal(Context context,String pushid) {
    	LTPushLocalData pushData = new LTPushLocalData();
    	LTPushLocal_SQLOpenHelper helper = new LTPushLocal_SQLOpenHelper(context); 
    	
    	Cursor cursor = null;
    	
    	try {
			SQLiteDatabase db = helper.getReadableDatabase(); 
			
			StringBuffer sb = new StringBuffer();
			sb.append("select * from ").append(LTPushLocalDataColumns.TABLE_NAME)
					.append(" where ").append(LTPushLocalDataColumns.PUSHID)
					.append(" = ")
					.append("?");
			// String.valueOf turns a null pushid into the text "null", so the query then searches
			// for that literal string.
			cursor = db.rawQuery(sb.toString(), new String[] { String.valueOf(pushid) });  
	        // pushid is unique in the schema, so at most one row matches and only that first row
	        // is read.
	        if(cursor != null && cursor.getCount()>0){
	        	cursor.moveToFirst();  	 
	        	Logs.fi("SollaFenSDKLog", " getLTPushLocal cursor:"+cursor.getCount());
	        	pushData = getInstance().build(cursor);
	        }      
	        db.close(); 
    	} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close(); 
		}

        return pushData;        
    }

    
	/**
	 * When LTSDKUtils.isEmpty reports pushid as empty, nothing is deleted, although the database
	 * is still opened and closed. Deleting a pushid that is not stored changes no rows.
	 */
	public void delete(Context context,String pushid) {
		LTPushLocal_SQLOpenHelper helper = new LTPushLocal_SQLOpenHelper(context); 
		SQLiteDatabase db = helper.getWritableDatabase();
		if (!LTSDKUtils.isEmpty(pushid)) {
			String[] args = { pushid };
			db.delete(LTPushLocalDataColumns.TABLE_NAME, LTPushLocalDataColumns.PUSHID + "=?", args);
		}
		
		/* 关闭数据库连接,释放所占用的资源 */
		db.close();
		helper.close(); 
		
	}
	
	//保存数据 如果已经保存好了  新的数据会直接替换已存在的数据
    public void savePushData(Context context,LTPushLocalData data) {
	 	// data is dereferenced here before anything else, so a null argument throws before the
	 	// database is opened.
	 	Logs.i("SollaFenSDKLog"," save  LTPushLocalData = "+data.toString());

	 	LTPushLocal_SQLOpenHelper helper = new LTPushLocal_SQLOpenHelper(context); 
	    SQLiteDatabase db = helper.getReadableDatabase();
	    Cursor cursor = null ;
	    
	    try {
			// One args array serves both the existence query and the WHERE clause of the update.
			String[] args = { String.valueOf(data.getPushId()) };
			StringBuffer sb = new StringBuffer();
			sb.append("select * from ").append(LTPushLocalDataColumns.TABLE_NAME)
					.append(" where ").append(LTPushLocalDataColumns.PUSHID)
					.append(" = ")
					.append("?");
			cursor = db.rawQuery(sb.toString(), args);  

	        // Example: saving pushid A a second time updates its one row, where a plain insert
	        // would clash with the unique pushid column.
	        if(cursor != null && cursor.getCount()>0){
		   		db.update(LTPushLocalDataColumns.TABLE_NAME, compactValue(data), LTPushLocalDataColumns.PUSHID + " = ?", args);
	        }else{
	        	db.insert(LTPushLocalDataColumns.TABLE_NAME, null, compactValue(data));	        	        	
	        }		
	        db.close(); 	 	        		
	    } finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close(); 
		}
	 	
	 }
	 
	 @Deprecated
    public static void DeleteAll(Context context) {
    	LTPushLocal_SQLOpenHelper helper = new LTPushLocal_SQLOpenHelper(context); 
    	SQLiteDatabase db = helper.getReadableDatabase();   
    	db.execSQL("DELETE FROM " + LTPushLocalDataColumns.TABLE_NAME);
    	db.close();
    	helper.close();
    }

    /**
     * Maps 1 to true and every other value, including 0, 2 and negatives, to false.
     */
    private boolean inttobol(int value){ 
        return value == 1 ? true : false; 
	}

    /**
     * This overload takes a boolean and returns 1 for true and 0 for false; the argument type
     * decides which overload runs.
     */
    public int inttobol(boolean value){ 
        return value ? 1:0; 
	}

	
    
}
