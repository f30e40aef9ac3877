/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex characters; any failure is
 * rethrown as IllegalStateException.
 */
package com.rentania.jack.Utils;

import java.security.MessageDigest;

public class Encrypt {

    /**
     * 32位小写的MD5
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            // & 0xff keeps negative bytes to two hex digits.
            for (byte b : digest) builder.append(String.format("%02x", b & 0xff));
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
