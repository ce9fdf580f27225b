package com.calletro.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calletro.loader.image.ImageLoader;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose rows also carry an image. SimpleAdapter binds the row's texts, among them
 * the item id and the image URL (in TextViews the Mapper names); this adapter then loads that URL
 * through ImageLoader into the Mapper's ImageView, and tags the row and the image with the item id
 * so the click listeners can tell which item was tapped.
 */
public class ImageListAdapter extends SimpleAdapter {

	/**
	 * Ids of the row's views: the TextView holding the item id, the ImageView to fill and the
	 * TextView holding the image URL.
	 */
	public static class Mapper {
		public final int itemIdViewId;
		public final int imageViewId;
		public final int imageUrlViewId;

		public Mapper(int itemIdViewId, int imageViewId, int imageUrlViewId) {
			this.itemIdViewId = itemIdViewId;
			this.imageViewId = imageViewId;
			this.imageUrlViewId = imageUrlViewId;
		}
	}

	private final Mapper mapper;
	private View.OnClickListener itemClickListener;
	private View.OnClickListener imageClickListener;

	/** Loaded images by URL, so scrolling back doesn't load them again. */
	private final HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
	/** The URL each image view is waiting for; a recycled view drops the older answer. */
	private final HashMap<ImageView, String> pendingUrls = new HashMap<ImageView, String>();

	public ImageListAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to, Mapper mapper) {
		super(context, data, resource, from, to);
		this.mapper = mapper;
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnImageClickListener(View.OnClickListener listener) {
		this.imageClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);

		String itemId = ((TextView) row.findViewById(mapper.itemIdViewId)).getText().toString();
		String imageUrl = ((TextView) row.findViewById(mapper.imageUrlViewId)).getText().toString();
		ImageView image = (ImageView) row.findViewById(mapper.imageViewId);

		row.setTag(itemId);
		row.setOnClickListener(itemClickListener);
		image.setTag(itemId);
		image.setOnClickListener(imageClickListener);

		Drawable cached = drawableCache.get(imageUrl);
		if (cached != null || StringUtil.isEmpty(imageUrl)) {
			pendingUrls.remove(image);
			image.setImageDrawable(cached);
		} else {
			image.setImageDrawable(null);
			pendingUrls.put(image, imageUrl);
			new ImageLoader(new RowImageListener(image), new ImageHolder(itemId, imageUrl, imageUrl)).loadImages();
		}
		return row;
	}

	/**
	 * Puts a loaded image into its view, if the view still shows the row that asked for it.
	 */
	private class RowImageListener implements AsyncTaskListener<ImageHolder[]> {
		private final ImageView image;

		RowImageListener(ImageView image) {
			this.image = image;
		}

		@Override
		public void onTaskStart() {
		}

		@Override
		public void onTaskComplete(ImageHolder[] result) {
			String url = result[0].getUrl();
			drawableCache.put(url, result[0].getDrawable());
			if (url.equals(pendingUrls.get(image))) {
				pendingUrls.remove(image);
				image.setImageDrawable(result[0].getDrawable());
			}
		}

		@Override
		public void handleException(Exception e) {
		}
	}
}
