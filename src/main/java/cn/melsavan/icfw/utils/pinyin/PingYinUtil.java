package cn.melsavan.icfw.utils.pinyin;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text, through the ICU "Han-Latin" transliterator that Android ships. Where the
 * transliterator is not available a Chinese character is kept as it is, so such texts sort by the
 * characters' Unicode order instead.
 */
public class PingYinUtil {
    private static Transliterator transliterator;
    private static boolean unavailable;

    private static synchronized String toPinyin(char c) {
        if (!unavailable && transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (Throwable e) {
                unavailable = true;
            }
        }
        if (transliterator == null) {
            return String.valueOf(c);
        }
        return transliterator.transliterate(String.valueOf(c)).trim();
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** Full pinyin, without tones or spaces: "吉A" gives "jiA". */
    public static String getPingYin(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            sb.append(isChinese(c) ? toPinyin(c) : String.valueOf(c));
        }
        return sb.toString();
    }

    /** The first letter of each Chinese character's pinyin, other characters kept: "张三a" gives "zsa". */
    public static String converterToFirstSpellEx(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (isChinese(c)) {
                String py = toPinyin(c);
                sb.append(py.isEmpty() ? String.valueOf(c) : py.substring(0, 1));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
