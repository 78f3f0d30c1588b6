/*
 * Read-only string holder for one registration record. It exposes id, docname, regarea, reghos,
 * regdep, regtime and createtime with no conversion.
 */
package com.evterix.patient.entity.net;

public class Registration {
	private String id;
	private String docname;
	private String regarea;
	private String reghos;
	private String regdep;
	private String regtime;
	private String createtime;
	public String getId() {
		return id;
	}
	public String getDocname() {
		return docname;
	}
	public String getRegtime() {
		return regtime;
	}
	public String getRegarea() {
		return regarea;
	}
	public String getReghos() {
		return reghos;
	}
	public String getRegdep() {
		return regdep;
	}
	public String getCreatetime() {
		return createtime;
	}
}
