/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and decrypts them back. Each encryption
 * draws a fresh 16-byte IV and prepends it, and decrypt splits it off again.
 */
package com.teltatro.qbonsdk.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the given key (16, 24 or 32 bytes). The text is a Base64 string of a random IV
 * followed by the cipher text.
 */
public class Aes {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static String encryptToString(String plainText, String key) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The key string's UTF-8 bytes are the key itself, so any other byte length makes init
		// throw.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
		// For example, a 5-byte text pads to one 16-byte block, so out holds 32 bytes before
		// Base64.
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static byte[] decrypt(String encryptedText, String key) throws Exception {
		byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(in, 0, 16));
		// Returns raw bytes, not a String; input shorter than the 16-byte IV fails at init.
		return cipher.doFinal(in, 16, in.length - 16);
	}
}
