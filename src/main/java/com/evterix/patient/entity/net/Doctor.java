/*
 * Doctor data with getters only, each value kept as a string as received, including the prices. It
 * implements Serializable, so an instance can be put into an Intent or Bundle extra. The fields
 * are protected, so subclasses can read them directly. docPic is returned through ServerUrl.getPic
 * as a full URL, or as null when it is empty.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

/**
 * 医生。isText/isVideo/isHomeDoc 为 "0" 表示开通图文、视频问诊、家庭医生服务；
 * inText/inVideo/inHomeDoc 为 "0" 表示当前用户已购买该服务（relId、usId 为其服务记录）
 */
public class Doctor implements Serializable {
	/**
	 * A fixed serialVersionUID lets a serialized Doctor be read back after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	protected String docId;
	protected String docName;
	protected String docPic;
	protected String docStatus;
	protected String depart;
	protected String title;
	protected String hospital;
	protected String goods;
	protected String isHomeDoc;
	protected String isText;
	protected String isVideo;
	/**
	 * The prices stay strings. Callers that need numbers must parse them, and parsing fails on
	 * null or empty values.
	 */
	protected String isTextPrice;
	protected String isVideoPrice;
	protected String inText;
	protected String inVideo;
	protected String inHomeDoc;
	/**
	 * These are meaningful only when the matching in-flags show that a service was bought.
	 */
	protected String relId;
	protected String usId;
	protected String textEndTime;
	protected String homeEndTime;

	public String getDocId() {
		return docId;
	}

	public String getDocName() {
		return docName;
	}

	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public String getDocStatus() {
		return docStatus;
	}

	public String getDepart() {
		return depart;
	}

	public String getTitle() {
		return title;
	}

	public String getHospital() {
		return hospital;
	}

	public String getGoods() {
		return goods;
	}

	public String getIsHomeDoc() {
		return isHomeDoc;
	}

	public String getIsText() {
		return isText;
	}

	public String getIsVideo() {
		return isVideo;
	}

	public String getIsTextPrice() {
		return isTextPrice;
	}

	public String getIsVideoPrice() {
		return isVideoPrice;
	}

	public String getInText() {
		return inText;
	}

	public String getInVideo() {
		return inVideo;
	}

	public String getInHomeDoc() {
		return inHomeDoc;
	}

	public String getRelId() {
		return relId;
	}

	public String getUsId() {
		return usId;
	}

	public String getTextEndTime() {
		return textEndTime;
	}

	public String getHomeEndTime() {
		return homeEndTime;
	}
}
