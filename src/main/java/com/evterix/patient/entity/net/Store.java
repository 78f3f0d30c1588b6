/*
 * Read-only serializable store record: address, name, id, status and distance, plus licence,
 * permit, gsp and url image references.
 */
package com.evterix.patient.entity.net;

import java.io.Serializable;

public class Store implements Serializable {
	private static final long serialVersionUID = 7466235991462558333L;
	private String address;
	private String licence;
	private String permit;
	private String url;
	private String storeId;
	private String gsp;
	private String status;
	private String tmnStoreName;
	private String km;
	/**
	 * licence, permit, gsp and url are image references, each rewritten by ServerUrl.getPic on
	 * read.
	 */
	public String getLicence() {
		return ServerUrl.getPic(licence);
	}
	public String getKm() {
		// km is returned as the stored string, not converted to a number.
		return km;
	}
	public String getPermit() {
		return ServerUrl.getPic(permit);
	}
	public String getGsp() {
		return ServerUrl.getPic(gsp);
	}
	public String getStatus() {
		// A missing status reads as "0", so callers never get null here; an empty string is
		// returned unchanged.
		return status==null?"0":status;
	}
	public String getAddress() {
		return address;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getTmnStoreName() {
		return tmnStoreName;
	}
	public String getUrl() {
		return ServerUrl.getPic(url);
	}
}
