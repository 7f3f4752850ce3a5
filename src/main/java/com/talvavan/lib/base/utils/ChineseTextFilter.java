/*
 * Reduces text to the common CJK ideographs in a single pass over its UTF-16 units.
 */
package com.talvavan.lib.base.utils;

/**
 * 文字过滤
 */
public class ChineseTextFilter {

    /**
     * 只保留汉字（U+4E00–U+9FA5），如 "金(jīn)" 得 "金"；null 得 ""
     */
    public static String filterChinese(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each char unit is tested on its own, so punctuation, letters, digits and characters
            // stored as surrogate pairs are all dropped.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
