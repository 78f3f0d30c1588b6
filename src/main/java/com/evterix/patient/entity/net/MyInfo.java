/*
 * Profile data read from JSON. getSex and getAreaid turn empty strings into null, and getSexStr
 * maps "0" and "1" to the two sex labels.
 */
package com.evterix.patient.entity.net;

import com.evterix.patient.util.StringUtils;

/**
 * Getters return raw values; pic and picurl are not passed through ServerUrl.getPic here.
 */
public class MyInfo {
    protected String id;
    protected String pic;
    protected String backid;
    protected String name;
    protected String sex;
    protected String areaid;
    protected String birthday;
    protected String hosid;
    protected String hosname;
    protected String depid;
    protected String depname;
    protected String titleid;
    protected String titlename;
    protected String parentAreaName;
    protected String areaname;
    protected String goods;

    /**
     * Kept as raw strings; getList and getPicurl return them unparsed.
     */
    protected String list;
    protected String picurl;

    public String getParentAreaName() {
        return parentAreaName;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getBackid() {
        return backid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        // An empty string becomes null, so callers only need to test for null.
        return StringUtils.isEmpty(sex) ? null : sex;
    }
    
    public String getSexStr() {
    	String str = null;
    	if(!StringUtils.isEmpty(sex)){
    		// Any value other than "0" or "1" leaves str null.
    		if(sex.equals("0"))
    			str = "男";
    		else if(sex.equals("1"))
    			str = "女";
    	}
		return str;
	}

    public String getAreaid() {
        // Same empty-to-null rule as getSex.
        return StringUtils.isEmpty(areaid) ? null : areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHosid() {
        return hosid;
    }

    public String getHosname() {
        return hosname;
    }

    public String getDepid() {
        return depid;
    }

    public String getDepname() {
        return depname;
    }

    public String getTitleid() {
        return titleid;
    }

    public String getTitlename() {
        return titlename;
    }

    public String getGoods() {
        return goods;
    }

    public String getList() {
        return list;
    }

    public String getPicurl() {
        return picurl;
    }
}
