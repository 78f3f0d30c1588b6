/*
 * Binds ArticleItem rows into the article_pre layout and opens ArticleDetailActivity for the
 * tapped row. A docId set through setDocId overrides each article's own docId in that intent, and
 * update swaps in a changed article by its id.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.ArticleItem;
import com.evterix.patient.ui.activity.ArticleDetailActivity;

/**
 * 文章列表（article_pre）：点击打开文章详情
 */
public class ArticleAdapter extends BaseListAdapter<ArticleItem, ArticleAdapter.Holder> {
	/**
	 * Null until setDocId is called; while it is null, each row passes its own article's docId
	 * instead.
	 */
	private String docId;

	public ArticleAdapter(Context context) {
		super(context);
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	/**
	 * 用变化后的文章替换列表中同一篇文章
	 */
	public void update(ArticleItem article) {
		// Holds the base adapter's lock while scanning, so the item list is not changed during the
		// loop. Every item whose articleId matches is replaced, and no match leaves the list as it
		// was.
		synchronized (lock) {
			for (int i = 0; i < items.size(); i++)
				if (items.get(i).getArticleId().equals(article.getArticleId()))
					items.set(i, article);
		}
		// Called after the lock is released, even when nothing matched.
		notifyDataChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.article_pre;
	}

	@Override
	protected Holder createViewHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void bindViewHolder(Holder holder, final int position) {
		final ArticleItem item = getItem(position);
		holder.titleText.setText(item.getArticleTitle());
		holder.contentText.setText(item.getArticleContent());
		holder.timeText.setText("发表于" + item.getArticleTime() + "   " + item.getReadNum() + "人已读");
		holder.voteText.setText(item.getOkNum());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ArticleDetailActivity.class);
				intent.putExtra("articleId", item.getArticleId());
				// The adapter-wide docId wins whenever it is set; otherwise the article's own
				// docId is passed.
				intent.putExtra("docId", docId == null ? item.getDocId() : docId);
				intent.putExtra("enterFrom", "0");
				// This is the row's index at bind time, captured by the listener. enterFrom is
				// always "0" from this list.
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});
	}

	static class Holder extends ViewHolder {
		@ViewInject(R.id.tvArticleTitle)
		TextView titleText;
		@ViewInject(R.id.tvArticleContent)
		TextView contentText;
		@ViewInject(R.id.tvTime)
		TextView timeText;
		@ViewInject(R.id.tvVote)
		TextView voteText;

		Holder(View itemView) {
			super(itemView);
		}
	}
}
