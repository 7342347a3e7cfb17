// Stand-in for the host SDK's phone-state helper: the device's Android id from Settings.Secure.
package com.zenmelin.sdk.utils.phonestate;

import android.content.Context;
import android.provider.Settings;

public class LTPhoneState {
	private static final LTPhoneState INSTANCE = new LTPhoneState();

	public static LTPhoneState getInstance() {
		return INSTANCE;
	}

	public String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
