/*
 * A Message plus an srId string read from JSON.
 */
package com.evterix.patient.entity.net;

public class MessageMYZD extends Message {
	private String srId;

	public String getSrId() {
		return srId;
	}
}
