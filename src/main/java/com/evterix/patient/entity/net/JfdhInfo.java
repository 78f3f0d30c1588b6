/*
 * Exposes money and integral read-only; this class never assigns either field.
 */
package com.evterix.patient.entity.net;

public class JfdhInfo {
	private String money;
	private String integral;

	public String getMoney() {
		return money;
	}

	public String getIntegral() {
		return integral;
	}

}
