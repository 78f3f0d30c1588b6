package com.evterix.patient.entity.net;

import java.util.ArrayList;
import java.util.List;

public class Province extends Obj {

	public static final String ALLAREAID = "-1";
	public static final String ALLAREAID0 = "0";
	public static final String ALLAREAID1 = "1";
	public static final Province ALLAREA;
	public static final Province ALLAREA0;
	public static final Province ALLAREA1;
	
	static {
		ALLAREA = new Province();
		ALLAREA.id = ALLAREAID;
		ALLAREA.name = "全部地区";
		ALLAREA.city = new ArrayList<City>();
		ALLAREA0 = new Province();
		ALLAREA0.id = ALLAREAID0;
		ALLAREA0.name = "不限";
		ALLAREA0.city = new ArrayList<City>();
		ALLAREA1 = new Province();
		ALLAREA1.id = ALLAREAID1;
		ALLAREA1.name = "自定义";
		ALLAREA1.city = new ArrayList<City>();

	}

	protected List<City> city;

	/**
	 * @return the city
	 */
	public List<City> getCity() {
		return city;
	}

}
