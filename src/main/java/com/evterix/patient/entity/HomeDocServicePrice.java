/*
 * Holds one priced service as four strings with plain accessors. No field is checked, converted or
 * defaulted, so each getter returns exactly what its setter stored, and null until it is set.
 */
package com.evterix.patient.entity;

public class HomeDocServicePrice {

	private String serviceFee;
	private String timeLimit;
	private String serviceId;
	private String viewInfo;

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getViewInfo() {
		return viewInfo;
	}

	public void setViewInfo(String viewInfo) {
		this.viewInfo = viewInfo;
	}

}
