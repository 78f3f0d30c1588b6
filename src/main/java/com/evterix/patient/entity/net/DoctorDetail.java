/*
 * A Doctor with area, sex and a picture list added.
 */
package com.evterix.patient.entity.net;

import java.util.List;

public class DoctorDetail extends Doctor {
	private static final long serialVersionUID = -4916550593533883061L;
	
	protected String area;
	protected String sex;
	protected List<Pic> pics;
	
	public String getArea() {
		return area;
	}
	
	public String getSex() {
		// Only "0" maps to the male label; every other value, including null, gives the female
		// label.
		return "0".equals(sex)?"男":"女";
	}
	
	public List<Pic> getPics() {
		return pics;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
