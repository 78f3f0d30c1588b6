/*
 * Pairs a place name and id with a pinyin key computed once, and sorting a list of these orders it
 * by that key.
 */
package com.evterix.patient.entity.net;

import com.evterix.patient.util.PinyinUtil;

import java.io.Serializable;

/**
 * POJO
 */
public class PlaceItemInfo implements Serializable, Comparable<PlaceItemInfo> {
    public String mName;
    public String mPlaceId;
    public String mPinyin;

    public PlaceItemInfo(String name, String placeId) {
        mName = name;
        mPlaceId = placeId;
        // mPinyin is set only here, so assigning the public mName later leaves the sort key stale.
        mPinyin = PinyinUtil.toPinyin(name);
    }

    @Override
    public int compareTo(PlaceItemInfo other) {
        // 按拼音升序
        return mPinyin.compareTo(other.mPinyin);
    }
}
