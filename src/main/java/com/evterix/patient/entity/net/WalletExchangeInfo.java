/*
 * Wallet transaction whose numeric type code selects both the label from getTypeStr and the sign
 * prefix from getFee. Those two parse type leniently, falling back to -1 on any failure.
 */
package com.evterix.patient.entity.net;

public class WalletExchangeInfo {
	protected String id;
	protected String type;
	protected String time;
	protected String fee;
	protected String bankName;
	protected String bankcardNum;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	/**
	 * Unlike getTypeStr and getFee, this throws NumberFormatException when type is null or not
	 * numeric.
	 */
	public int getTypeInt() {
		return Integer.valueOf(type);
	}

	public String getTypeStr() {
		int t = -1;
		try {
			t = Integer.valueOf(type);
		} catch (Exception ex) {

		}
		switch (t) {
		case 0:
			return "提现-未审核";
		case 1:
			return "提现-审核失败";
		case 2:
			return "提现-审核成功";
		case 3:
			return "提现-付款成功";
		case 4:
			return "提现-付款失败";
		case 5:
			return "返现";
		case 6:
			return "咨询费";
		case 7:
			return "系统退款";
		case 9:
			return "积分兑换";
		case 15:
			return "系统红包";
		case 16:
			return "扫码返现活动";
		}
		// Unlisted codes such as 8 or 10 to 14, and unparsable ones, return the raw type string.
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getFee() {
		int t = -1;
		try {
			t = Integer.valueOf(type);
		} catch (Exception ex) {

		}
		// 类型 0-4 为提现支出，其余为收入
		if (t > -1) {
			if (t > 4) {
				return "+" + fee;
			}
			return "-" + fee;
		}
		return fee;
	}

	public String getBankcardNum() {
		return bankcardNum;
	}

	public String getBankName() {
		return bankName;
	}
}
