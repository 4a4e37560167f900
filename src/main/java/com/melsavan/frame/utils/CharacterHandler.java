package com.melsavan.frame.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String encoding helpers.
 */
public final class CharacterHandler {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private CharacterHandler() {
    }

    /**
     * The UTF-8 bytes of str as upper-case hex, two digits per byte: "Ab" gives "4162".
     */
    public static String str2HexStr(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Base64 of data, without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The digest of src's UTF-8 bytes as lower-case hex, with the named algorithm (e.g. "SHA-1");
     * an empty or null name means MD5. An unknown algorithm gives null.
     */
    public static String Encrypt(String src, String algorithm) {
        String name = (algorithm == null || algorithm.isEmpty()) ? "MD5" : algorithm;
        try {
            byte[] digest = MessageDigest.getInstance(name).digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
