/*
 * Wraps android.util.Base64 so callers can decode a slice of a string.
 */
package com.library.security;

public class Base64 {

    /**
     * Decodes len characters of standard Base64 text from offset on.
     */
    public static byte[] decode(String s, int offset, int len) {
        return android.util.Base64.decode(s.substring(offset, offset + len), android.util.Base64.DEFAULT);
    }
}
