/*
 * Opens WebActivity for a tapped banner image, passing the item's title and id under "TITLE" and
 * "ID", and starts it from the adapter's context.
 */
package com.evterix.patient.ui.widget;

import android.content.Intent;
import android.view.View;

import com.evterix.patient.ui.activity.WebActivity;

class BannerItemClickListener implements View.OnClickListener
{
    private final BannerView.BannerItem item;

    final BannerView.BannerPagerAdapter adapter;

    BannerItemClickListener(BannerView.BannerPagerAdapter adapter, BannerView.BannerItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, WebActivity.class);
        intent.putExtra("TITLE", item.getTitle());
        intent.putExtra("ID", item.getID());
        adapter.context.startActivity(intent);
    }
}
