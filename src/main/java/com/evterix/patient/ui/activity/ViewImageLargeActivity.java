/*
 * Read-only full-screen viewer for images given as a string array, paged with dot indicators.
 * readIntentData reads the paths and start index from the intent, initViews builds the adapter and
 * one dot per page, and the page-change listener recolours the dots. Pages are inflated lazily for
 * each position and cached in an array. Paths go to ImageLoader exactly as given, so they must
 * already be URIs the loader understands.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_viewimagelarge)
public class ViewImageLargeActivity extends BaseActivity {

    /**
     * These keys are prefixed with this class's name, which differs from ViewImageLarge3Activity's
     * keys, so callers must pair the keys with the right viewer.
     */
    public static final String EXTRA_PATHS = ViewImageLargeActivity.class.getName()+"PATHS";
    public static final String EXTRA_POSITION = ViewImageLargeActivity.class.getName()+"POSITION";
    @ViewInject(R.id.vp)
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    @ViewInject(R.id.llDot)
    private LinearLayout dotLayout;
    private View[]dots;
    /**
     * Stays null when the intent has no EXTRA_PATHS.
     */
    private String[] paths;
    private int currentPosition=0;
    @Override
    protected void initViews() {
        // Must run first, because the adapter is built from paths.
        readIntentData();
        adapter = new ImagePagerAdapter(this,paths);
        viewPager.setAdapter(adapter);
        dots = new View[adapter.getCount()];
        for (int i=0;i<adapter.getCount();i++){
            View v = getLayoutInflater().inflate(R.layout.layout_dot,dotLayout,false);
            dotLayout.addView(v);
            dots[i] = v;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the selected page gets dot_b; every other dot
                // gets dot_w.
                for (int i=0;i<dots.length;i++){
                    dots[i].setBackgroundResource(position==i?R.drawable.dot_b :R.drawable.dot_w);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only an in-range start index is applied. For example, with 4 images and position 4 the
        // first page is shown and no dot is highlighted here.
        if (currentPosition<adapter.getCount()){
            viewPager.setCurrentItem(currentPosition);
            // ViewPager reports no selection when the target is already current, so the starting
            // dot is coloured directly.
            dots[currentPosition].setBackgroundResource(R.drawable.dot_b);
        }
    }

    private void readIntentData(){
        if (getIntent().hasExtra(EXTRA_PATHS)){
            paths = getIntent().getStringArrayExtra(EXTRA_PATHS);
        }
        if (paths == null) {
            finish();
            showToast("数据异常");
        }
        if (getIntent().hasExtra(EXTRA_POSITION)){
            currentPosition = getIntent().getIntExtra(EXTRA_POSITION,0);
        }
    }


    /**
     * Keeps one cached view slot per path; the slot array is sized once in the constructor, so the
     * page count always equals paths.length.
     */
    private class ImagePagerAdapter extends PagerAdapter{
        private String[] paths;
        private View[] pageViews;
        private LayoutInflater inflater;
        public ImagePagerAdapter(Context context, String[] paths) {
            // IllegalAccessError is an Error subclass, so a catch of Exception will not intercept
            // it.
            if (paths==null){
                throw new IllegalAccessError("参数不可为空");
            }
            this.paths = paths;
            pageViews = new View[paths.length];
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created lazily and cached
            if (pageViews[position]==null){
                // A view is inflated the first time its position is instantiated; after that the
                // cached view is reused.
                pageViews[position]=createPageView(container,paths[position]);
            }
            container.addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view for this position from the container but leaves it in the
            // array, so it can be added back later.
            container.removeView(pageViews[position]);
        }
        private View createPageView(ViewGroup container,String path){
            // Inflating against the container with attachToRoot false gives the view the
            // container's layout params, while instantiateItem does the actual add.
            View view = inflater.inflate(R.layout.adapter_iv,container,false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            ImageLoader.getInstance().displayImage(path,iv);
            return view;
        }
    }
}
