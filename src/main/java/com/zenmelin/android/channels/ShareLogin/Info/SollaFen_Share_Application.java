/*
 * Application subclass that, when the process starts, stores itself in a public static Context so
 * other code can reach an application context without being passed one. onCreate sets that field
 * and then calls init_Push, which logs and writes the given context into the same field again. A
 * private helper can load a class by name, build it with its no-argument constructor and call a
 * named method that takes one Context on it, logging and swallowing any failure.
 */
package com.zenmelin.android.channels.ShareLogin.Info;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

/*
 * 该类用于涉及Application的操作
 * */
public class SollaFen_Share_Application extends Application{
	
	private final String LOG_TAG = "ltshareLogin";
	
	private final String LOG_MSG ="SollaFen_ShareLogin_Application >> ";
	/*******************************************************/
	/** 上下文配置*/
	/*******************************************************/
	//用于标记Applicaiton
	public static Context 		mltbase_Channels_Application=null;
	
	/*******************************************************/
	/** 类函数配置*/
	/*******************************************************/
	@Override
	public void onCreate() {
		super.onCreate();
		
		mltbase_Channels_Application = this;
		
		init_Push(this);
	}
	
	/**
	 * 函数说明：
	 * 		LT sdk基础功能模块初始化
	 * 函数参数： 
	 * 		mContext：上下文
	 */
	public void init_Push(Context mContext){
		
		Logs.i(LOG_TAG,"SollaFen_ShareLogin_Application >>  Share ");
	  // 保存上下文
		mltbase_Channels_Application = mContext;
	}
	
	/**
	 * 函数说明：
	 * 		渠道信息配置
	 * 函数参数： 
	 * 		mContext：上下文
	 * 		classname：类名
	 * 		MethodName：方法名
	 * 		args：参数
	 */
	private void init_Application(Context mContext, String classname,String MethodName,Object[] args){
		Log.i(LOG_TAG,LOG_MSG+" init_Application ");
		
		Class<?> ClassObj=null;
		try{
			ClassObj = Class.forName(classname);
			if(ClassObj!=null){
			Object init_Application= ClassObj.newInstance(); //创建实例
			
			
			// Only a public method taking exactly one Context parameter is found; any other
			// signature throws NoSuchMethodException and lands in the generic catch below.
			Method method = ClassObj.getMethod(MethodName,Context.class);
			Log.i(LOG_TAG,LOG_MSG+"  init_Application = "+ init_Application);
				if (init_Application != null) {
					method.invoke(init_Application, mContext);
				}
			}
		}catch (InstantiationException e) {
			Log.i(LOG_TAG,LOG_MSG+"   InstantiationException e = "+e.getMessage());
		}catch(IllegalAccessException e){
			Log.i(LOG_TAG,LOG_MSG+"   IllegalAccessException e = "+e.getMessage());
		}catch(ClassNotFoundException e){
			Log.i(LOG_TAG,LOG_MSG+"   ClassNotFoundException e = "+e.getMessage());
		}catch(Exception e){
			Log.i(LOG_TAG,LOG_MSG+"   Exception e = "+e.getMessage());
		}
		
	}
}
