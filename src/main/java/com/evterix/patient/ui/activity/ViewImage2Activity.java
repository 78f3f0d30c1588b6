/*
 * Swipeable gallery of images passed as a path array in the intent, with one dot per page under
 * the pager. initContent reads the extras, sets up a caching PagerAdapter, inflates a dot for each
 * page, registers a page-change listener and jumps to the requested start page, marking its dot.
 * The adapter keeps each page view after it is first made and returns the same instance later, so
 * each page's image is requested from ImageLoader once.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;

public class ViewImage2Activity extends BaseActivity {
	@ViewInject(id = R.id.vp)
	private ViewPager viewPager;
	@ViewInject(id = R.id.llDot)
	private LinearLayout dotLayout;

	View[] dotViews;

	public static final String EXTRA_PATHS = ViewImage2Activity.class.getName() + "PATHS";
	public static final String EXTRA_POSITION = ViewImage2Activity.class.getName() + "POSITION";

	private String[] imagePaths;
	private int startPosition = 0;

	private ImagePagerAdapter pagerAdapter;

	@Override
	protected void initContent(Bundle bundle) {
		readIntentData();
		// finish() does not stop this method, so the return keeps the adapter from being built on
		// null paths.
		if (imagePaths == null) {
			return;
		}
		pagerAdapter = new ImagePagerAdapter(this, imagePaths);
		viewPager.setAdapter(pagerAdapter);

		// dotViews[i] is the dot for page i; the array length equals the page count.
		dotViews = new View[pagerAdapter.getCount()];

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			View dotView = getLayoutInflater().inflate(R.layout.layout_dot, dotLayout, false);
			dotLayout.addView(dotView);
			dotViews[i] = dotView;
		}
		viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));

		// Guards the array index: with 3 images and a position of 5, the pager stays on page 0 and
		// no dot is marked.
		if (startPosition < pagerAdapter.getCount()) {
			viewPager.setCurrentItem(startPosition);
			dotViews[startPosition].setBackgroundResource(R.drawable.dot_b);
		}
	}

	private void readIntentData() {
		if (getIntent().hasExtra(EXTRA_PATHS)) {
			imagePaths = getIntent().getStringArrayExtra(EXTRA_PATHS);
		}
		// Both a missing extra and a null array end up here.
		if (imagePaths == null) {
			finish();
			showToast("数据异常");
		}

		if (getIntent().hasExtra(EXTRA_POSITION)) {
			startPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private String[] paths;
		private View[] pageViews;
		private LayoutInflater inflater;

		public ImagePagerAdapter(Context context, String[] imagePaths) {
			if (imagePaths == null) throw new IllegalAccessError("参数不可为空");

			this.paths = imagePaths;
			pageViews = new View[imagePaths.length];
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count is the length of the cache array, which equals the number of paths.
			return pageViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view is created only on the first visit; destroyItem removes it from the container
			// but keeps it in the array, so it is reused on the next visit.
			if (pageViews[position] == null) {
				pageViews[position] = createPageView(container, paths[position]);
			}
			container.addView(pageViews[position]);
			return pageViews[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews[position]);
		}

		private View createPageView(ViewGroup viewGroup, String imagePath) {

			View pageView = inflater.inflate(R.layout.adapter_iv, viewGroup, false);

			ImageView imageView = (ImageView) pageView.findViewById(R.id.iv);
			ImageLoader.getInstance().displayImage(imagePath, imageView);

			return pageView;
		}
	}
}
