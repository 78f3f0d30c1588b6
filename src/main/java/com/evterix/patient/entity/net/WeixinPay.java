/*
 * Read-only holder for the parameters of a WeChat Pay order: app id, trade number, partner id,
 * prepay id, nonce, timestamp, package value and signature. All are returned as stored, with no
 * checks or conversion.
 */
package com.evterix.patient.entity.net;

public class WeixinPay {

	private String appid;
	private String out_trade_no;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getAppid() {
		return appid;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}

}
