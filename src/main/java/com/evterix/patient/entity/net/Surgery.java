/*
 * Serializable record of one surgery request whose numeric string codes become display labels. The
 * Int readers parse isremote and status, returning -1 on bad input. The label getters fall back to
 * the raw string for any unmapped code, and getDeadlineStr renders a minute count as days, hours
 * and minutes.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

public class Surgery implements Serializable {

	private static final long serialVersionUID = 7131611241716501756L;

	protected String sId;
	protected String title;
	protected String isremote;
	protected String fee;
	protected String status;
	protected String deadline;

	/**
	 * @return the sId
	 */
	public String getsId() {
		return sId;
	}

	public String getTitle() {
		return title;
	}

	public String getIsremote() {
		String result = isremote;
		// Only 0 and 1 have labels; -1 from a failed parse, or any other code, keeps the raw
		// isremote string.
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

	public int getIsremoteInt() {
		try {
			return Integer.valueOf(isremote);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * @return the fee
	 */
	public String getFee() {
		return fee;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		String result = status;
		// Codes 1 to 8 map to labels; anything else, including a parse failure, returns status
		// unchanged.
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

	/**
	 * @return the deadline as days, hours and minutes
	 */
	public String getDeadlineStr() {
		String result = "数据异常";
		// A deadline that is null or not an integer returns the "数据异常" text set above.
		int state = -1;
		try {
			state = Integer.valueOf(deadline);
		} catch (Exception e) {
			return result;
		}
		int day = 0;
		int hour = 0;
		int minute = 0;
		if (state >= 60 * 24) {
			day = state / 60 / 24;
			// The remainder by day*1440 equals state % 1440 here, because state is below
			// (day+1)*1440. For example, 1530 gives day 1 and leaves 90.
			state %= day * 60 * 24;
		}
		if (state >= 60) {
			hour = state / 60;
			state %= hour * 60;
		}
		// 1530 prints 1天1小时, with its 30 minutes dropped; 90 prints 1小时30分; 0 or a negative value
		// gives an empty string.
		StringBuffer sf = new StringBuffer();
		if (day > 0) {
			sf.append(day).append("天");
		} else {
			// minutes are only shown when there are no whole days
			minute = state;
		}
		if (hour > 0) {
			sf.append(hour).append("小时");
		}
		if (minute > 0) {
			sf.append(minute).append("分");
		}
		result = sf.toString();
		return result;
	}

	public String getProduct() {
		// Builds the product label by inserting sId after a fixed prefix.
		return String.format("刀需求%s", sId);
	}

}
