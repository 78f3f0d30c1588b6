/*
 * Shows an expert doctor passed as the DOCTOR extra, with the same layout of fields as the doctor
 * profile but no follow checkbox. The text, avatar and badge are filled at once from the extra. A
 * detail request with session params and the doctor id is posted with an ExpertDoctorCallback.
 * showDetail renders area, sex and pictures from a DoctorDetail. Three buttons, tvYYHZ, tvYYSS and
 * tvYDSS, each get their own listener built with this activity.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public class ExpertActivity extends BaseActivity{
	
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
	
	@ViewInject(R.id.tvYYHZ)
	private View consultView;
	@ViewInject(R.id.tvYYSS)
	private View surgeryView;
	@ViewInject(R.id.tvYDSS)
	private View onlineView;
	
	@ViewInject(R.id.llPic)
	private ViewGroup picsLayout;
	@ViewInject(R.id.llPics)
	private ViewGroup picsContainer;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		loadDoctorFromIntent();
		// Needed because finish() in loadDoctorFromIntent does not end initContent, and the later
		// steps all read doctor.
		if (doctor == null)
			return;
		loadDoctorDetail();
		showInfo();
		showAvatarAndStatus();
	}
	
	private void showAvatarAndStatus() {
		if(doctor.getDocPic()==null){
			avatarView.setImageResource(R.drawable.default_head_image);
		}else{
			ImageLoader.getInstance().displayImage(doctor.getDocPic(), avatarView, ImageOptions.getAvatarOptions());
		}
		// Only status "1" shows the certified badge; INVISIBLE keeps its layout space.
		certifiedIcon.setVisibility("1".equals(doctor.getDocStatus())?View.VISIBLE:View.INVISIBLE);
	}

	private void showInfo(){
		nameView.setText(doctor.getDocName());
		// The department is set unfiltered here, so a literal "null" string is displayed as is.
		departView.setText(doctor.getDepart());
		titleView.setText(doctor.getTitle());
		hospitalView.setText(doctor.getHospital());
		goodsView.setText(doctor.getGoods());
		
		consultView.setOnClickListener(new ExpertYyhzListener(this));
		surgeryView.setOnClickListener(new ExpertYyssListener(this));
		onlineView.setOnClickListener(new ExpertYdssListener(this));
	}
	
	private void loadDoctorFromIntent(){
		doctor = (Doctor) getSerializableExtra("DOCTOR");
		if(doctor==null){
			showToast("数据异常");
			finish();
		}
	}
	
	/**
	 * Sends the session params and docId; the response goes to an ExpertDoctorCallback that holds
	 * this activity.
	 */
	private void loadDoctorDetail(){
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("docId", doctor.getDocId());
		params.postRequest("https://203.0.113.10/app/doctordetail.do", new ExpertDoctorCallback(this));
	}
	
	/**
	 * The argument is not copied into the doctorDetail field, and getPics() must not be null.
	 */
	void showDetail(DoctorDetail doctorDetail) {
		areaView.setText(doctorDetail.getArea());
		sexView.setText(doctorDetail.getSex());
		List<Pic> pics = doctorDetail.getPics();
		if (pics.size()>0) {
			picsLayout.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated calls from stacking duplicate pictures.
			picsContainer.removeAllViews();
			for (Pic pic : pics) {
				// attachToRoot false applies the container's layout params without adding the
				// view; addView below attaches it.
				View picItem = getLayoutInflater().inflate(R.layout.layout_image,
						picsContainer, false);
				ImageView image = (ImageView) picItem.findViewById(R.id.iv);
				ImageLoader.getInstance().displayImage(pic.getUrl(), image);
				picsContainer.addView(picItem);
			}
		}else{
			// With no pictures the whole section is removed from the layout rather than shown
			// empty.
			picsLayout.setVisibility(View.GONE);
		}
	}
}
