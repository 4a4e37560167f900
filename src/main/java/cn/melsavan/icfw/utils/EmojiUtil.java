/*
 * Scans a string by code point and returns true at the first one that isEmoji accepts, false for
 * null or empty input.
 */
package cn.melsavan.icfw.utils;

/**
 * Tells whether a text holds emoji (code points outside the ranges normal text input uses).
 */
public class EmojiUtil {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            int cp = source.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            // Advancing by charCount steps over both halves of a surrogate pair, so a
            // supplementary character is tested once as a whole.
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049;
    }
}
