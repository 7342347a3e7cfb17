/*
 * Routes share and login requests from the host app to optional channel classes that are loaded by
 * reflection from fixed class names, each kept in a field that stays null when its class is
 * absent. Init must run before anything else: it loads and initializes the channels and builds the
 * picker dialog. Lifecycle and activity-result calls are forwarded to every loaded channel. A
 * typed share goes straight to its channel. An untyped share lists the available targets, shows
 * the picker unless only one exists, and then re-enters the typed share with the chosen type and
 * the stored callback.
 */
package com.zenmelin.android.channels.ShareLogin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenmelin.android.channels.ShareLogin.uidialog.SollaFenShareDialog;
import com.zenmelin.android.channels.ShareLogin.uidialog.SollaFenShareItemNode;
import com.zenmelin.sdk.base.share.SollaFenShareLogin;
import com.zenmelin.sdk.base.share.LTLoginCallback;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;

public class SollaFenManage extends SollaFenShareLogin {
	
	/**
	 * Each name is resolved once in Init. The class must have a public no-argument constructor and
	 * must extend SollaFenShareLogin, or the cast in Init throws. A name whose class is not in the
	 * build leaves its field null.
	 */
	private final String Class_Name_WeChat = "com.zenmelin.android.channels.ShareLogin.WeChat.LTShareLoginWeChat";
	private final String Class_Name_QQ = "com.zenmelin.android.channels.ShareLogin.QQ.LTShareLoginQQ";
	private final String Class_Name_WeiBo = "com.zenmelin.android.channels.ShareLogin.WeiBo.LTShareLoginWeibo";
	private final String Class_Name_Facebook = "com.zenmelin.android.channels.Share.facebook.LTShareFacebook";
	private final String Class_Name_Twitter = "com.zenmelin.android.channels.Share.twitter.LTShareTwitter";
	private final String Class_Name_SystemShare = "com.zenmelin.android.channels.Share.system.LTShareSystem";
	
