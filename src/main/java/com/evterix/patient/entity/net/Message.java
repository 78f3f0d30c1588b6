/*
 * Chat message read from JSON. The title, audio and user picture getters go through ServerUrl,
 * while content and pic are returned raw. getPics splits pic on commas into absolute URLs.
 */
package com.evterix.patient.entity.net;

import java.util.ArrayList;
import java.util.List;

public class Message {
	protected String title;
	protected String time;
	protected String content;
	protected String pic;
	protected String audio;
	protected String audioTime;
	protected String userType;
	protected String userId;
	protected String userName;
	protected String userPic;
	
	public String getTitle() {
		// An empty title becomes null.
		return ServerUrl.getStr(title);
	}
	
	public String getContent() {
		return content;
	}
	
	public String getPic() {
		return pic;
	}
	
	public List<String> getPics(){
		// A null or empty pic gives null. Otherwise pic is split on commas, so "a.jpg,b.jpg"
		// becomes two prefixed URLs, and an empty segment becomes a null entry.
		if(ServerUrl.getPic(pic)==null){
			return null;
		}
		else {
			List<String> list = new ArrayList<>();
			String[] s = pic.split(",");
			for(String str:s){
				list.add(ServerUrl.getPic(str));
			}
			return list;
		}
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
	
	public int getUserTypeInt() {
		// Throws NumberFormatException for a null or non-numeric userType.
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
