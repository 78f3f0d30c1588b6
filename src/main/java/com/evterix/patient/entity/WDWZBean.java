/*
 * Holds one record pairing a doctor and a person with ids, names, pictures, department, status,
 * timing and last-item fields, all as strings. Every accessor stores and returns its field
 * unchanged except getDocPic, and no setter validates its input.
 */
package com.evterix.patient.entity;

import com.evterix.patient.entity.net.ServerUrl;

public class WDWZBean {
	private String usId;
	private String docId;
	private String docName;
	private String docPic;
	private String guName;
	private String guPic;
	private String depart;
	/**
	 * adraType is kept as raw text; nothing here maps it to a label or checks it.
	 */
	private String adraType;
	/**
	 * lastContent and lastId are independent fields, so setting one never updates the other and
	 * callers must keep them consistent.
	 */
	private String lastContent;
	private String createTime;
	/**
	 * usStatus and isAuto are unparsed strings, so callers comparing them must handle null and
	 * match the exact text.
	 */
	private String usStatus;
	private String relId;
	private String isAuto;
	/**
	 * endTime has no begin-time counterpart here, and no method compares it with createTime.
	 */
	private String endTime;
	private String lastId;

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

	public String getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public String getGuName() {
		return guName;
	}

	public void setGuName(String guName) {
		this.guName = guName;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	/**
	 * Returned as stored, without ServerUrl.getPic, unlike docPic.
	 */
	public String getGuPic() {
		return guPic;
	}

	public void setGuPic(String guPic) {
		this.guPic = guPic;
	}

	/**
	 * Passed through ServerUrl.getPic on every read, so it may differ from the value given to
	 * setDocPic.
	 */
	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public void setDocPic(String docPic) {
		this.docPic = docPic;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getAdraType() {
		return adraType;
	}

	public void setAdraType(String adraType) {
		this.adraType = adraType;
	}

	public String getLastContent() {
		return lastContent;
	}

	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}
}
