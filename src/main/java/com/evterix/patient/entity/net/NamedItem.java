/*
 * Serializable base for data that has an ID and a name, such as provinces, cities and departments.
 * The pickers and UserSession lookups match on its ID and name.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

/**
 * 带ID和名称的基础数据（省、市、科室）
 */
public class NamedItem implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String id;
	protected String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * 列表和选择框中显示名称
	 */
	@Override
	public String toString() {
		return name;
	}
}
