/*
 * Plain holder of the article detail header's views; it binds nothing itself, so whoever fills the
 * header must set each field.
 */
package com.evterix.patient.ui.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文章详情列表头部（layout_articleheader）的控件
 */
public class ArticleHeaderHolder {
	public ImageView headImg;
	public TextView title;
	public TextView timeAndNumber;
	public TextView content;
	public TextView commentNum;
	public GridView picGrid;
	public TextView name;
	public TextView depart;
}
