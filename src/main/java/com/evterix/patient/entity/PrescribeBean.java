/*
 * Holds one record that combines person fields, doctor fields, dates, diagnosis, pharmacist and
 * order data as strings, plus a list of Medicine items. Apart from getElecSeal, every accessor
 * stores and returns its field unchanged, and no setter validates its input.
 */
package com.evterix.patient.entity;

import com.evterix.patient.entity.net.ServerUrl;

import java.util.List;

public class PrescribeBean {
	/**
	 * The five gu-prefixed fields mirror those in Record and are likewise kept as raw strings.
	 */
	private String guId;
	private String guName;
	private String guSex;
	private String guAge;
	private String guArea;
	private String docId;
	private String depart;
	private String docName;
	private String practicePlace;
	/**
	 * epDate and epValidityDate are separate strings; nothing here compares them or checks their
	 * order.
	 */
	private String epDate;
	private String diagnosis;
	/**
	 * This is the bean-level medDesc. Inside Medicine the name medDesc resolves to Medicine's own
	 * field, so code there must use PrescribeBean.this.medDesc to reach this one.
	 */
	private String medDesc;
	private String pharmacistName;
	private String sendDocName;
	private String elecSeal;
	private String orderId;
	private String epCode;
	private String epValidityDate; 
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

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getPracticePlace() {
		return practicePlace;
	}

	public void setPracticePlace(String practicePlace) {
		this.practicePlace = practicePlace;
	}

	
	public String getEpDate() {
		return epDate;
	}

	public void setEpDate(String epDate) {
		this.epDate = epDate;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getMedDesc() {
		return medDesc;
	}

	public void setMedDesc(String medDesc) {
		this.medDesc = medDesc;
	}

	public String getPharmacistName() {
		return pharmacistName;
	}

	public void setPharmacistName(String pharmacistName) {
		this.pharmacistName = pharmacistName;
	}

	public String getSendDocName() {
		return sendDocName;
	}

	public void setSendDocName(String sendDocName) {
		this.sendDocName = sendDocName;
	}

	/**
	 * Returns the stored value passed through ServerUrl.getPic, so a get after setElecSeal may
	 * differ from what was set.
	 */
	public String getElecSeal() {
		return ServerUrl.getPic(elecSeal);
	}

	public void setElecSeal(String elecSeal) {
		this.elecSeal = elecSeal;
	}

	/**
	 * epStatus is a raw string with no mapping to labels, unlike WDSSBean.getStatus.
	 */
	private String epStatus;

	public String getEpStatus() {
		return epStatus;
	}

	public void setEpStatus(String epStatus) {
		this.epStatus = epStatus;
	}

	/**
	 * Non-static inner class: every Medicine keeps a reference to an enclosing PrescribeBean and is
	 * created as bean.new Medicine(). Its medDesc is separate from the outer medDesc.
	 */
	public class Medicine {
		/**
		 * All seven Medicine fields are plain strings with pass-through accessors, and none is
		 * parsed here.
		 */
		private String medId;
		private String medName;
		private String medFormat;
		private String unit;
		/**
		 * num is kept as text, so any quantity arithmetic needs parsing and a null check.
		 */
		private String num;
		private String medDosage;
		private String medDesc;

		public String getMedId() {
			return medId;
		}

		public void setMedId(String medId) {
			this.medId = medId;
		}

		public String getMedName() {
			return medName;
		}

		public void setMedName(String medName) {
			this.medName = medName;
		}

		public String getMedFormat() {
			return medFormat;
		}

		public void setMedFormat(String medFormat) {
			this.medFormat = medFormat;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getMedDosage() {
			return medDosage;
		}

		public void setMedDosage(String medDosage) {
			this.medDosage = medDosage;
		}

		public String getMedDesc() {
			return medDesc;
		}

		public void setMedDesc(String medDesc) {
			this.medDesc = medDesc;
		}
		
		

	}

	/**
	 * Stored by reference: setMedList keeps the caller's list and getMedList returns that same
	 * object, so changes made through either side are shared. The field is null until it is set.
	 */
	private List<Medicine> meds;
	

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * The JavaBeans property name here is medList while the field is named meds, so a mapper keyed
	 * on fields sees meds and one keyed on getters sees medList.
	 */
	public List<Medicine> getMedList() {
		return meds;
	}

	public void setMedList(List<Medicine> meds) {
		this.meds = meds;
	}

	/**
	 * epCode and orderId are independent strings; no method links them or checks them.
	 */
	public String getEpCode() {
		return epCode;
	}

	public void setEpCode(String epCode) {
		this.epCode = epCode;
	}

	public String getEpValidityDate() {
		return epValidityDate;
	}

	public void setEpValidityDate(String epValidityDate) {
		this.epValidityDate = epValidityDate;
	}
	
}
