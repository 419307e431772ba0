/*
 * Computes MD5 digests of files and byte arrays and renders them as lowercase hex. All digest work
 * goes through the one shared MessageDigest under the class lock, and digest() resets it so each
 * call starts clean.
 */
package com.dalrivex.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 消息摘要相关的工具类
 * 采用消息摘要算法MD5
 */
public class SecurityUtils {
    /**
     * One shared digest object; MessageDigest is not thread-safe, so every use holds the class
     * lock.
     */
    private static MessageDigest md5Digest = null;
    private static String secretSalt = "example";

    static class ByteConvertor {
        private static final String hexDigits = "0123456789abcdef";

        /**
         * Writes the high then low nibble of each byte as a hex digit, so a 16-byte MD5 becomes 32
         * characters; byte 0xA5 (-91) shifts to -6 and masks to 10, then masks to 5, giving "a5".
         */
        static String toHexString(byte[] digest) {
            if (digest == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; i += 1) {
                sb.append(hexDigits.charAt((digest[i] >> 4) & 0x0F));
                sb.append(hexDigits.charAt(digest[i] & 0x0F));
            }
            return sb.toString();
        }
    }

    static {
        try {
            // If MD5 is unavailable md5Digest stays null: computeMd5 then returns null, and
            // computeFileMd5 hits a NullPointerException that its catch turns into null.
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        secretSalt += "live";
        secretSalt = secretSalt.substring(5, secretSalt.length() - 5);
    }



    private static synchronized byte[] computeFileMd5(File file) {
        BufferedInputStream in = null;
        try {
            int len;
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[1024];
            while (true) {
                len = in.read(buf);
                if (len == -1) {
                    break;
                }
                md5Digest.update(buf, 0, len);
            }
            in.close();
            return md5Digest.digest();
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
            return null;
        } catch (Throwable th) {
            // Errors that are not Exceptions land here; the stream is closed and the Error is
            // rethrown.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
    }

    public static synchronized byte[] computeMd5(byte[] bytes) {
        if (md5Digest != null) {
            md5Digest.update(bytes);
            return md5Digest.digest();
        }
        return null;
    }

    public static String getFileMd5(File file) {
        // A missing file or a failed read both give an empty string rather than null.
        if (!file.exists()) {
            return "";
        }
        String tmp = ByteConvertor.toHexString(computeFileMd5(file));
        if (tmp == null) {
            return "";
        }
        return tmp;
    }

    /**
     * 计算Bytes数据的MD5值
     */
    public static String getBytesMd5(byte[] data) {
        // Returns null when no digest is available.
        return ByteConvertor.toHexString(computeMd5(data));
    }

}
