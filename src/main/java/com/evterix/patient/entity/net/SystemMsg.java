/*
 * Read-only holder for one system message's content and time strings.
 */
package com.evterix.patient.entity.net;

public class SystemMsg {

	private String smContent;
	private String smTime;

	public String getSmContent() {
		return smContent;
	}

	public String getSmTime() {
		return smTime;
	}

}
