/*
 * Shares text, images or links with other apps through Android's system chooser and reports the
 * outcome to an LTShareCallback. SollaFenSendShare picks a path from the share flag, and each path
 * starts a chooser from the activity held by SollaFenDataCollector. Success is not reported at
 * launch: isShareing is raised before dispatch, and the next onResume turns it into one success
 * callback. Image paths that yield no URI clear the flag and report failure at once.
 */
package com.zenmelin.android.channels.Share.system;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zenmelin.android.channels.Share.system.Info.LTShare_Channels_Info;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.share.SollaFenShareLogin;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.io.FileNotFoundException;

public class LTShareSystem extends SollaFenShareLogin {
	/**
	 * True from dispatch until the next onResume or an image failure clears it, so each started
	 * share yields at most one callback.
	 */
	private boolean isShareing = false;
	/**
	 * Replaced on every SollaFenSendShare call, so a pending result goes to the most recent
	 * caller's callback.
	 */
	public LTShareCallback mLTShareCallback;

	@Override
	public void Init(Activity activity) {
		Logs.fi("ltshareLogin", " LTShareSystem : " + LTShare_Channels_Info.PUSHBASE_VER);
	}

	@Override
	public void onCreate(Bundle bundle) {
	}

	@Override
	public void Destroyed() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		// Success is inferred from returning to the activity, not from the target app, so coming
		// back after dismissing the chooser is reported the same way.
		if (isShareing) {
			isShareing = false;
			if (mLTShareCallback != null) {
				mLTShareCallback.SollaFenShareSuccess(8);
			}
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logs.i("ltshareLogin", " LTShareSystem onActivityResult" + " requestCode:"
                + requestCode + " resultCode:" + resultCode);
	}

	@Override
	public void SollaFenSendShare(int type, LTShareParams params, LTShareCallback callback) {
		Logs.i("ltshareLogin", " LTShareSystem SollaFenSendShare type:" + type);
		mLTShareCallback = callback;
		String ShareFlag = params.getShareFlag();// text 文本，textimage 带图片消息 link 网页链接
		String ShareUrl = params.getShareUrl();// 分享网页连接
		String Shareimagepath = params.getShareImagepath();// 分享图片地址
		String ShareText = params.getShareText();// 分享文本
		String LinkTitle = params.getShareTitle();// 分享标题LinkTitle

		// The flag is set before dispatch, only for a flag that starts a share. The failure paths in
		// Share_To_image clear it again so the following onResume does not also report success.
		isShareing = "text".equals(ShareFlag) || "textimage".equals(ShareFlag) || "link".equals(ShareFlag);
		// A null or unknown flag starts nothing and leaves isShareing false, so no callback
		// follows.
		if (!LTSDKUtils.isEmpty(ShareFlag)) {
			if (ShareFlag.equals("text")) {
				Share_To_Text(ShareText);
			} else if (ShareFlag.equals("textimage")) {
				if(LTSDKUtils.isEmpty(ShareText)){
					ShareText = " ";
				}
                Share_To_image(ShareText, Shareimagepath);
			} else if (ShareFlag.equals("link")) {
				if(LTSDKUtils.isEmpty(ShareText)){
					ShareText = " ";
				}
                Share_To_web(LinkTitle, ShareText, Shareimagepath, ShareUrl);
			}
		}
	}

	@Override
	public void SollaFenSendShare(LTShareParams ShareParams, LTShareCallback callback) {
		mLTShareCallback = callback;
	}

	@Override
	public void SollaFenSendShareTask(int type, String taskid, LTShareParams params, LTShareCallback callback) {
	}

	@Override
	public void SollaFenSendShareTask(String taskid, LTShareParams params, LTShareCallback callback) {
	}

	/** 系统默认分享文本 */
	private void Share_To_Text(String ShareText) {
        Logs.i("ltshareLogin"," LTShareSystem Share_To_Text text:"+ShareText);
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, ShareText);
		// The chooser makes the user pick a target app each time; the default category goes on the
		// chooser intent, not the inner one.
		intent = Intent.createChooser(intent, "Here is the title of Select box");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Needs SollaFenDataCollector to hold a live activity; the activity passed to Init is not
		// kept.
		SollaFenDataCollector.getInstance().getmActivity().startActivity(intent);
	}

	/** 系统默认分享图片 */
	private void Share_To_image(String ShareText, String Shareimagepath) {
		Logs.i("ltshareLogin"," LTShareSystem Share_To_image text:"+ShareText+" path:"+Shareimagepath);
        int targetSdk = SollaFenDataCollector.getInstance().getmActivity().getApplicationInfo().targetSdkVersion;
		File f = null;
		Uri fileUri = null;
		if (LTSDKUtils.isEmpty(Shareimagepath)) {
			Logs.fi("ltshareLogin", " 图片地址为null  分享失败 ");
			isShareing = false;
			if (mLTShareCallback != null) {
				mLTShareCallback.SollaFenShareFail(8, 0);
			}
			return;
		} else {
			f = new File(Shareimagepath);
			if (targetSdk >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try {
					String insertedUri = MediaStore.Images.Media.insertImage(SollaFenDataCollector.getInstance().getmActivity()
							.getContentResolver(), f.getAbsolutePath(), f.getName(), null);
					// insertImage returns null when the image could not be stored
					if (insertedUri != null) {
						fileUri = android.net.Uri.parse(insertedUri);
					}
				} catch (FileNotFoundException e) {
					// A missing file leaves fileUri null, which the check below turns into a
					// failure callback.
					e.printStackTrace();
				}
			}else {
				fileUri = Uri.fromFile(new File(f.getPath()));
			}
		}
		if (fileUri == null) {
			Logs.fi("ltshareLogin", " 图片地址为null  分享失败 ");
			isShareing = false;
			if (mLTShareCallback != null) {
				mLTShareCallback.SollaFenShareFail(8, 0);
			}
			return;
		}
		Logs.fi("ltshareLogin", " 图片地址 URI : " + fileUri);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// Lets the receiving app read the content URI without its own storage permission.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		SollaFenDataCollector.getInstance().getmActivity().startActivity(Intent.createChooser(shareIntent, ""));

	}

	/** 系统默认分享链接 */
	private void Share_To_web(String LinkTitle, String ShareText, String Shareimagepath, String ShareUrl) {
        Logs.i("ltshareLogin"," LTShareSystem Share_To_web title:"+LinkTitle+" text:"+ShareText+" path:"+Shareimagepath+"url:"+ShareUrl);
		// Only the URL is shared, as plain text; the title, text and image path are used only in
		// the log line.
		Share_To_Text(ShareUrl);
	}
}
