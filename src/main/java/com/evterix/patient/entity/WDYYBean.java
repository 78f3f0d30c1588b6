package com.evterix.patient.entity;

import com.evterix.patient.entity.net.ServerUrl;

/**
 * Appointment record whose fields, times, age and fee included, are all raw strings. Nothing here
 * parses, checks or defaults a value, so null and empty come back exactly as stored.
 */
public class WDYYBean {
	private String beginTime;// 预约开始时间
	private String createTime;// 预约时间
	private String depart;// 科室
	private String docId;// 医生ID
	private String docName;// 医生姓名
	private String docPic;// 医生头像
	private String endTime;// 预约结束时间
	private String goods;// 咨询方式
	private String guAge;// 病人年龄
	private String guAreaName;// 病人地址
	private String guId;// 病人ID
	private String guName;// 病人姓名
	private String guPic;// 病人头像
	private String guSex;// 病人性别
	private String hospital;// 医院
	private String relId;// 关联ID
	private String title;// 标题
	/**
	 * totalFee is text. Any sum or comparison has to parse it first and handle null.
	 */
	private String totalFee;// 总费用
	private String usId;// 预约ID
	private String usStatus;// 预约状态
	private String zoomId;// 视频id
	private String zoomName;// 视频主题
	private String zoomUrl;// 视频链接


	/**
	 * The getter returns the stored value passed through ServerUrl.getPic, while the setter
	 * stores it unchanged. Copying one bean into another through getter and setter therefore
	 * stores the processed value, not the raw one.
	 */
	public String getGuPic() {
		return ServerUrl.getPic(guPic);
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

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getGuName() {
		return guName;
	}

	public void setGuName(String guName) {
		this.guName = guName;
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

	public String getUsStatus() {
		return usStatus;
	}

	public void setUsStatus(String usStatus) {
		this.usStatus = usStatus;
	}

	public String getUsId() {
		return usId;
	}

	public void setUsId(String usId) {
		this.usId = usId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getGuAge() {
		return guAge;
	}

	public void setGuAge(String guAge) {
		this.guAge = guAge;
	}

	public String getGuAreaName() {
		return guAreaName;
	}

	public void setGuAreaName(String guAreaName) {
		this.guAreaName = guAreaName;
	}

	public String getRelId() {
		return relId;
	}

	public void setRelId(String relId) {
		this.relId = relId;
	}

	public String getGuSex() {
		return guSex;
	}

	public void setGuSex(String guSex) {
		this.guSex = guSex;
	}

	/**
	 * Like the patient picture, the doctor picture is run through ServerUrl.getPic on every
	 * read, not when it is set.
	 */
	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public void setDocPic(String docPic) {
		this.docPic = docPic;
	}

	public String getGuId() {
		return guId;
	}

	public void setGuId(String guId) {
		this.guId = guId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getZoomId() {
		return zoomId;
	}

	public void setZoomId(String zoomId) {
		this.zoomId = zoomId;
	}

	public String getZoomName() {
		return zoomName;
	}

	public void setZoomName(String zoomName) {
		this.zoomName = zoomName;
	}

	public String getZoomUrl() {
		return zoomUrl;
	}

	public void setZoomUrl(String zoomUrl) {
		this.zoomUrl = zoomUrl;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
