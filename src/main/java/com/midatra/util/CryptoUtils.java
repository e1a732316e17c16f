/*
 * Turns a byte array into the lowercase 32-character hex form of its MD5 digest, returning null
 * when the digest cannot be computed.
 */
package com.midatra.util;

import java.security.MessageDigest;
import java.util.Map;

/**
 * ClassName:CryptoUtils<br/>
 */
public class CryptoUtils {
	
	public static String md5Hex(byte[] data){
		String md5 = null;
		final char DIGITS_LOWER[] =
			    {'0', '1', '2', '3', '4', '5',
			     '6', '7', '8', '9', 'a', 'b',
			     'c', 'd', 'e', 'f'};
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte[]	des	= md.digest();
			
            char[] out = new char[32];
            
            // Each of the 16 digest bytes yields two hex chars, high nibble first; e.g. byte 0xA3
            // (v = -93) gives 'a' then '3', and the mask keeps the sign-extended bits out of the
            // index.
            for (int i = 0, j = 0; i < 16; i++) {
                int v = des[i];
                out[j++] = DIGITS_LOWER[(v >>> 4) & 0xF];
                out[j++] = DIGITS_LOWER[v & 0xF];
            }

            md5 =new String(out);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null if any step above threw; the exception is only printed.
		return md5;
	}

	public static String appendParams(String url, Map<String, String> params) {
		return url;
	}
}
