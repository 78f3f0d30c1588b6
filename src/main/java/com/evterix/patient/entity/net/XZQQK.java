/*
 * Pairs an entName string with a list of Card entries, both returned as stored.
 */
package com.evterix.patient.entity.net;

import java.util.List;

public class XZQQK {
	private String entName;
	private List<Card> list;

	public String getEntName() {
		return entName;
	}

	public List<Card> getList() {
		return list;
	}
}
