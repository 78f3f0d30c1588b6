/*
 * A valid number is a 1, then a digit from 3 to 9, then nine more digits. null is invalid.
 */
package com.evterix.patient.util;

/**
 * 手机号校验
 */
public class PhoneUtil {

    /**
     * 1 开头的 11 位数字
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
