/*
 * Doctor home-page data as parsed from the server. It has getters only, and every value is kept as
 * a string. docPic goes through ServerUrl.getPic, so a stored path is returned with the server
 * root in front, or as null when it is empty. acadList and caseList hold Article, the nested
 * subclass, and meetList holds meetings.
 */
package com.evterix.patient.entity.net;

import java.util.List;

/**
 * 医生主页：医生信息、学术文章、病历文章和会议。userFollowFlag "0" 为已关注
 */
public class DocChannel {
	private String docId;
	private String docName;
	private String docPic;
	private String title;
	private String hospital;
	private String depart;
	private String docStatus;
	private String goods;
	private String isHomeDoc;
	private String userFollowFlag;
	private String acadNum;
	private String casedNum;
	private String lectureNum;
	private List<Article> acadList;
	private List<Article> caseList;
	private List<MeetingItem> meetList;

	/**
	 * Adds nothing to ArticleItem. It gives the two article lists their own element type.
	 */
	public static class Article extends ArticleItem {
	}

	public String getDocId() {
		return docId;
	}

	public String getDocName() {
		return docName;
	}

	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public String getTitle() {
		return title;
	}

	public String getHospital() {
		return hospital;
	}

	public String getDepart() {
		return depart;
	}

	public String getDocStatus() {
		return docStatus;
	}

	public String getGoods() {
		return goods;
	}

	public String getIsHomeDoc() {
		return isHomeDoc;
	}

	public String getUserFollowFlag() {
		return userFollowFlag;
	}

	public String getAcadNum() {
		return acadNum;
	}

	public String getCasedNum() {
		return casedNum;
	}

	public String getLectureNum() {
		return lectureNum;
	}

	/**
	 * Returns the stored list itself, which is null when the server sent none, as are caseList and
	 * meetList.
	 */
	public List<Article> getAcadList() {
		return acadList;
	}

	public List<Article> getCaseList() {
		return caseList;
	}

	public List<MeetingItem> getMeetList() {
		return meetList;
	}
}
