/*
 * Builds the pinyin string one character at a time with pinyin4j.
 */
package com.evterix.patient.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（大写、不带声调），用于城市按字母排序和索引；其他字符原样保留
 */
public class PinyinUtil {

    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] all = null;
            try {
                all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
            }
            // A character with several readings uses the first reading. A character with none,
            // such as a digit or Latin letter, is uppercased instead, so "北京a" becomes "BEIJINGA".
            if (all != null && all.length > 0)
                pinyin.append(all[0]);
            else
                pinyin.append(Character.toUpperCase(c));
        }
        return pinyin.toString();
    }
}
