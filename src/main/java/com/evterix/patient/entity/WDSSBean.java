/*
 * Holds one request record and turns some raw codes into display text on read. isremote and status
 * map numeric codes to fixed labels, deadline minutes become a day, hour and minute string, and
 * getProduct prefixes sId with fixed text. Most protected fields have getters only, so they are
 * filled by code outside this class's setters, and pic goes through ServerUrl.getPic.
 */
package com.evterix.patient.entity;

import com.evterix.patient.entity.net.ServerUrl;

public class WDSSBean {
	private String docId;
	private String docName;
	protected String sId;
	protected String title;
	private String depart;
	protected String pic;
	protected String startTime;
	protected String isremote;
	protected String fee;
	protected String status;
	protected String deadline;
	protected String createTime;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getPic() {
		return ServerUrl.getPic(pic);
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getsId() {
		return sId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Codes 0 and 1 map to fixed display labels; any other number returns the stored string
	 * unchanged, as does a null or non-numeric isremote (getIsremoteInt gives -1 for it).
	 */
	public String getIsremote() {
		String result = isremote;
		switch (getIsremoteInt()) {
		case 0:
			result = "不需要远程问诊";
			break;
		case 1:
			result = "需要远程问诊";
			break;
		}
		return result;
	}

	/**
	 * Integer.valueOf throws NumberFormatException for both null and non-numeric text, so this one
	 * catch covers both cases.
	 */
	public int getIsremoteInt() {
		try {
			return Integer.valueOf(isremote);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getFee() {
		return fee;
	}

	/**
	 * Codes 1 to 8 map to fixed display labels; any other number, or a null or non-numeric status
	 * (getStatusInt gives -1 for it), returns the raw status.
	 */
	public String getStatus() {
		String result = status;
		switch (getStatusInt()) {
		case 1:
			result = "未处理";
			break;
		case 2:
			result = "处理中";
			break;
		case 3:
			result = "未付费";
			break;
		case 4:
			result = "已付费";
			break;
		case 5:
			result = "已退款已结束";
			break;
		case 6:
			result = "已付款已结束";
			break;
		case 7:
			result = "已过期已结束";
			break;
		case 8:
			result = "已结束";
			break;
		}
		return result;
	}

	public int getStatusInt() {
		try {
			return Integer.valueOf(status);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getDeadline() {
		return deadline;
	}
	
	// deadline is given in minutes
	public String getDeadlineStr(){
		String dText="数据异常";
		int d=0;
		// Any parse failure, including a null deadline, returns the fixed error text before any
		// formatting is done.
		try{
			d=Integer.valueOf(deadline);
		}catch(Exception e){
			return dText;
		}
		int day=0;
		int hour=0;
		int min=0;
		// Takes whole days first, then whole hours from what remains. For example 1505 gives 1 day
		// with 65 minutes left, then 1 hour and 5 minutes, so the text reads 1天1小时5分.
		if(d>=24*60){
			day=d/(24*60);
			d=d%(24*60);
		}
		if(d>=60){
			hour=d/60;
			d=d%60;
		}
		
		StringBuffer sb=new StringBuffer();
		if(day>0){
			sb.append(day).append("天");
		}
		min=d;
		if(hour>0){
			sb.append(hour).append("小时");
		}
		// Zero minutes is still shown, so 60 yields 1小时0分. A negative deadline fails this test and
		// skips both earlier branches, which gives an empty string.
		if(min>=0){
			sb.append(min).append("分");
		}
		dText=sb.toString();
		return dText;
	}

	/**
	 * String.format renders a null sId as the text null.
	 */
	public String getProduct() {
		return String.format("刀需求%s", sId);
	}

	public String getCreateTime() {
		return createTime;
	}

	private String sDesc;
	
	public String getsDesc() {
		return sDesc;
	}

	public void setsDesc(String sDesc) {
		this.sDesc = sDesc;
	}
	
}
