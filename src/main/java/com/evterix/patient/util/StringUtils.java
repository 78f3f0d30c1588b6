/*
 * Checks for a null or empty string, and for text made only of ideographs in the range U+4E00 to
 * U+9FA5.
 */
package com.evterix.patient.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 是否全部为汉字
     */
    public static boolean isChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }
}
