/*
 * Holds the detail of one lecture: its text, times, speaker, sponsor and doctor, the like and
 * follow counters and flags, and a comList of CommentItem entries. Every value is a string,
 * including okNum, commentNum and followNum, so any arithmetic on them needs parsing and a null
 * check. It repeats many fields of MeetingItem but shares no type with it, so a field added to one
 * is not present in the other.
 */
package com.evterix.patient.entity.net;

import java.util.List;

public class MeetingDetailItem {
	private String createTime;
	private String commentNum;
	private String okNum;
	/**
	 * okFlag and followFlag are strings, not booleans; this class gives their values no meaning.
	 */
	private String okFlag;
	private String docId;
	/**
	 * beginTime and endTime are free strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String beginTime;
	private String lectureId;
	private String lectureInfo;
	private String endTime;
	private String lectureTitle;
	private String lectureType;
	private String lectureSpeaker;
	private String lecturePic;
	private String followNum;
	private String followFlag;
	private String docPic;
	private String docName;
	/**
	 * zoomId is stored and returned unchanged; this class builds no link from it.
	 */
	private String zoomId;
	private String lectureSponsor;
	private String lectureUser;
	public String getLectureSponsor() {
		return lectureSponsor;
	}

	public void setLectureSponsor(String lectureSponsor) {
		this.lectureSponsor = lectureSponsor;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	/**
	 * docPic and lecturePic are rewritten by ServerUrl.getPic on each read but stored raw by
	 * their setters. A read-then-set round trip changes the stored value.
	 */
	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public void setDocPic(String docPic) {
		this.docPic = docPic;
	}

	public String getLectureId() {
		return lectureId;
	}

	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}

	public String getLectureTitle() {
		return lectureTitle;
	}

	public void setLectureTitle(String lectureTitle) {
		this.lectureTitle = lectureTitle;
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

	public String getLectureSpeaker() {
		return lectureSpeaker;
	}

	public void setLectureSpeaker(String lectureSpeaker) {
		this.lectureSpeaker = lectureSpeaker;
	}
	public String getLectureUser() {
		return lectureUser;
	}

	public void setLectureUser(String lectureUser) {
		this.lectureUser = lectureUser;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getZoomId() {
		return zoomId;
	}

	public void setZoomId(String zoomId) {
		this.zoomId = zoomId;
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

	public String getLectureType() {
		return lectureType;
	}

	public void setLectureType(String lectureType) {
		this.lectureType = lectureType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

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

	/**
	 * comList is declared below the accessors above, which Java allows; it stays null until
	 * setComList runs, and the list stored is the caller's own instance rather than a copy.
	 */
	private List<CommentItem> comList;

	public List<CommentItem> getComList() {
		return comList;
	}

	public void setComList(List<CommentItem> comList) {
		this.comList = comList;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getFollowFlag() {
		return followFlag;
	}

	public void setFollowFlag(String followFlag) {
		this.followFlag = followFlag;
	}
}
