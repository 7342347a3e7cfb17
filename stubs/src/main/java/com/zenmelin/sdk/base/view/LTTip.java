// Stand-in for the host SDK's tip dialog: a message with a confirm button (and a cancel button
// unless it is a single-button tip); each button calls its listener, which closes the tip (with no listener the button closes it).
package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LTTip extends Dialog {
	public interface OnTipClickListener {
		void onClickConfirm();

		void onClickCancel();
	}

	private final TextView mMessage;
	private final Button mConfirm;

	/**
	 * @param singleButton only the confirm button shows
	 * @param confirmText  the confirm button's text
	 * @param cancelText   the cancel button's text (unused for a single-button tip)
	 * @param message      the tip's text
	 */
	public LTTip(Context context, boolean singleButton, String confirmText, String cancelText, String message, final OnTipClickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		mMessage = new TextView(context);
		mMessage.setText(message);
		mConfirm = new Button(context);
		mConfirm.setText(confirmText);
		Button cancel = new Button(context);
		cancel.setText(cancelText);
		cancel.setVisibility(singleButton ? View.GONE : View.VISIBLE);
		layout.addView(mMessage);
		layout.addView(cancel);
		layout.addView(mConfirm);
		setContentView(layout);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickConfirm();
				} else {
					dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickCancel();
				} else {
					dismiss();
				}
			}
		});
	}

	public TextView getMessageView() {
		return mMessage;
	}

	public Button getConfirmButton() {
		return mConfirm;
	}
}
