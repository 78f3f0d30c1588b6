/*
 * Shows a swipeable guide of five full-bleed images and a button that opens LoginActivity and
 * closes the guide. initData builds the pages and adapter first, then wires the button, so both
 * exist before any interaction. The page-change listener shows the button only on the last page,
 * position 4, and hides it on every other page.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity{
    /**
     * Holds the page views. The adapter reads it by position, so it must be filled before
     * setAdapter is called.
     */
    private List<View> pageViews;
    @ViewInject(R.id.viewpager_guide)
    private ViewPager viewPager;
    @ViewInject(R.id.viewpager_button)
    private Button nextBtn;
    @Override
    protected void initData() {
        initPages();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideActivity.this,LoginActivity.class));
                // finish removes the guide from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        });
    }


    public void initPages(){
        pageViews = new ArrayList<>();
        ImageView imageView0 = new ImageView(this);
        imageView0.setImageResource(R.mipmap.guide1);
        // FIT_XY stretches each image to fill the page whatever its aspect ratio.
        imageView0.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView0);

        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.mipmap.guide2);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.mipmap.guide3);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.mipmap.guide4);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView3);

        ImageView imageView4 = new ImageView(this);
        imageView4.setImageResource(R.mipmap.guide5);
        imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView4);


        GuidePageAdapter guidePageAdapter = new GuidePageAdapter();
        viewPager.setAdapter(guidePageAdapter);
        // Only onPageSelected does any work; the other two callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 is the fifth and last image, so adding or removing a page means
                // changing this index. The button's starting visibility comes from the layout,
                // because this callback does not run for the first page shown.
                if(position==4){
                    nextBtn.setVisibility(View.VISIBLE);
                }
                else{
                    nextBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The page object returned for each position is the View itself, which is why isViewFromObject
     * compares by identity.
     */
    class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page that leaves the cached range is detached but stays in pageViews, so
            // instantiating it again re-adds the same ImageView.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

}
