package com.evterix.patient.entity.net;

public class User {

	protected String id;
	protected String susername;
	protected String phone;
	protected String pic;
	protected String money;
	protected String backid;
	protected String docnum;
	protected String expnum;
	protected String sessionid;

	protected String kfPhone;// 客服电话
	protected String sex;
	protected String openId;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return (susername == null || susername.equals("")) ? phone.substring(phone.length() - 5)
				: susername;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.susername = username;
	}

	/**
	 * @return the usertype
	 */
	public String getUsertype() {
		return "1";
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the money, or null if it is not positive
	 */
	public String getMoney() {
		String result = null;
		try {
			double p = Double.valueOf(money);
			if (p > 0) {
				result = money;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * @return the money
	 */
	public Double getMoneyDouble() {
		double p = 0;
		try {
			p = Double.valueOf(money);
		} catch (Exception e) {
		}
		return p;
	}

	public String getMoneyStr() {
		return getMoney() == null ? null : "赚了" + money + "元";
	}

	/**
	 * @param money
	 *            the money to set
	 */
	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * @return the pic
	 */
	public String getPic() {
		return ServerUrl.getPic(pic);
	}

	/**
	 * @param pic
	 *            the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getBackid() {
		return backid;
	}

	public int getBackidNum() {
		int num = 0;
		try {
			num = Integer.valueOf(backid);
		} catch (Exception e) {
		}
		return num;
	}

	public void setBackid(String backid) {
		this.backid = backid;
	}

	/**
	 * @return the docnum
	 */
	public String getDocnum() {
		return docnum;
	}

	/**
	 * @param docnum
	 *            the docnum to set
	 */
	public void setDocnum(String docnum) {
		this.docnum = docnum;
	}

	/**
	 * @return the expnum
	 */
	public String getExpnum() {
		return expnum;
	}

	/**
	 * @param expnum
	 *            the expnum to set
	 */
	public void setExpnum(String expnum) {
		this.expnum = expnum;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * @return the kfPhone
	 */
	public String getKfPhone() {
		return kfPhone == null ? "" : kfPhone;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
