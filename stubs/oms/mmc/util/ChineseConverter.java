package oms.mmc.util;

import android.icu.text.Transliterator;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.ChineseConverter (not to be had): simplified and
 * traditional Chinese conversion, handed on to the platform's ICU transliterators.
 */
public class ChineseConverter {

    public static String toSimplified(String text) {
        return text == null ? null : Transliterator.getInstance("Hant-Hans").transliterate(text);
    }

    public static String toTraditional(String text) {
        return text == null ? null : Transliterator.getInstance("Hans-Hant").transliterate(text);
    }
}
