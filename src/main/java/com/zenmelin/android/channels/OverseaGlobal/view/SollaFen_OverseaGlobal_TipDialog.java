/*
 * Shows a modal notice with a title, body text and cancel/confirm buttons, all read from string
 * resources in the constructor. onCreate inflates a layout looked up by name and binds the texts.
 * It wires both buttons to one click listener that dismisses the dialog, then calls the matching
 * OnTipClickListener method. Outside touches and the back, search and menu keys are ignored, so
 * the user leaves through a button.
 */
package com.zenmelin.android.channels.OverseaGlobal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class SollaFen_OverseaGlobal_TipDialog extends Dialog{

	private Context mContext;
	
	private OnTipClickListener mOnTipClickListener;
	
	private String mTipTitle;
	
	private String mTipNotice;
	
	private String mCancel;
	private String mConfirm;
	
	private TextView mTitleTextview;
	
	private TextView mNoticeTextview;

	private Button mCancelBtn,mConfirmBtn;

	public SollaFen_OverseaGlobal_TipDialog(Context context, OnTipClickListener clickListener){
		// The dialog style is looked up by resource name at runtime.
		super(context, LTRhelperUtil.getStyleResIDByName(context, "sollafen_dialog_style_notitle"));
		
		mContext = context;
		mOnTipClickListener = clickListener;
		
		mTipTitle = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_title");
		mTipNotice = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_notice");
		mCancel = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_cancel");
		mConfirm = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_confirm");

		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_korsdk_tipdialog_layout"));
		
		// Views are found by id name, so the layout must hold tiptitle, tipDialog_notice,
		// tip_btn_cancel and tip_btn_confirm; a missing one gives null and the setText calls below
		// fail.
		mTitleTextview = (TextView)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tiptitle"));
		mNoticeTextview = (TextView)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tipDialog_notice"));
		mCancelBtn = (Button)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tip_btn_cancel"));
		mConfirmBtn = (Button)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tip_btn_confirm"));

		mTitleTextview.setText(mTipTitle);
		mNoticeTextview.setText(mTipNotice);
		mCancelBtn.setText(mCancel);
		mConfirmBtn.setText(mConfirm);
		
		mCancelBtn.setOnClickListener(mButtonClickListener);
		mConfirmBtn.setOnClickListener(mButtonClickListener);

		
	}
	
	/**
	 * Matches the clicked view against the two stored buttons; dismiss runs before the callback,
	 * so the listener sees the dialog already closed.
	 */
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mCancelBtn) {
				dismiss();
				mOnTipClickListener.onClickCancel();
			}
			else if (v == mConfirmBtn) {
				dismiss();
				mOnTipClickListener.onClickConfirm();
			}
		}
	};
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Logs.i("SollaFenSDKLog", "dispatchKeyEvent, KEYCODE == "+(event.getKeyCode()));

		// Returning true without calling super consumes the key, so back cannot close the dialog;
		// other keys get the default handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		else if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		}
		else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU)
		{
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


	
	/**
	 * Receives the button choice after the dialog has been dismissed.
	 */
	public interface OnTipClickListener {
		/** 确定按钮 */
		public void onClickConfirm();
		/** 取消按钮 */
		public void onClickCancel();
	}

}
