/*
 * Hashes the UTF-8 bytes of text with MD5 into 32 lowercase hex characters; md5Two hashes that hex
 * string a second time.
 */
package com.gt.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {

    /**
     * 两次 MD5，小写十六进制
     */
    public static String md5Two(String str) {
        return md5(md5(str));
    }

    private static String md5(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                // %02x writes each signed byte as two unsigned hex digits, so -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
