/*
 * Turns a string into the hex text of the MD5 digest of its UTF-8 bytes, so the same input always
 * gives the same result.
 */
package com.pritaza.msdelivery.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordEncryptor {

	/**
	 * Returns null when MD5 or UTF-8 is unavailable. A null data throws.
	 */
	public static String encrypt(String data) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					data.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		// A 16-byte digest needs 32 characters, two per byte.
		StringBuilder sb = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Pads bytes below 0x10, so 0x0a gives "0a" and the result is always 32 lowercase hex
			// characters.
			if ((b & 0xFF) < 0x10)
				sb.append("0");
			// Masking with 0xFF stops sign extension, so the byte -1 gives "ff" rather than
			// "ffffffff".
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}

}
