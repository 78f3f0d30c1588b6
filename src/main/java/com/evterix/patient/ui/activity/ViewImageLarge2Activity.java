/*
 * Full-screen pager over local image files passed in as a path list. It opens at a given position
 * and shows a row of dots marking the current page. The right-hand action deletes the current
 * image, rebuilds the dots and broadcasts REFRESH_ZX with the removed path so the sender can drop
 * its own entry. The screen closes once no images remain. views and paths are kept index-aligned,
 * and currentIndex, updated by the page listener, picks which entry a delete removes.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_viewimagelarge)
public class ViewImageLarge2Activity extends BaseActivity {
    /**
     * Extra keys are prefixed with the class name to keep them distinct from other extras on the
     * same intent.
     */
    public static final String EXTRA_PATHS = ViewImageLarge2Activity.class.getName() + "PATHS";
    /**
     * 初始要显示的图片位置。
     */
    public static final String EXTRA_POSITION = ViewImageLarge2Activity.class.getName() + "POSITION";

    @ViewInject(R.id.vp)
    private ViewPager viewPager;
    @ViewInject(R.id.llDot)
    private LinearLayout dotContainer;
    private int currentIndex=0;
    private View[] dots;

    private ArrayList<String> paths;
    private String currentPath;
    private ImagePagerAdapter adapter;
    private ArrayList<View> views;

    @Override
    protected void initData() {
        setRightIcon(R.mipmap.lajitong);
        initImages();
        adapter = new ImagePagerAdapter(views);
        viewPager.setAdapter(adapter);
        setupViewPager();

    }

    private void setupViewPager() {
        // Rebuilt from scratch on each call, with one dot per page inflated into dotContainer.
        dots = new View[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = getLayoutInflater().inflate(R.layout.layout_dot,dotContainer,false);
            dotContainer.addView(v);
            dots[i] = v;

        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for(int i=0;i<dots.length;i++){
                    // Only the selected dot gets the dot_b background; every other dot gets dot_w.
                    dots[i].setBackgroundResource(position==i?R.drawable.dot_b:R.drawable.dot_w);
                }
                currentIndex = position;
                Log.i("select_________",""+currentIndex)   ;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Guards against an index past the end. For example, after deleting the last of 3 pages,
        // currentIndex stays 2 while the count drops to 2, so no page is selected here.
        if (currentIndex<adapter.getCount()){
            viewPager.setCurrentItem(currentIndex);
            dots[currentIndex].setBackgroundResource(R.drawable.dot_b);
        }
    }

    @Override
    protected void onRightClick() {

        if (views.size()>0){
            // The path is saved before removal because it is the one broadcast to the receiver.
            currentPath = paths.get(currentIndex);
            views.remove(currentIndex);
            paths.remove(currentIndex);
            Log.i("p___________",""+currentIndex);
            // Because getItemPosition returns POSITION_NONE, this makes the pager recreate every
            // page, so the removed view disappears.
            adapter.notifyDataSetChanged();
            dots=null;
            dotContainer.removeAllViews();
            //刷新底部browser
            setupViewPager();
            //发广播通知删除对应的视图。
            Intent intent = new Intent("REFRESH_ZX");
            Log.i("____________path",""+paths);
            // Sends the remaining list and the removed path; TJBQActivity's receiver reads only
            // "path".
            intent.putExtra("paths",paths);
            intent.putExtra("path",currentPath);
            sendBroadcast(intent);



        }
        // An empty list leaves nothing to page through, so the screen closes.
        if (views.size() == 0) {
            finish();
        }
    }



    private void initImages() {
        if (getIntent().hasExtra(EXTRA_PATHS)) {
            paths = getIntent().getStringArrayListExtra(
                    EXTRA_PATHS);
        }
        if (paths == null) {
            finish();
            showToast("数据异常");
        }
        if (getIntent().hasExtra(EXTRA_POSITION)) {
            // Without this extra, currentIndex keeps its initial 0.
            currentIndex = getIntent().getIntExtra(EXTRA_POSITION, 0);
        }
        views = new ArrayList<View>();
        for (int i = 0; i < paths.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.adapter_viewpager,null);
            ImageView imageView = (ImageView)v.findViewById(R.id.view_image);
            ImageLoader.getInstance().displayImage("file://"+paths.get(i),imageView);
            views.add(v);
        }
    }


    /**
     * 图片浏览器适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<View> pages;

        public ImagePagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            if (pages != null && pages.size() > 0)
                return pages.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }
}
