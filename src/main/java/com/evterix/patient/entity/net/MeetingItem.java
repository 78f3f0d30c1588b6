/*
 * Describes a lecture in list form and also acts as a banner entry. getID, getTitle and getImage
 * call getLectureId, getLectureTitle and getLecturePic, so a banner shows the same values as the
 * list. lecturePic is the only field changed on read, through ServerUrl.getPic; every other getter
 * returns the stored string, or null when unset. Fields are declared in scattered places, some
 * after their accessors, which has no effect on behaviour.
 */
package com.evterix.patient.entity.net;

import com.evterix.patient.ui.widget.BannerView;

public class MeetingItem implements BannerView.BannerItem{
	/**
	 * lectureId doubles as the banner id through getID.
	 */
	private String lectureId;

	private String lectureSponsor;
	private String lectureTitle;
	/**
	 * ok点赞数
	 */
	private String okNum;
	/**
	 * 点赞状态
	 */
	private String okFlag;
	/**
	 * 参加状态
	 */
	private String followFlag;
	/**
	 * 视频会议状态
	 */
	private String zoomStatus;
	private String zoomId;
	/**
	 * zoomJoinUrl is returned as stored; unlike lecturePic it is not passed through
	 * ServerUrl.getPic.
	 */
	private String zoomJoinUrl;
	private String endTime;
	/**
	 * 参加人数
	 */
	private String followNum;
	/**
	 * docId会议的所属医生
	 */
	private String docId;
	/**
	 * 学术会议类型
	 */
	private String lectureType;
	public String getZoomId() {
		return zoomId;
	}

	public void setZoomId(String zoomId) {
		this.zoomId = zoomId;
	}

	public String getLectureSponsor() {
		return lectureSponsor;
	}

	public void setLectureSponsor(String lectureSponsor) {
		this.lectureSponsor = lectureSponsor;
	}

	public String getLectureTitle() {
		return lectureTitle;
	}

	public void setLectureTitle(String lectureTitle) {
		this.lectureTitle = lectureTitle;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * beginTime is declared after its accessors; like endTime it is a plain string with no parsing
	 * or ordering check.
	 */
	private String beginTime;
	/**
	 * 专家介绍
	 */
	private String lectureSpeaker;
	private String commentNum;
	
	/**
	 * 会议评论数
	 */
	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getOkNum() {
		return okNum;
	}

	public void setOkNum(String okNum) {
		this.okNum = okNum;
	}

	public String getOkFlag() {
		return okFlag;
	}

	public void setOkFlag(String okFlag) {
		this.okFlag = okFlag;
	}

	public String getFollowFlag() {
		return followFlag;
	}

	public void setFollowFlag(String followFlag) {
		this.followFlag = followFlag;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	@Override
	public String getID() {
		// Calls the getter rather than reading the field, so any change made in getLectureId also
		// changes the banner id.
		return getLectureId();
	}

	@Override
	public String getTitle() {
		return getLectureTitle();
	}

	/**
	 * Goes through getLecturePic, so the banner receives the ServerUrl result rather than the
	 * raw field.
	 */
	@Override
	public String getImage() {
		return getLecturePic();
	}

	public String getAct() {
		return null;
	}

	public String getLecturePic() {
		return ServerUrl.getPic(lecturePic);
	}

	public void setLecturePic(String lecturePic) {
		this.lecturePic = lecturePic;
	}

	public String getLectureInfo() {
		return lectureInfo;
	}

	public void setLectureInfo(String lectureInfo) {
		this.lectureInfo = lectureInfo;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLectureUser() {
		return lectureUser;
	}

	public void setLectureUser(String lectureUser) {
		this.lectureUser = lectureUser;
	}

	public String getZoomJoinUrl() {
		return zoomJoinUrl;
	}

	public void setZoomJoinUrl(String zoomJoinUrl) {
		this.zoomJoinUrl = zoomJoinUrl;
	}

	public String getZoomStatus() {
		return zoomStatus;
	}

	public void setZoomStatus(String zoomStatus) {
		this.zoomStatus = zoomStatus;
	}

	private String lectureInfo;
	private String lecturePic;
	/**
	 * lectureDate is kept apart from beginTime and endTime; nothing here derives one from the
	 * others.
	 */
	private String lectureDate;
	private String lectureUser;

	public String getLectureId() {
		return lectureId;
	}

	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getLectureType() {
		return lectureType;
	}

	public void setLectureType(String lectureType) {
		this.lectureType = lectureType;
	}

	public String getLectureSpeaker() {
		return lectureSpeaker;
	}

	public void setLectureSpeaker(String lectureSpeaker) {
		this.lectureSpeaker = lectureSpeaker;
	}

	public String getLectureDate() {
		return lectureDate;
	}

	public void setLectureDate(String lectureDate) {
		this.lectureDate = lectureDate;
	}
}
