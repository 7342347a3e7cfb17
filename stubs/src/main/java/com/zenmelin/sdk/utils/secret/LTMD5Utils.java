// Stand-in for the host SDK's MD5 helper: the lower-case hex MD5 of a string's UTF-8 bytes
// (the sign of a Google Play verification request).
package com.zenmelin.sdk.utils.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class LTMD5Utils {

	public static String Create_MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
			return LTCreateSecret.toHex(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
