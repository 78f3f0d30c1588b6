/*
 * Groups a person's five gu-prefixed string fields with a list of RecordDetail entries. Every
 * accessor stores and returns its value unchanged, and the detail list is shared by reference with
 * whoever sets or reads it.
 */
package com.evterix.patient.entity;

import java.util.List;

public class Record {
	private String guId;
	private String guName;
	private String guSex;
	private String guAge;
	private String guArea;

	public String getGuId() {
		return guId;
	}

	public void setGuId(String guId) {
		this.guId = guId;
	}

	public String getGuName() {
		return guName;
	}

	public void setGuName(String guName) {
		this.guName = guName;
	}

	public String getGuSex() {
		return guSex;
	}

	public void setGuSex(String guSex) {
		this.guSex = guSex;
	}

	public String getGuAge() {
		return guAge;
	}

	public void setGuAge(String guAge) {
		this.guAge = guAge;
	}

	public String getGuArea() {
		return guArea;
	}

	public void setGuArea(String guArea) {
		this.guArea = guArea;
	}

	/**
	 * Non-static inner class, so each RecordDetail needs an enclosing Record and is created as
	 * record.new RecordDetail(). Its fields are interleaved with its accessors, and all of them
	 * hold raw strings.
	 */
	public class RecordDetail {

		private String usId;

		public String getUsId() {
			return usId;
		}

		public void setUsId(String usId) {
			this.usId = usId;
		}

		private String serviceType;

		public String getServiceType() {
			return serviceType;
		}

		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}

		private String epId;

		public String getEpId() {
			return epId;
		}

		public void setEpId(String epId) {
			this.epId = epId;
		}

		private String epStatus;

		public String getEpStatus() {
			return epStatus;
		}

		public void setEpStatus(String epStatus) {
			this.epStatus = epStatus;
		}

		/**
		 * The validity date and create time are unparsed strings; no ordering between them is
		 * checked.
		 */
		private String epValidityDate;
		private String diagnosis;
		private String epCreateTime;

		public String getEpValidityDate() {
			return epValidityDate;
		}

		public void setEpValidityDate(String epValidityDate) {
			this.epValidityDate = epValidityDate;
		}

		public String getDiagnosis() {
			return diagnosis;
		}

		public void setDiagnosis(String diagnosis) {
			this.diagnosis = diagnosis;
		}

		public String getEpCreateTime() {
			return epCreateTime;
		}

		public void setEpCreateTime(String epCreateTime) {
			this.epCreateTime = epCreateTime;
		}
	}

	/**
	 * Null until setEpList is called, so callers iterating getEpList must handle that case.
	 */
	private List<RecordDetail> epList;

	public List<RecordDetail> getEpList() {
		return epList;
	}

	public void setEpList(List<RecordDetail> epList) {
		this.epList = epList;
	}
}
