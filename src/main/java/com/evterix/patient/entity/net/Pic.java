/*
 * Serializable picture reference whose getter passes the stored url through ServerUrl.getPic
 * before returning it.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

public class Pic implements Serializable {

	private static final long serialVersionUID = 7994738775109653856L;

	protected String url;

	/**
	 * @return the url
	 */
	public String getUrl() {
		return ServerUrl.getPic(url);
	}

}
