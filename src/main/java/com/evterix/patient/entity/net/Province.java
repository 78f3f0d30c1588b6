/*
 * Province entry with its city list. It also has three shared placeholder provinces built once in
 * the static block, with ids -1, 0 and 1 and fixed names.
 */
package com.evterix.patient.entity.net;

import java.util.ArrayList;
import java.util.List;

public class Province extends NamedItem {

	public static final String ALLAREAID = "-1";
	public static final String ANYAREAID = "0";
	public static final String CUSTOMAREAID = "1";
	public static final Province ALLAREA;
	public static final Province ANYAREA;
	public static final Province CUSTOMAREA;
	
	static {
		// Each placeholder gets its own empty ArrayList, so getCity returns a list rather than
		// null for them. Those lists are shared by every caller because the instances are static.
		ALLAREA = new Province();
		ALLAREA.id = ALLAREAID;
		ALLAREA.name = "全部地区";
		ALLAREA.city = new ArrayList<City>();
		ANYAREA = new Province();
		ANYAREA.id = ANYAREAID;
		ANYAREA.name = "不限";
		ANYAREA.city = new ArrayList<City>();
		CUSTOMAREA = new Province();
		CUSTOMAREA.id = CUSTOMAREAID;
		CUSTOMAREA.name = "自定义";
		CUSTOMAREA.city = new ArrayList<City>();

	}

	protected List<City> city;

	/**
	 * @return the city
	 */
	public List<City> getCity() {
		return city;
	}

}