	/**
	 * Null means the channel could not be loaded. Every method here checks for null before
	 * forwarding, so lifecycle calls skip an absent channel, while the share paths report a
	 * failure for it instead.
	 */
	private SollaFenShareLogin mShareLogin_Wechat;
	private SollaFenShareLogin mShareLogin_QQ;
	private SollaFenShareLogin mShareLogin_WeiBo;
	private SollaFenShareLogin mShare_Facebook;
	private SollaFenShareLogin mShare_Twitter;
	private SollaFenShareLogin mShare_SystemShare;
	/**
	 * Built in Init. Both untyped share paths call reShape or dismiss on it, so they need Init to
	 * have run first.
	 */
	private SollaFenShareDialog mSollaFenShareDialog;
	private Activity mActivity;
	/**
	 * Most recent callback accepted by any share entry. Each call overwrites it, and sendShare,
	 * the cancel listener and SollaFenShareFail read it later, so a late pick or cancel reports to
	 * whoever called last.
	 */
	private LTShareCallback mLTShareCallback;
	/**
	 * Targets listed by the latest untyped share. A click position from the dialog is used as an
	 * index into this list.
	 */
	private ArrayList<SollaFenShareItemNode> shareDialogItem;
	
	
	@Override
	public void Init(Activity activity){
		Logs.i("ltshareLogin"," Init Ver:50009.004");
		mActivity = activity;
		// All channels are loaded before any is initialized. A failed load only logs and yields
		// null, which is why each Init call below is guarded.
		mShareLogin_Wechat = (SollaFenShareLogin) init_BaseClass(Class_Name_WeChat);
		mShareLogin_QQ = (SollaFenShareLogin) init_BaseClass(Class_Name_QQ);
		mShareLogin_WeiBo = (SollaFenShareLogin) init_BaseClass(Class_Name_WeiBo);
		
		mShare_Facebook = (SollaFenShareLogin) init_BaseClass(Class_Name_Facebook);
		mShare_Twitter = (SollaFenShareLogin) init_BaseClass(Class_Name_Twitter);
		mShare_SystemShare = (SollaFenShareLogin) init_BaseClass(Class_Name_SystemShare);
		
		if(mShareLogin_Wechat!=null){
			mShareLogin_Wechat.Init(activity);
		}
		if(mShareLogin_QQ!=null){
			mShareLogin_QQ.Init(activity);
		}
		
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.Init(activity);
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.Init(activity);
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.Init(activity);
		}	
		if(mShare_SystemShare!=null){
			mShare_SystemShare.Init(activity);
		}	
		// mOnCancelListener is set by a field initializer, so it already exists here even though
		// it is declared further down.
		mSollaFenShareDialog = new SollaFenShareDialog(mActivity,mOnCancelListener);
		
	}
	
	
	// Instantiates an optional channel by reflection; returns null when it is not packaged.
	private Object init_BaseClass(String classname){
		Logs.i("ltshareLogin"," init_BaseClass classname = "+classname);
		Object classbase = null;
		if(LTSDKUtils.isEmpty(classname)||LTSDKUtils.isEmpty(classname)){
			
		}else{
			try {
			    // Class.forName and newInstance need the class to be present and to have a public
			    // no-argument constructor. Any Exception, including one thrown by the constructor,
			    // is caught and logged, and null is returned.
			    Class channelClass = Class.forName(classname);
			    classbase= channelClass.newInstance();
			} catch (InstantiationException e) {
				Logs.i("ltshareLogin"," init_BaseClass InstantiationException classname = "+classname);
			} catch (IllegalAccessException e) {
				Logs.i("ltshareLogin"," init_BaseClass IllegalAccessException classname = "+classname);
			} catch (ClassNotFoundException e) {
				Logs.i("ltshareLogin"," init_BaseClass ClassNotFoundException classname = "+classname);
			} catch(Exception e){
				Logs.i("ltshareLogin"," init_BaseClass Exception classname = "+classname);
			}
		}
		return classbase;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		  if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onCreate(savedInstanceState);
		 }
		  if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onCreate(savedInstanceState);
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onCreate(savedInstanceState);
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onCreate(savedInstanceState);
		}
		if(mShare_Twitter!=null){
			mShare_Twitter.onCreate(savedInstanceState);
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onCreate(savedInstanceState);
		}
	}

 
	@Override
	public void Destroyed() {
		  if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.Destroyed();
		}
		  if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.Destroyed();
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.Destroyed();
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.Destroyed();
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.Destroyed();
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.Destroyed();
		}
	}


	@Override
	public void onStart() {
		  if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onStart();
		}
		  if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onStart();
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onStart();
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onStart();
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onStart();
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onStart();
		}
	}


	@Override
	public void onResume() {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onResume();
		 }
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onResume();
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onResume();
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onResume();
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onResume();
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onResume();
		}
	}


	@Override
	public void onPause() {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onPause();
		 }
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onPause();
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onPause();
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onPause();
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onPause();
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onPause();
		}
	}


	@Override
	public void onStop() {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onStop();
		 }
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onStop();
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onStop();
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onStop();
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onStop();
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onStop();
		}
	}


	@Override
	public void onRestart() {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onRestart();
		 }
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onRestart();
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onRestart();
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onRestart();
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onRestart();
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onRestart();
		}
	}

 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onConfigurationChanged(newConfig);
		 }
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onConfigurationChanged(newConfig);
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onConfigurationChanged(newConfig);
		}
		if(mShare_Facebook!=null){
			mShare_Facebook.onConfigurationChanged(newConfig);
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onConfigurationChanged(newConfig);
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onConfigurationChanged(newConfig);
		}
	}


	@Override
	public void onNewIntent(Intent intent) {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onNewIntent(intent);
		 }
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onNewIntent(intent);
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onNewIntent(intent);
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onNewIntent(intent);
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onNewIntent(intent);
		}
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onNewIntent(intent);
		}
	}
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if(mShareLogin_Wechat!=null){
			  mShareLogin_Wechat.onActivityResult(requestCode,resultCode, data);
		 }		
		 if(mShareLogin_QQ!=null){
			  mShareLogin_QQ.onActivityResult(requestCode,resultCode, data);
		}
		if(mShareLogin_WeiBo!=null){
			mShareLogin_WeiBo.onActivityResult(requestCode,resultCode, data);
		}	
		if(mShare_Facebook!=null){
			mShare_Facebook.onActivityResult(requestCode,resultCode, data);
		}	
		if(mShare_Twitter!=null){
			mShare_Twitter.onActivityResult(requestCode,resultCode, data);
		}	
		if(mShare_SystemShare!=null){
			mShare_SystemShare.onActivityResult(requestCode,resultCode, data);
		}	
	}

	/**
	 * Dispatches by type. 1 and 2 go to mShareLogin_QQ, 3 and 4 to mShareLogin_Wechat, 5 to
	 * mShareLogin_WeiBo, 6 to mShare_Facebook, 7 to mShare_Twitter and 8 to mShare_SystemShare.
	 * The type is passed on unchanged so that a channel serving two types can tell them apart.
	 */
	@Override
	public void SollaFenSendShare(int type, LTShareParams logValue, LTShareCallback callback) {
		
		// A null callback ends the call before it is stored, so the earlier stored callback stays
		// in place.
		if(callback==null){
			Logs.f("ltshareLogin","SollaFenManage callback = null ,回调为null 不允许分享");
			return;
		}else{
			mLTShareCallback = callback;
		}
		Logs.i("ltshareLogin","SollaFenManage type = "+type);
		Logs.i("ltshareLogin","SollaFenManage logValue = "+logValue.toString());
		// Any type outside 1 to 8 reaches default. Nothing is sent and the callback is never
		// called, although it has already been stored.
		switch (type) {
		case 3:
		case 4:
			if(mShareLogin_Wechat!=null){
				mShareLogin_Wechat.SollaFenSendShare(type, logValue, callback);
			}else{
				Logs.f("ltshareLogin"," apk内不支持微信渠道分享， 请打包以后使用此功能或联系技术支持");
				if(callback!=null){
					// A missing channel fails synchronously on the caller's thread, with flag 0.
					// This is unlike SollaFenShareFail, which posts its report to the UI thread.
					callback.SollaFenShareFail(type, 0);
				}
			}
			
			break;
		case 1:
		case 2:
			if(mShareLogin_QQ!=null){
				mShareLogin_QQ.SollaFenSendShare(type, logValue, callback);
			}else{
				Logs.f("ltshareLogin"," apk内不支持QQ渠道分享， 请打包以后使用此功能或联系技术支持");
				if(callback!=null){
					callback.SollaFenShareFail(type, 0);
				}
			}
			
			break;
		case 5:
			if(mShareLogin_WeiBo!=null){
				mShareLogin_WeiBo.SollaFenSendShare(type, logValue, callback);
			}else{
				Logs.f("ltshareLogin"," apk内不支持微博渠道分享， 请打包以后使用此功能或联系技术支持");
				if(callback!=null){
					callback.SollaFenShareFail(type, 0);
				}
			}
			break;
		case 6:
			if(mShare_Facebook!=null){
				mShare_Facebook.SollaFenSendShare(type, logValue, callback);
			}else{
				Logs.f("ltshareLogin"," apk内不支持facebook渠道分享， 请打包以后使用此功能或联系技术支持");
				if(callback!=null){
					callback.SollaFenShareFail(type, 0);
				}
			}
			
			break;
		case 7:
			if(mShare_Twitter!=null){
				mShare_Twitter.SollaFenSendShare(type, logValue, callback);
			}else{
				Logs.f("ltshareLogin"," apk内不支持twitter渠道分享， 请打包以后使用此功能或联系技术支持");
				if(callback!=null){
					callback.SollaFenShareFail(type, 0);
				}
			}
			
			break;
			
		case 8:
			Logs.f("ltshareLogin"," 准备进行系统分享");
			if(mShare_SystemShare!=null){
				mShare_SystemShare.SollaFenSendShare(type, logValue, callback);
			}else{
				Logs.f("ltshareLogin"," apk内不支持系统分享， 请打包以后使用此功能或联系技术支持");
				if(callback!=null){
					callback.SollaFenShareFail(type, 0);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the target list from the loaded channels and the share flag. With one target it
	 * shares directly, with several it shows the picker, and with none it reports type 0, flag 0
	 * on the UI thread.
	 */
	public void SollaFenSendShare(final LTShareParams logValue, LTShareCallback callback) {
		
		if(callback==null){
			Logs.f("ltshareLogin","SollaFenManage callback = null ,回调为null 不允许分享");
			return;
		}
		Logs.f("ltshareLogin","SollaFenManage SollaFenSendShare start ");
		mLTShareCallback = callback;
		// Building the list can change logValue: for a link share with mShareLogin_QQ loaded, an
		// empty title is replaced by the app name.
		shareDialogItem = getShareDialogItem(logValue);
		if(shareDialogItem.size()>0){
			if(shareDialogItem.size()==1){
				// Position 0 is the only entry. sendShare still calls dismiss on the dialog, even
				// though it was not shown on this path.
				sendShare(0, logValue);
			}else{
				mSollaFenShareDialog.reShape(mActivity,shareDialogItem,new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, final int i,
							long l) {
						// The pick is posted to the UI thread. i is final so that the Runnable can
						// capture it.
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								sendShare(i,logValue);
							}
						});
					}
				});
			}
		}else{
			Logs.f("ltshareLogin"," apk内不支持任何渠道分享， 请打包以后使用此功能或联系技术支持");
			SollaFenShareFail(0, 0);
		}
		
	}
	
	/**
	 * Maps a list position to its share type and re-enters the typed share with the stored
	 * callback. Example: with only mShareLogin_Wechat and mShare_SystemShare loaded, the list
	 * holds types 3, 4 and 8, so position 2 shares with type 8.
	 */
	private void sendShare(int i , LTShareParams logValue){
		mSollaFenShareDialog.dismiss();
		SollaFenShareItemNode itemNode = shareDialogItem.get(i);
		SollaFenSendShare(itemNode.getShareType(), logValue, mLTShareCallback);
	}

