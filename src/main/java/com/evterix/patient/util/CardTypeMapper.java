package com.evterix.patient.util;

/**
 * 银行卡类型代码（"0" 储蓄卡，"1" 信用卡）转为 BankCard.getCardtypes() 的下标
 */
public class CardTypeMapper {

    public static int toIndex(String type) {
        return Integer.parseInt(type);
    }
}
