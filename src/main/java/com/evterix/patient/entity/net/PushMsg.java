package com.evterix.patient.entity.net;

public class PushMsg {

	private String message;
	private String time;

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

}
