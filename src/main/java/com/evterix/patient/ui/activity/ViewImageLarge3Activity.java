/*
 * Shows local image files full-screen in a swipeable pager with a row of dot indicators, and lets
 * the user delete the image being shown by tapping the right-hand title icon. readIntentData
 * inflates one page per path up front, and the adapter keeps a reference to that same list.
 * setupDots builds the dots from the adapter's count and tracks the selected page in
 * currentPosition. A delete removes the entry at currentPosition from both pageViews and paths,
 * rebuilds the dots, and broadcasts the remaining paths under action REFRESH_ZX. The activity
 * finishes once no pages remain.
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
public class ViewImageLarge3Activity extends BaseActivity {

    /**
     * Both extra keys are prefixed with this class's name, so callers must use these constants to
     * pass data in.
     */
    public static final String EXTRA_PATHS = ViewImageLarge3Activity.class.getName()+"PATHS";
    public static final String EXTRA_POSITION = ViewImageLarge3Activity.class.getName()+"POSITION";
    @ViewInject(R.id.vp)
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    @ViewInject(R.id.llDot)
    private LinearLayout dotLayout;
    private View[]dots;
    /**
     * Parallel to paths: the view at index i shows the file at paths index i, and onRightClick
     * removes the same index from both lists to keep them aligned.
     */
    private ArrayList<View> pageViews; //加载的图片
    private ArrayList<String> paths;
    /**
     * Starts from EXTRA_POSITION, or 0 if that extra is absent, and is updated by onPageSelected;
     * it decides which entry a delete removes.
     */
    private int currentPosition=0;
    @Override
    protected void initViews() {
        setRightIcon(R.mipmap.lajitong);
        // Must run before the adapter is created, because it fills pageViews.
        readIntentData();
        adapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

        setupDots();
    }
    /**
     * Runs at start-up and again after every delete, each time once the old dots have been removed
     * from dotLayout, so the number of dots always matches the number of pages.
     */
    private void setupDots(){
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
                for (int i=0;i<dots.length;i++){
                    // Exactly one dot gets the filled drawable, the one whose index equals the
                    // selected page; all the others get dot_w.
                    dots[i].setBackgroundResource(position==i?R.drawable.dot_b :R.drawable.dot_w);
                }
                currentPosition=position;
                Log.i("select_________",""+currentPosition);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A start position is applied only when it falls within the page count. For example, with
        // 3 pages and position 3 nothing is selected here; with 0 pages nothing happens at all.
        if (currentPosition<adapter.getCount()){
            viewPager.setCurrentItem(currentPosition);
            // ViewPager reports no selection when the target is already the current item, for
            // example position 0 on a new pager, so the dot is highlighted directly here.
            dots[currentPosition].setBackgroundResource(R.drawable.dot_b);
        }
    }
    @Override
    protected void onRightClick() {
        // Removing the same index from both lists keeps them aligned for the next delete and for
        // the broadcast below.
        if (pageViews.size()>0) {
            pageViews.remove(currentPosition);
            paths.remove(currentPosition);
            Log.i("p___________", "" + currentPosition);
            // Because getItemPosition returns POSITION_NONE, every page is detached and
            // instantiated again from the shortened list.
            adapter.notifyDataSetChanged();
            dots = null;
            dotLayout.removeAllViews();
            setupDots();
            // The broadcast carries the remaining path list under "pathList", so whoever listens
            // for REFRESH_ZX can replace its own copy.
            Intent intent = new Intent("REFRESH_ZX");
            Log.i("____________path", "" + paths);
            intent.putExtra("pathList", paths);
            sendBroadcast(intent);
        }
        // This is also reached right after the last image is deleted, which closes the viewer when
        // nothing is left to show.
        if (pageViews.size()==0){
            finish();
        }
    }

    /**
     * Reads the paths and the start index from the intent, then builds every page eagerly and asks
     * ImageLoader to load each image into its page.
     */
    private void readIntentData(){
        if (getIntent().hasExtra(EXTRA_PATHS)){
            paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        }
        if (paths == null) {
            finish();
            showToast("数据异常");
        }
        if (getIntent().hasExtra(EXTRA_POSITION)){
            currentPosition = getIntent().getIntExtra(EXTRA_POSITION,0);
        }
        pageViews = new ArrayList<View>();
        for(int i=0;i<paths.size();i++) {
            View v = LayoutInflater.from(ViewImageLarge3Activity.this).inflate(R.layout.adapter_viewpager, null);
            ImageView iv = (ImageView) v.findViewById(R.id.view_image);
            ImageLoader.getInstance().displayImage("file://" + paths.get(i), iv);
            pageViews.add(v);
        }
    }
    /**
     * Holds the activity's own pageViews list, not a copy, so removals made in onRightClick show
     * up here once notifyDataSetChanged is called.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;
        public ImagePagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }
        //显示数目
        @Override
        public int getCount() {
            // A null list and an empty list both count as zero pages.
            if (pageViews != null && pageViews.size() > 0) {
                return pageViews.size();
            } else {
                return 0;
            }
        }
        //视图是否等于对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a reference comparison
            // is enough.
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Only detaches the view; the view itself stays in pageViews and is added again if the
            // page comes back.
            container.removeView((View) object);
        }
        @Override
        public int getItemPosition(Object object) {
            // Recreate all pages after notifyDataSetChanged
            return POSITION_NONE;
        }
    }
}
