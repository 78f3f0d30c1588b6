package com.evterix.patient.entity.net;

import com.evterix.patient.R;

import java.io.Serializable;

public class Bank implements Serializable
{
	private static final long serialVersionUID = -921870422519891651L;
	private String id;
    private String name;
    private String pic;
    
    public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		// ServerUrl.getPic makes the path absolute; the result is null when pic is null or empty.
		return ServerUrl.getPic(pic);
	}
	/**
	 * Needs an exact name match; any other name or null gives -1, which is no drawable id.
	 */
	public int getLocalPic(){
		return "中国农业银行".equals(name)?R.drawable.nyyh:
			"中国工商银行".equals(name)?R.drawable.gsyh:
			"中国建设银行".equals(name)?R.drawable.jsyh:
			"中国银行".equals(name)?R.drawable.zgyh:
			"交通银行".equals(name)?R.drawable.jtyh:
			"招商银行".equals(name)?R.drawable.zsyh:-1;
	}
}
