/*
 * Shows a doctor profile passed in as the DOCTOR extra. initContent first fills the name,
 * department, title, hospital, specialty, avatar and certification badge straight from that
 * object. It also posts two requests carrying the session and doctor id: one for the detail, with
 * a DoctorDetailLoadCallback, and one for the follow status, with a DoctorStatusCallback.
 * showDetail renders a DoctorDetail into the area, sex and picture views. updateAttention posts a
 * follow change chosen by the checkbox state. The consult, booking and question buttons each get
 * their own listener.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.entity.net.DoctorDetail;
import com.evterix.patient.entity.net.Pic;
import com.evterix.patient.util.ImageOptions;

import java.util.List;

public class DoctorActivity extends BaseActivity{
	
	Doctor doctor;
	DoctorDetail doctorDetail;
	
	@ViewInject(R.id.ivAvatar)
	private ImageView avatarView;
	@ViewInject(R.id.tvName)
	private TextView nameView;
	@ViewInject(R.id.tvSex)
	private TextView sexView;
	@ViewInject(R.id.tvArea)
	private TextView areaView;
	
	@ViewInject(R.id.ivRZ)
	private View certifiedIcon;
	
	@ViewInject(R.id.tvDepart)
	private TextView departView;
	@ViewInject(R.id.tvTitle)
	private TextView titleView;
	@ViewInject(R.id.tvHospital)
	private TextView hospitalView;
	@ViewInject(R.id.tvGoods)
	private TextView goodsView;
	
	@ViewInject(R.id.tvZX)
	private View consultView;
	@ViewInject(R.id.tvYYGH)
	private View appointmentView;
	@ViewInject(R.id.tvQQK)
	private View questionView;
	@ViewInject(R.id.cbJGZ)
	CheckBox followCheck;
	
	@ViewInject(R.id.llPics)
	private ViewGroup picsContainer;
	@ViewInject(R.id.llPic)
	private ViewGroup picsLayout;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		loadDoctorFromIntent();
		// finish() does not halt initContent, and every later step dereferences doctor, so the
		// method must stop here.
		if(doctor==null) return;
		loadDetail();
		loadFollowStatus();
		showInfo();
		initFollowCheck();
		showAvatarAndStatus();
	}
	
	/**
	 * 是否关注按钮监听
	 */
	private void initFollowCheck(){
		followCheck.setOnCheckedChangeListener(new DoctorFollowCheckListener(this));
		// Both a checked-change listener and a click listener are attached to the same checkbox.
		followCheck.setOnClickListener(new DoctorFollowClickListener(this));
		// 关注状态返回前不可点（DoctorStatusCallback 再放开）
		followCheck.setClickable(false);
	}
	
	/**
	 * 展示头像和是否认证
	 */
	private void showAvatarAndStatus(){
		//展示头像
		if(doctor.getDocPic()==null){
			// A null picture URL shows the bundled default head image; any other value is fetched
			// through ImageLoader with the avatar options.
			avatarView.setImageResource(R.drawable.default_head_image);
		}else{
			ImageLoader.getInstance().displayImage(doctor.getDocPic(), avatarView, ImageOptions.getAvatarOptions());
		}
		//是否认证
		certifiedIcon.setVisibility("1".equals(doctor.getDocStatus())?View.VISIBLE:View.INVISIBLE);
	}
	
	private void showInfo(){
		//展示文字
		nameView.setText(doctor.getDocName());
		// The literal text "null" is shown as an empty department, while any other value is shown
		// unchanged.
		if(doctor.getDepart().equals("null")){
			departView.setText("");
		}else{
			departView.setText(doctor.getDepart());
		}		
		titleView.setText(doctor.getTitle());
		hospitalView.setText(doctor.getHospital());
		goodsView.setText(doctor.getGoods());
		//在线咨询等
		consultView.setOnClickListener(new DoctorOpenZxListener(this));
		appointmentView.setOnClickListener(new DoctorBookListener(this));
		questionView.setOnClickListener(new DoctorOpenXtyListener(this));
	}
	
	private void loadDoctorFromIntent(){
		doctor = (Doctor) getSerializableExtra("DOCTOR");
		if(doctor==null){
			showToast("数据异常");
			finish();
		}
	}
	
	void loadDetail(){
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("docId", doctor.getDocId());
		params.postRequest("https://203.0.113.10/app/doctordetail.do", new DoctorDetailLoadCallback(this));
	}
	
	void loadFollowStatus(){
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("docId", doctor.getDocId());
		params.postRequest("https://203.0.113.10/app/attrUser.do", new DoctorStatusCallback(this));
	}
	
	final void updateAttention(){
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("docId", doctor.getDocId());
		// The type comes from the checkbox state at the moment of the call: checked sends "2",
		// unchecked sends "1".
		params.put("type", followCheck.isChecked() ? "2" : "1");
		params.postRequest("https://203.0.113.10/app/attrDoc.do", new DoctorFollowCallback(this));
	}
	
	/**
	 * The parameter shadows the doctorDetail field, and this method does not store it there.
	 */
	void showDetail(DoctorDetail doctorDetail) {
		areaView.setText(doctorDetail.getArea());
		sexView.setText(doctorDetail.getSex());
		//展示擅长图片
		List<Pic> pics = doctorDetail.getPics();
		if (pics.size()>0) {
			picsLayout.setVisibility(View.VISIBLE);
			// Views from an earlier call are cleared first, so calling this again replaces the
			// pictures instead of appending duplicates.
			picsContainer.removeAllViews();
			for (Pic pic : pics) {
				// Inflating against the container with attachToRoot false gives the item the
				// container's layout params; addView then attaches it explicitly.
				View picItem = getLayoutInflater().inflate(R.layout.layout_image,
						picsContainer, false);
				ImageView image = (ImageView) picItem.findViewById(R.id.iv);
				ImageLoader.getInstance().displayImage(pic.getUrl(), image);
				picsContainer.addView(picItem);
			}
		}else{
			// An empty picture list hides the whole pictures section; getPics() must return a
			// non-null list, since size() is called on it.
			picsLayout.setVisibility(View.GONE);
		}
	}
}
