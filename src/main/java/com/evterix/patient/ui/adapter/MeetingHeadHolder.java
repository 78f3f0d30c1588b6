/*
 * Plain holder of the meeting detail header's views; it binds nothing itself, so the code that
 * builds the header must assign and fill each field.
 */
package com.evterix.patient.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 会议详情列表头部（layout_head）的控件
 */
public class MeetingHeadHolder {
	public ImageView ivHeadImg;
	public ImageView ivBg;
	public TextView tvTitle;
	public TextView tvDeployTime;
	public TextView tvContent;
	public TextView tvName;
	public TextView tvMeetTime;
	public TextView tvSpeaker;
	public TextView tvNumber;
	public TextView tvHolder;
	public TextView tvCommentNum;
	public Button btnAdd;
}
