/*
 * A Message plus an adrId string read from JSON.
 */
package com.evterix.patient.entity.net;

public class MessageZX extends Message {
	private String adrId;

	public String getAdrId() {
		return adrId;
	}
	
}
