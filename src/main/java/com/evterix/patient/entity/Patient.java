/*
 * Holds a person's profile as plain string fields, each with a getter and setter that store and
 * return the value unchanged. Nothing is parsed or validated, so numeric-looking fields such as
 * the fee and credit amounts, birthday and age stay text and are null until set. Field
 * declarations are scattered between accessors; in Java their position has no effect on behavior.
 */
package com.evterix.patient.entity;

public class Patient {

	/**
	 * The four gu-prefixed amounts are independent strings; no method derives a sum value from its
	 * per-item counterpart.
	 */
	private String guCredit;
	private String guFee;
	private String guFeeSum;
	private String guCreditSum;
	private String parentAreaName;
	private String parentAreaID;

	/**
	 * birthday and userAge are separate fields, so setting one never updates the other.
	 */
	private String birthday;
	private String sex;

	private String pic;
	private String id;
	private String titleid;
	private String name;
	private String titlename;
	private String depid;
	private String depname;
	private String hosid;
	private String hosname;
	private String areaid;
	private String areaname;
	private String userAge;

	public String getGuCreditSum() {
		return guCreditSum;
	}

	public void setGuCreditSum(String guCreditSum) {
		this.guCreditSum = guCreditSum;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getParentAreaID() {
		return parentAreaID;
	}

	public void setParentAreaID(String parentAreaID) {
		this.parentAreaID = parentAreaID;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	/**
	 * Declared after some accessors; since none of these fields has an initializer, their place in
	 * the class changes nothing.
	 */
	private String backid;
	private String locationId;
	private String locationName;
	private String goods;

	public String getBackid() {
		return backid;
	}

	public void setBackid(String backid) {
		this.backid = backid;
	}

	/**
	 * list is a single String, not a collection; no method here splits or parses it.
	 */
	private String list;

	public String getGuFeeSum() {
		return guFeeSum;
	}

	public void setGuFeeSum(String guFeeSum) {
		this.guFeeSum = guFeeSum;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getTitleid() {
		return titleid;
	}

	public void setTitleid(String titleid) {
		this.titleid = titleid;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepname() {
		return depname;
	}

	public void setDepname(String depname) {
		this.depname = depname;
	}

	public String getHosname() {
		return hosname;
	}

	public void setHosname(String hosname) {
		this.hosname = hosname;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getHosid() {
		return hosid;
	}

	public void setHosid(String hosid) {
		this.hosid = hosid;
	}

	public String getGuCredit() {
		return guCredit;
	}

	public void setGuCredit(String guCredit) {
		this.guCredit = guCredit;
	}

	/**
	 * getFee and setFee use the fee field declared just below, which is legal because a field's
	 * scope covers the whole class body.
	 */
	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	private String fee;

	public String getGuFee() {
		return guFee;
	}

	public void setGuFee(String guFee) {
		this.guFee = guFee;
	}

	public String getParentAreaName() {
		return parentAreaName;
	}

	public void setParentAreaName(String parentAreaName) {
		this.parentAreaName = parentAreaName;
	}

	public String getDepid() {
		return depid;
	}

	public void setDepid(String depid) {
		this.depid = depid;
	}

	/**
	 * userAge is text; callers that need a number must parse it and handle null.
	 */
	public String getUserAge() {
		return userAge;
	}
	public void setUserAge(String userAge) {
		this.userAge=userAge;
	}
}
