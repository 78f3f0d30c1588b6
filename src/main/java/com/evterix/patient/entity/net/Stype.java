/*
 * Holds an sType string that reads as "1" until set; getInstance lazily creates the shared
 * instance under the class lock.
 */
package com.evterix.patient.entity.net;

public class Stype {
	protected String sType;

	public String getsType() {
		return sType == null ? "1" : sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	private static Stype stype;

	public static synchronized Stype getInstance() {
		if (stype == null) {
			stype = new Stype();
		}
		return stype;
	}
}
