/*
 * Holds a total and a month, both kept as strings and exposed only through getters.
 */
package com.evterix.patient.entity.net;

public class Patientcount {

	protected String total;
	protected String month;

	/**
	 * 获取总数
	 * 
	 * @return
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * 获取月份
	 * 
	 * @return
	 */
	public String getMonth() {
		return month;
	}
}
