package com.evterix.patient.entity.net;

public class Card {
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
    protected String cID;
    protected String ceId;
    /** 申请数量*/
    protected String applynum;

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
    
    /**
     * The prefix is added even when validity is null, giving "有效日期：null".
     */
    public String getValidityStr() {
		return "有效日期："+validity;
	}
    
    public String getAvailableNums() {
		return availableNums;
	}
    
    /**
     * Throws NumberFormatException when availableNums is null, empty or not a number; the string
     * getter never throws.
     */
    public int getAvailableNum() {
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
     * Same parsing rule. In CardApply this still reads Card's own applynum, not the subclass
     * field.
     */
    public int getApplyNum() {
		return Integer.valueOf(applynum);
	}

    public String getEntID() {
        return entID;
    }
}
