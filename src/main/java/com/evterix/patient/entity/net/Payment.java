/*
 * Carries one money movement record (id, fee, type code, time, bank card number and bank name) as
 * strings. It turns the numeric type code into a label and the fee into a signed amount.
 */
package com.evterix.patient.entity.net;

public class Payment {

	protected String id;
	protected String fee;
	protected String type;
	protected String time;
	protected String bankcardNum;
	protected String bankName;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public int getTypeInt() {
		// Unlike the other type readers, this throws NumberFormatException when type is null or
		// not an integer.
		return Integer.valueOf(type);
	}

	/**
	 * 0.提现-未审核；1.提现-审核失败；2.提现-审核成功；3.提现-付款成功；4.提现-付款失败；5.返现；6.咨询费；7.系统退款
	 * 
	 * @return
	 */
	public String getTypeStr() {
		String result = type;
		// -1 matches no case, so a type that fails to parse, or any code outside 0 to 7, returns
		// the raw type string.
		int state = -1;
		try {
			state = Integer.valueOf(type);
		} catch (Exception e) {
		}
		switch (state) {
		case 0:
			result = "提现-未审核";
			break;
		case 1:
			result = "提现-审核失败";
			break;
		case 2:
			result = "提现-审核成功";
			break;
		case 3:
			result = "提现-付款成功";
			break;
		case 4:
			result = "提现-付款失败";
			break;
		case 5:
			result = "返现";
			break;
		case 6:
			result = "咨询费";
			break;
		case 7:
			result = "系统退款";
			break;
		}
		return result;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @return the fee
	 */
	public String getFee() {
		int state = -1;
		try {
			state = Integer.valueOf(type);
		} catch (Exception e) {
		}
		// Codes 5 and above get a plus sign and codes 0 to 4 a minus sign. For example, type "6"
		// with fee "30" gives "+30", while type "2" gives "-30". An unparsable type returns fee
		// with no sign.
		if (state > -1) {
			if (state > 4) {
				return "+" + fee;
			} else {
				return "-" + fee;
			}
		} else {
			return fee;
		}
	}

	/**
	 * @return the bankcardNum
	 */
	public String getBankcardNum() {
		return bankcardNum;
	}

	public String getBankName() {
		return bankName;
	}
}
