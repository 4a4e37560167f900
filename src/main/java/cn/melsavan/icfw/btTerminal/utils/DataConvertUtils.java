package cn.melsavan.icfw.btTerminal.utils;

import cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils.StatusFilter;

/**
 * Byte, BCD, hex and unsigned number conversions for the terminal protocols, and the debounce
 * filter for sampled states.
 */
public class DataConvertUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Packs a decimal digit string into BCD, two digits a byte, high digit first. An odd count gets
     * a leading 0, so "123" gives 01 23. Non-digits count as 0; null or "" gives an empty array.
     */
    public static byte[] str2Bcd(String digits) {
        if (digits == null || digits.isEmpty()) {
            return new byte[0];
        }
        String s = (digits.length() % 2 == 1) ? "0" + digits : digits;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = digitValue(s.charAt(2 * i));
            int low = digitValue(s.charAt(2 * i + 1));
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    private static int digitValue(char c) {
        return (c >= '0' && c <= '9') ? c - '0' : 0;
    }

    /**
     * Writes each byte as its two hex digits (nibbles above 9 as A-F), so 01 23 gives "0123" and
     * 0x1F gives "1F". null gives "".
     */
    public static String bcd2Str(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex digits of the bytes separated by spaces, e.g. "7E 01 02". null gives "".
     */
    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * The two hex digits of one byte, e.g. 0x0A gives "0A".
     */
    public static String convertorByteTo16HexStr(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    public static int byteToUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int shortToUnsigned(short s) {
        return s & 0xFFFF;
    }

    public static long intToUnsigned(int i) {
        return i & 0xFFFFFFFFL;
    }

    /**
     * Feeds one sample (0 off, anything else on) into the filter and returns its state. The state
     * flips only when step samples in a row differ from it; a sample equal to the state restarts
     * the count. A step of 1 or less follows every sample.
     */
    public static boolean filterDisturb(StatusFilter filter, byte value, byte step) {
        boolean sample = value != 0;
        if (sample == filter.status) {
            filter.count = 0;
        } else {
            filter.count++;
            if (filter.count >= step) {
                filter.status = sample;
                filter.count = 0;
            }
        }
        return filter.status;
    }
}
