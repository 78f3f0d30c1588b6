/*
 * Holds one comment record as string fields with getter and setter pairs; MeetingDetailItem
 * carries a list of these in its comList. Every value, including the time and each type code, is
 * kept as a String with no parsing or checks, so any field never set reads back as null.
 */
package com.evterix.patient.entity.net;

public class CommentItem  {
private String acId;
private String acUserId;
private String acUserName;
private String acUserPic;
/**
 * acUserType, acPartType and acType are codes this class stores without interpreting, so any
 * meaning lives with whoever reads them.
 */
private String acUserType;
private String acPartId;
private String acPartName;
private String acPartType;
private String acType;
private String acContent;
private String acTime;




public String getAcId() {
	return acId;
}

public void setAcId(String acId) {
	this.acId = acId;
}

public String getAcUserId() {
	return acUserId;
}
public void setAcUserId(String acUserId) {
	this.acUserId = acUserId;
}
public String getAcUserName() {
	return acUserName;
}
public void setAcUserName(String acUserName) {
	this.acUserName = acUserName;
}
/**
 * Only the user picture is rewritten on read, through ServerUrl.getPic. The setter keeps the
 * raw value, so a getter-to-setter copy stores the rewritten one.
 */
public String getAcUserPic() {
	return ServerUrl.getPic(acUserPic);
}
public void setAcUserPic(String acUserPic) {
	this.acUserPic = acUserPic;
}
public String getAcUserType() {
	return acUserType;
}
public void setAcUserType(String acUserType) {
	this.acUserType = acUserType;
}
public String getAcPartId() {
	return acPartId;
}
public void setAcPartId(String acPartId) {
	this.acPartId = acPartId;
}
public String getAcPartName() {
	return acPartName;
}
public void setAcPartName(String acPartName) {
	this.acPartName = acPartName;
}
public String getAcPartType() {
	return acPartType;
}
public void setAcPartType(String acPartType) {
	this.acPartType = acPartType;
}
public String getAcType() {
	return acType;
}
public void setAcType(String acType) {
	this.acType = acType;
}
public String getAcContent() {
	return acContent;
}
public void setAcContent(String acContent) {
	this.acContent = acContent;
}
/**
 * The time is returned exactly as stored; no date parsing or formatting happens here.
 */
public String getAcTime() {
	return acTime;
}
public void setAcTime(String acTime) {
	this.acTime = acTime;
}
}
