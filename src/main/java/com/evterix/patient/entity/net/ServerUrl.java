/*
 * Builds absolute media URLs by putting ROOT in front of a stored path; getStr only turns an empty
 * string into null.
 */
package com.evterix.patient.entity.net;

public class ServerUrl {
	private final static String ROOT = "https://203.0.113.1";
	public static String getPic(String url) {
        if (url == null || "".equals(url)) {
            return null;
        }

        // No separator is added, so a path "/a.jpg" is appended as it is.
        return ROOT + url;
    }
	public static String getStr(String str){
		if (str == null || "".equals(str)) {
            return null;
        }
		return str;
	}
	public static String getAud(String url){
		if (url == null || "".equals(url)) {
            return null;
        }

        return ROOT + url;
	}
}
