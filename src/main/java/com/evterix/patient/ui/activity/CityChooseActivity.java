/*
 * Lets the user pick a city and returns it to the caller with RESULT_OK, as a PlaceItemInfo extra
 * named "placeItemInfo". loadCityData copies the common and hot cities from UserSession into
 * arrays and builds the hot-city adapter. refreshCityList fills placeItems in sorted order. The
 * list adapter wraps that same list, so the index bar, the item clicks and the search all read or
 * rewrite it in place. Touching a letter on the index bar jumps to the first city whose pinyin
 * starts with it and briefly shows the letter. A search action narrows the list to cities whose
 * names contain the typed text.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.ComCity;
import com.evterix.patient.entity.net.HotCity;
import com.evterix.patient.entity.net.PlaceItemInfo;
import com.evterix.patient.ui.adapter.CityListAdapter;
import com.evterix.patient.ui.adapter.HotCityAdapter;
import com.evterix.patient.ui.widget.QuickIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_citychoose)
public class CityChooseActivity extends BaseActivity{
    @ViewInject(R.id.index_bar)
    private QuickIndex indexBar;

    @ViewInject(R.id.lv)
    private ListView listView;

    @ViewInject(R.id.tv_index)
    private TextView indexTipText;

    @ViewInject(R.id.gv_hotcity)
    private GridView hotCityGrid;

    @ViewInject(R.id.citychoose_et_searchtext)
    private EditText searchEdit;

    @ViewInject(R.id.ll_nocity)
    private LinearLayout noCityLayout;

    @ViewInject(R.id.ll_city)
    private LinearLayout cityLayout;

    /**
     * Shared with CityListAdapter and indexed by list positions, so it is cleared and refilled
     * rather than replaced; a new list object would leave the adapter showing stale rows.
     */
    private ArrayList<PlaceItemInfo> placeItems = new ArrayList<>();
    /**
     * The source for both the full list and each search result. Every search rebuilds from all
     * cities, so an earlier search never narrows a later one.
     */
    private ComCity[] comCities;
    private HotCity[] hotCities;

    private HotCityAdapter hotCityAdapter;
    /**
     * Created on the UI thread with the activity, so the delayed hide runs there and can touch
     * views.
     */
    private Handler handler = new Handler();

    @Override
    protected void init() {
        indexBar = (QuickIndex) findViewById(R.id.index_bar);
        listView = (ListView) findViewById(R.id.lv);
        indexTipText = (TextView) findViewById(R.id.tv_index);
        // Must run before refreshCityList, which reads comCities, and before the grid gets
        // hotCityAdapter, which is built here.
        loadCityData();

        indexBar.setOnLetterChangeListener(new QuickIndex.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                showLetterTip(letter);
                // The scan runs from the top and stops at the first match, which in the sorted
                // list is the first city with that letter. The comparison is exact and
                // case-sensitive: letter "B" matches pinyin beginning with 'B'. A letter with no
                // city leaves the scroll position unchanged.
                for (int i = 0; i < placeItems.size(); i++) {
                    // 城市首字母 与 指定的首字母进行比对
                    if (TextUtils.equals(String.valueOf(placeItems.get(i).mPinyin.charAt(0)), letter)) {
                        // 移动listview
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        });
        refreshCityList();
        // Declared final so the search listener can call refresh on it after filterCities rewrites
        // placeItems.
        final CityListAdapter cityAdapter = new CityListAdapter(this, placeItems);
        listView.setAdapter(cityAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position indexes placeItems directly.
                PlaceItemInfo placeItemInfo = placeItems.get(position);
                Intent data = new Intent();
                data.putExtra("placeItemInfo", placeItemInfo);
                setResult(RESULT_OK, data);
                finish();

            }
        });

        hotCityGrid.setAdapter(hotCityAdapter);
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
                // A hot city is turned into the same PlaceItemInfo shape, built from name and id,
                // that a list pick returns.
                HotCity hotCity = (HotCity) hotCityAdapter.getItem(position);
                PlaceItemInfo placeItemInfo = new PlaceItemInfo(hotCity.getAreaName(),
                        hotCity.getAreaId());
                Intent data = new Intent();
                data.putExtra("placeItemInfo", placeItemInfo);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action filters, and empty text is ignored, so the list stays as
                // it is. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchEdit.getText().toString().equals("")) {
                        String cityName = searchEdit.getText().toString();
                        filterCities(cityName);
                        cityAdapter.refresh();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each call clears every pending callback on the handler before posting, so the letter stays
     * visible until one second after the last letter change.
     */
    protected void showLetterTip(String letter2) {
        indexTipText.setVisibility(View.VISIBLE);
        indexTipText.setText(letter2);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 1秒后 把字母隐藏
                indexTipText.setVisibility(View.GONE);
            }
        }, 1000);
    }

    public void loadCityData(){
        List<ComCity> comCities_list = UserSession.getComCities();
        List<HotCity> hotCities_list = UserSession.getHotCities();
        comCities = comCities_list.toArray(new ComCity[comCities_list.size()]);
        hotCities = hotCities_list.toArray(new HotCity[hotCities_list.size()]);
        hotCityAdapter = new HotCityAdapter(this);
        hotCityAdapter.setData(hotCities_list);

    }

    /**
     * Rebuilds the full list from all common cities. With zero cities, the no-city layout shows
     * and the city layout goes INVISIBLE, which keeps its space.
     */
    private void refreshCityList() {
        placeItems.clear();
        for (int i = 0; i < comCities.length; i++) {
            PlaceItemInfo placeItemInfo = new PlaceItemInfo(
                    comCities[i].getAreaName(), comCities[i].getAreaId());
            placeItems.add(placeItemInfo);
        }
        // Sorting uses PlaceItemInfo's own compareTo, and the index-bar jump relies on this order.
        Collections.sort(placeItems); // 默认按字母排序查询出来的结果
        if (placeItems.size() <= 0) {
            this.noCityLayout.setVisibility(View.VISIBLE);
            this.cityLayout.setVisibility(View.INVISIBLE);
        } else {
            this.noCityLayout.setVisibility(View.GONE);
            this.cityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps cities whose names contain the text as a case-sensitive substring; for example, "州"
     * keeps every name containing that character. The caller must call refresh on the adapter
     * afterwards to redraw the list.
     */
    private void filterCities(String name) {
        placeItems.clear();
        for (int i = 0; i < comCities.length; i++) {
            PlaceItemInfo placeItemInfo = new PlaceItemInfo(
                    comCities[i].getAreaName(), comCities[i].getAreaId());
            if(placeItemInfo.mName.contains(name)){
                placeItems.add(placeItemInfo);
            }
        }
        if (placeItems.size() <= 0) {
            this.noCityLayout.setVisibility(View.VISIBLE);
            this.cityLayout.setVisibility(View.INVISIBLE);
        } else {
            this.noCityLayout.setVisibility(View.GONE);
            this.cityLayout.setVisibility(View.VISIBLE);
        }
        Collections.sort(placeItems); // 默认按字母排序查询出来的结果
    }
}
