/*
 * Fills one news row with title, time and summary text. When the news has a picture URL, the image
 * view is shown and the picture is loaded through Universal Image Loader with the app's default
 * display options. Otherwise the image view is hidden.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.News;
import com.evterix.patient.util.ImageOptions;

class NewsHolder extends ViewHolder {

	@ViewInject(id = R.id.ivNews)
	private ImageView newsImage;
	@ViewInject(id = R.id.tvTitle)
	private TextView titleText;
	@ViewInject(id = R.id.tvTime)
	private TextView timeText;
	@ViewInject(id = R.id.tvNews)
	private TextView contentText;
	
	public NewsHolder(View itemView) {
		super(itemView);
	}

	public void bind(News news) {
		titleText.setText(news.getTitle());
		timeText.setText(news.getTime());
		contentText.setText(news.getInf());
		if (news.getPic() != null) 
		{
			newsImage.setVisibility(View.VISIBLE);
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Passing false tells the wrapper not to use the view's measured size when it picks
			// the target size of the decoded image.
			ImageViewAware imageViewAware = new ImageViewAware(newsImage, false); 
	        imageLoader.displayImage(news.getPic(), imageViewAware, ImageOptions.getDefaultOptions()); 
		} else 
		{
			// GONE removes the image's space, so the text fills the row for news without a
			// picture. Setting the visibility in both branches also resets a holder that was bound
			// before.
			newsImage.setVisibility(View.GONE);
		}
	}

}
