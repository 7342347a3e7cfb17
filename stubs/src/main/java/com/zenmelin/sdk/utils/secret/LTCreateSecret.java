// Stand-in for the host SDK's DES helper. The protocol: a request's jsonStr is its JSON encrypted
// with a fresh key (LTSDKUtils.CreateSecretKey), dk is that key encrypted with the default key
// (LTSDKUtils.EncryptByDESFromdefKey), and the server answers encrypted with the fresh key.
// DES/ECB/PKCS5Padding, key = the first 8 bytes of the key string's UTF-8, cipher text as lower-case
// hex (safe in a form body without escaping).
package com.zenmelin.sdk.utils.secret;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LTCreateSecret {

	public static String EncryptByDESFromStringKey(String data, String key) {
		try {
			return toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text that EncryptByDESFromStringKey made with this key; null when it is not such text. */
	public static String DecryptByDESFromStringKey(String hex, String key) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			String text = hex.trim();
			for (int i = 0; i + 1 < text.length(); i += 2) {
				bytes.write(Integer.parseInt(text.substring(i, i + 2), 16));
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes.toByteArray()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
		return cipher;
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
