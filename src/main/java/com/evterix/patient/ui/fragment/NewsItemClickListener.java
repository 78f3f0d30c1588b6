/*
 * Opens WebActivity for the tapped row of FXFragment's news adapter, passing that item's title and
 * id as the "TITLE" and "ID" extras.
 */
package com.evterix.patient.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.entity.net.News;
import com.evterix.patient.ui.activity.WebActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final FXFragment fragment;

    NewsItemClickListener(FXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one assumes one list row comes before the adapter items, so a tap on the
        // first news row arrives as position 1 and reads item 0.
        News news = (News) this.fragment.adapter.getItem(position - 1);
        Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
        intent.putExtra("TITLE", news.getTitle());
        intent.putExtra("ID", news.getId());
        this.fragment.startActivity(intent);
    }
}
