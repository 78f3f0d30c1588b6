/*
 * Fills list rows from News items using the adapter_news layout, creating a NewsHolder per row and
 * binding each with its News item.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.News;

public class NewsAdapter extends BaseListAdapter {
    @Override
    protected void bindViewHolder(ViewHolder holder, int position) {
        // The cast relies on createViewHolder returning what createNewsHolder builds, so an
        // override of createNewsHolder must still return a NewsHolder.
        bindNewsHolder((NewsHolder)holder, position);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return createNewsHolder(view);
    }

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_news;
    }

    protected NewsHolder createNewsHolder(View view) {
        return new NewsHolder(view);
    }

    protected void bindNewsHolder(NewsHolder holder, int position) {
        holder.bind((News) getItem(position));
    }
}
