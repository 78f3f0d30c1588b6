package com.evterix.patient.entity.net;

/**
 * Consultation summary with every value kept as a string. docStatus has only a getter, so no
 * method here ever sets it.
 */
public class YCHZinfo {
	private String depart;//科室
	private String docName;//医生
	private String docPic;//医生头像

	private String goods;//购买商品
	private String relId;// 关联ID

	private String title;// 标题

	private String zoomId;// 视频系统中创建的ID

	private String docStatus;// 医生状态

	public String getRelId() {
		return relId;
	}

	public void setRelId(String relId) {
		this.relId = relId;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	/**
	 * Only the doctor picture is rewritten by ServerUrl.getPic on read. The setter keeps the
	 * raw value, so a getter-to-setter copy stores the rewritten one.
	 */
	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public void setDocPic(String docPic) {
		this.docPic = docPic;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZoomId() {
		return zoomId;
	}

	public void setZoomId(String zoomId) {
		this.zoomId = zoomId;
	}

	public String getDocStatus() {
		return docStatus;
	}
}