public void SollaFenSendShareTask( int type,String taskid, LTShareParams logValue, LTShareCallback callback){
    if(callback==null){
        Logs.f("ltshareLogin","SollaFenManage callback = null ,回调为null 不允许分享");
        return;
    }
    mLTShareCallback = callback;
}

public void SollaFenSendShareTask( String taskid, LTShareParams logValue, LTShareCallback callback){
    if(callback==null){
        Logs.f("ltshareLogin","SollaFenManage callback = null ,回调为null 不允许分享");
        return;
    }
    mLTShareCallback = callback;
    shareDialogItem = getShareDialogItem(logValue);
    if(shareDialogItem.size()>0){
         mSollaFenShareDialog.reShape(mActivity,shareDialogItem,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                    long l) {
                mSollaFenShareDialog.dismiss();
            }
        });
    }
    else{
        Logs.f("ltshareLogin"," apk内不支持任何渠道分享， 请打包以后使用此功能或联系技术支持");
        SollaFenShareFail(0, 0);
    }
}
	
	
	//***************************分享 Dialog************************  
	// 分享类型: 1 QQ好友, 2 QZone, 3 微信好友, 4 微信朋友圈, 5 微博, 6 facebook, 7 twitter, 8 系统分享
	// 未加入列表的渠道不列出

	private ArrayList<SollaFenShareItemNode>  getShareDialogItem (LTShareParams logValue){
		// Entries are appended in a fixed order: the mShareLogin_QQ entries, the two
		// mShareLogin_Wechat entries, mShareLogin_WeiBo, mShare_Facebook, mShare_Twitter, then
		// mShare_SystemShare. This order is the dialog's order and the index space sendShare uses.
		ArrayList<SollaFenShareItemNode> arr = new ArrayList<SollaFenShareItemNode>();
		
		// The flag decides the QQ entries. "text" gives type 2 only, "textimage" gives 1 and 2,
		// and "link" gives 1, adding 2 only when an image is set. Any other flag, null included,
		// adds no QQ entry.
		String ShareFlag = logValue.getShareFlag();
		if(mShareLogin_QQ!=null){
			if("text".equals(ShareFlag)){
				SollaFenShareItemNode qZoneitemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QZONE"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qzone"),2);
				arr.add(qZoneitemNode);
			}else if("textimage".equals(ShareFlag)){
				SollaFenShareItemNode qqItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QQ"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qq"),1);
				arr.add(qqItemNode);
				SollaFenShareItemNode qZoneitemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QZONE"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qzone"),2);
				arr.add(qZoneitemNode); 

			}else if("link".equals(ShareFlag)){
				if((LTSDKUtils.isEmpty(logValue.getShareTitle()))){
					// This changes the caller's params object, and it happens only on the link
					// path with mShareLogin_QQ loaded.
					logValue.setShareTitle(LTSDKUtils.getAppName(mActivity));
				}
				SollaFenShareItemNode qqItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QQ"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qq"),1);
				arr.add(qqItemNode);
				// When both image path and thumbnail are empty, type 2 is left out. Example: a
				// link share with only mShareLogin_QQ and mShare_Facebook loaded lists types 1 and
				// 6, and adding a thumbnail makes it 1, 2 and 6.
				if(LTSDKUtils.isEmpty(logValue.getShareImagepath())&&LTSDKUtils.isEmpty(logValue.getShareThumbImage())){

				}else{
					SollaFenShareItemNode qZoneitemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QZONE"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qzone"),2);
					arr.add(qZoneitemNode);	
				}
			}
			
		}

		if(mShareLogin_Wechat!=null){
			// Both entries, types 3 and 4, are listed whenever the channel is loaded, whatever the
			// flag.
			SollaFenShareItemNode wecateItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_WX"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_wechat"),3);
			arr.add(wecateItemNode);	
			SollaFenShareItemNode WechatMoments  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_PY"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_wechatmoments"),4);
			arr.add(WechatMoments);
		}	
		if(mShareLogin_WeiBo!=null){
			SollaFenShareItemNode weiboItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_WB"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_sinaweibo"),5);
			arr.add(weiboItemNode);	
		}
		// Only the "text" flag drops this entry, so a null or unknown flag still lists type 6.
		if(mShare_Facebook!=null&&!"text".equals(ShareFlag)){
			SollaFenShareItemNode FBItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_FB"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_fbmoments"),6);
			arr.add(FBItemNode);	
		}
		if(mShare_Twitter!=null){
			SollaFenShareItemNode TwitterItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_Twitter"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_twitter"),7);
			arr.add(TwitterItemNode);	
		}
		if(mShare_SystemShare!=null){
			SollaFenShareItemNode systemShareItemNode  = new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_SystemShare"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_systemshare"),8);
			arr.add(systemShareItemNode);	
		}
		
		
		return arr;
	}
	
	/**
	 * When the picker is cancelled, this reports type 0, flag 0 to the stored callback. A pick
	 * closes the dialog through dismiss, which does not fire a cancel listener, so a chosen share
	 * is not also reported as failed.
	 */
	private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			 SollaFenShareFail(0, 0);
		}
		
	};
	
	/**
	 * Posts the report to the UI thread, so it may arrive after the caller has returned. It does
	 * nothing while no callback has been stored. Type 0 is used here for the empty list and for
	 * cancellation, where no channel was chosen.
	 */
	private void SollaFenShareFail(final int type , final int flag){
		Logs.f("ltshareLogin"," SollaFenShareFail type = "+ type+ " flag = "+ flag);
		if(mLTShareCallback!=null){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLTShareCallback.SollaFenShareFail(type, flag);
				}
			});
		}
	}

	
	/**
	 * Maps loginType 1001 to mShareLogin_QQ, 1002 to mShareLogin_Wechat and 1003 to
	 * mShareLogin_WeiBo. Any other value falls to default and calls nothing.
	 */
	@Override
	public void Login(int loginType , LTLoginCallback loginCallback){
		Logs.f("ltshareLogin"," Login... loginType="+loginType);
		switch (loginType) {
		case 1001:
			if(mShareLogin_QQ!=null){
				mShareLogin_QQ.Login(loginType,loginCallback);
			}else{
				
			}
			break;
		case 1002:	
			if(mShareLogin_Wechat!=null){
				mShareLogin_Wechat.Login(loginType,loginCallback);
			}else{
				
			}
			break;
		case 1003:	
			if(mShareLogin_WeiBo!=null){
				mShareLogin_WeiBo.Login(loginType,loginCallback);
			}else{
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only mShareLogin_QQ receives the logout. The other channels are not called here.
	 */
	@Override
	public void Logout(){
		if(mShareLogin_QQ!=null){
			mShareLogin_QQ.Logout();
		}
	}
	
}
