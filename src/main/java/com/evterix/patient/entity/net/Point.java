/*
 * Read-only serializable record of a name, a flag string, an integer percent and a time string.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

public class Point implements Serializable {
	/**
	 * A fixed serialVersionUID lets stored instances keep deserializing while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 4907664692452844680L;
	protected String medName;
	protected String ksFlag;
	protected int percent;
	protected String time;

	public String getMedName() {
		return medName;
	}
	public String getKsFlag() {
		return ksFlag;
	}
	public int getPercent() {
		return percent;
	}
	public String getTime() {
		return time;
	}
}
