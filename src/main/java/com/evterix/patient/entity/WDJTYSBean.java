/*
 * Holds one record linking a doctor and a person, with status, fee and a time window, all as
 * strings behind plain accessors. The only change made on read is in getDocPic; every other getter
 * returns its field unchanged, and no setter validates its input.
 */
package com.evterix.patient.entity;

import com.evterix.patient.entity.net.ServerUrl;

public class WDJTYSBean {
	/**
	 * usId, relId and docId are independent string identifiers; nothing here checks that they
	 * refer to existing records.
	 */
	private String usId;
	private String docId;
	private String depart;
	private String docName;
	private String docPic;
	private String hospital;
	private String guName;
	private String guPic;
	private String viewInfo;
	/**
	 * createTime, beginTime and endTime are unparsed strings; no method compares them, so an end
	 * before the begin is accepted.
	 */
	private String createTime;
	/**
	 * usStatus is the raw code; unlike WDSSBean.getStatus, nothing maps it to a display label.
	 */
	private String usStatus;
	private String relId;
	/**
	 * totalFee stays text, so summing fees needs parsing and null handling.
	 */
	private String totalFee;
	private String endTime;
	private String beginTime;
	/**
	 * goods is a single string, not a collection.
	 */
	private String goods;

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getUsId() {
		return usId;
	}

	public void setUsId(String usId) {
		this.usId = usId;
	}

	public String getUsStatus() {
		return usStatus;
	}

	public void setUsStatus(String usStatus) {
		this.usStatus = usStatus;
	}

	public String getRelId() {
		return relId;
	}

	public void setRelId(String relId) {
		this.relId = relId;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	/**
	 * Passed through ServerUrl.getPic on every read, unlike guPic, so a get after setDocPic may
	 * not return the value that was set.
	 */
	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public void setDocPic(String docPic) {
		this.docPic = docPic;
	}

	public String getGuName() {
		return guName;
	}

	public void setGuName(String guName) {
		this.guName = guName;
	}

	/**
	 * Returned exactly as stored, without ServerUrl.getPic, unlike docPic.
	 */
	public String getGuPic() {
		return guPic;
	}

	public void setGuPic(String guPic) {
		this.guPic = guPic;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getViewInfo() {
		return viewInfo;
	}

	public void setViewInfo(String viewInfo) {
		this.viewInfo = viewInfo;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}
}
