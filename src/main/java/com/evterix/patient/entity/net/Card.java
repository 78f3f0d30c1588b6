/*
 * Serializable medicine card offer filled from JSON, with every field kept as a string.
 * getValidityStr builds a labelled date, and getAvailableNum and getApplyNum parse their counts to
 * int.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

public class Card implements Serializable {
    protected String medName;
    /** 剂型*/
    protected String medFormat;
    protected String medPack;
    protected String entName;
    protected String entID;
    protected String validity;
    /** 可用数量*/
    protected String availableNums;
    /** 售价*/
    protected String fees;
    /**
     * Read through getCID and getCeID, whose capitalisation differs from these fields.
     */
    protected String cID;
    protected String ceId;
    /** 申请数量*/
    protected String applynum;
    /** 卡类型：1 返现（元），2 积分*/
    protected String cardType;
    protected String actFlag;
    /** 适应症*/
    protected String medIndications;
    /** 性状*/
    protected String medCharacters;
    /** 适用地区*/
    protected String area;

    public String getCID() {
        return cID;
    }

    public String getCeID() {
        return ceId;
    }

    public String getMedName() {
        return medName;
    }

    public String getEntName() {
        return entName;
    }
    
    public String getValidity() {
		return validity;
	}
    
    public String getValidityStr() {
		// A null validity is joined in as the text "null".
		return "有效日期："+validity;
	}
    
    public String getAvailableNums() {
		return availableNums;
	}
    
    public int getAvailableNum() {
		// Integer.valueOf throws NumberFormatException for null, empty or non-numeric text: "12"
		// gives 12, but "" throws.
		return Integer.valueOf(availableNums);
	}
    
    public String getFees() {
		return fees;
	}
    
    public String getMedFormat() {
		return medFormat;
	}
    
    public String getMedPack() {
    	return medPack;
	}
    
    public String getApplynum() {
		return applynum;
	}
    
    /**
     * Same parsing rule.
     */
    public int getApplyNum() {
		return Integer.valueOf(applynum);
	}

    public String getEntID() {
        return entID;
    }

    public String getCardType() {
        return cardType;
    }

    public String getActFlag() {
        return actFlag;
    }

    public String getMedIndications() {
        return medIndications;
    }

    public String getMedCharacters() {
        return medCharacters;
    }

    public String getArea() {
        return area;
    }
}
