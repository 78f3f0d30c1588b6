/*
 * Carries one message entry whose fields are protected, and most of them have getters only, so
 * they are set by subclasses or same-package code rather than by this class. Several getters pass
 * the raw field through ServerUrl helpers (getStr, getPic, getAud) on every read instead of
 * storing the converted value.
 */
package com.evterix.patient.entity;

import com.evterix.patient.entity.net.ServerUrl;

import java.util.ArrayList;
import java.util.List;

public class Message {

	protected String userId;
	protected String content;
	protected String userName;
	protected String userType;
	protected String userPic;
	protected String pic;
	protected String audio;
	protected String audioTime;
	protected String time;
	protected String title;
	protected DateBean AdrTime;
	protected String adrType;
	protected String relInfo;

	public String getRelInfo() {
		return relInfo;
	}

	public void setRelInfo(String relInfo) {
		this.relInfo = relInfo;
	}

	public DateBean getAdrTime() {
		return AdrTime;
	}

	public void setAdrTime(DateBean adrTime) {
		AdrTime = adrTime;
	}

	public String getAdrType() {
		return adrType;
	}

	public void setAdrType(String adrType) {
		this.adrType = adrType;
	}

	public String getTitle() {
		return ServerUrl.getStr(title);
	}

	public String getContent() {
		return content;
	}

	public String getPic() {
		return ServerUrl.getPic(pic);
	}

	/**
	 * Splits the raw pic on commas and maps each piece through ServerUrl.getPic; for example "a,b"
	 * gives a two-element list. It returns null, not an empty list, when ServerUrl.getPic(pic) is
	 * null.
	 */
	public List<String> getPics() {
		List<String> picList = null;
		if (ServerUrl.getPic(pic) != null) {
			picList = new ArrayList<String>();
			String[] picStrings = pic.split(",");
			for (String string : picStrings) {
				picList.add(ServerUrl.getPic(string));
			}
		}
		return picList;
	}

	public String getAudio() {
		return ServerUrl.getAud(audio);
	}

	public String getAudioTime() {
		return audioTime;
	}

	public String getTime() {
		return time;
	}

	public String getUserType() {
		return userType;
	}

	/**
	 * Integer.valueOf throws NumberFormatException for a null or non-numeric userType, and this
	 * method has no fallback value.
	 */
	public int getUserTypeInt() {
		return Integer.valueOf(userType);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPic() {
		return ServerUrl.getPic(userPic);
	}
}
