/*
 * Hashes with the platform's MessageDigest and writes each byte as two hex digits; getMD5code
 * gives the same result as md5.
 */
package com.dalrivex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a string's UTF-8 bytes (32 characters); null counts as "".
 */
public class MD5Util {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Bytes are signed, so each nibble is masked with 0xf. For b = -1 the shift gives
                // -1, which & 0xf turns into 15, printed "f"; the byte becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a digest every Java platform must provide, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5code(String text) {
        return md5(text);
    }
}
