package com.evterix.patient.entity.net;

public class Version {

	protected String isenforce;// 是否强制更新
	protected String versionnum;// 版本号
	protected String name;// 版本名称
	protected String path;// 下载路径
	protected String os;// android apple
	protected String remark;

	/**
	 * @return the versionnum
	 */
	public String getVersionnum() {
		return versionnum;
	}

	/**
	 * @return the os
	 */
	public String getOs() {
		return os;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the isenforce
	 */
	public String getIsenforce() {
		return isenforce;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

}
