/*
 * Builds the views that show video items: a list adapter for a category and a horizontal strip of
 * thumbnails filled in as images arrive. For the list, each APVodItem becomes a map of strings
 * whose keys are bound to matching view ids, and each row's text is restyled when shown. For the
 * strip, ScrollViewLoader inflates one view per ImageHolder with a visible progress bar, records
 * it by image id, and hands the holders to ImageLoader in batches. The callbacks then look the
 * views up by that id to set the image and hide the bar.
 */
package com.calletro.sport5.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calletro.loader.image.ImageLoader;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.model.APVodItem;
import com.calletro.sport5.R;
import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.ui.ImageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIUtil {

	private static final String TITLE_KEY = "title";
	private static final String DESCRIPTION_KEY = "description";
	private static final String ITEM_ID = "itemId";
	private static final String IMAGE_URL = "imageUrl";
	/**
	 * Parallel arrays: the key at each index is shown in the view whose id sits at the same index,
	 * so both arrays must keep the same length and order.
	 */
	private static final String from[] = { TITLE_KEY, DESCRIPTION_KEY, ITEM_ID, IMAGE_URL };
	private static final int to[] = { R.id.title1, R.id.description1, R.id.item_id, R.id.image_url };

	/**
	 * An empty item list yields an adapter with no rows. The same listener receives both row
	 * clicks and image clicks.
	 */
	public static ListAdapter getCategoryListAdapter(Context context, List<APVodItem> items, OnClickListener listener) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for (APVodItem vodItem : items) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(TITLE_KEY, vodItem.getTitle());
			map.put(DESCRIPTION_KEY, vodItem.getSummary());
			map.put(IMAGE_URL, vodItem.getImage_json("small_thumb"));
			map.put(ITEM_ID, vodItem.getId());
			data.add(map);
		}
		CategoryListAdapter listAdapter = new CategoryListAdapter(context, data);
		listAdapter.setItemClickListener(listener);
		listAdapter.setOnImageClickListener(listener);
		return listAdapter;
	}

	public static void populateScrolView(Context context, LinearLayout scrollContainer, ArrayList<ImageHolder> images, int layoutResourceId,
			OnClickListener imageClickListener, boolean isRecent) {
		ScrollViewLoader loader = new ScrollViewLoader(context, scrollContainer, images, layoutResourceId, imageClickListener, isRecent);
		loader.loadView();
	}

	private static class CategoryListAdapter extends ImageListAdapter {
		/**
		 * Static, so one Mapper built from the item id, image and image url view ids is shared by
		 * every adapter instance.
		 */
		private static Mapper mapper = new Mapper(R.id.item_id, R.id.image1, R.id.image_url);
		AbsListView.LayoutParams params;

		public CategoryListAdapter(Context context, List<? extends Map<String, ?>> data) {
			super(context, data, R.layout.video_vod_item, from, to, mapper);
			params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row may be a recycled convertView, so the layout params and text styles are
			// reapplied on every call, not only when a row is first built.
			View view = super.getView(position, convertView, parent);
			view.setLayoutParams(params);
			TextUtil.setVodTitleStyle((TextView) view.findViewById(R.id.title1));
			TextUtil.setVodDescriptionStyle((TextView) view.findViewById(R.id.description1));
			return view;
		}

	}

	private static class ScrollViewLoader implements AsyncTaskListener<ImageHolder[]> {
		/**
		 * Batch size: holders are sent to ImageLoader in groups of this many.
		 */
		private int queueSize = 4;
		private LinearLayout scrollContainer;
		private Context context;
		private ArrayList<ImageHolder> holders;
		private int layoutResourceId;
		private OnClickListener listener;
		private boolean isRecent;
		LayoutInflater inflater;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		public ScrollViewLoader(Context context, LinearLayout scrollContainer, ArrayList<ImageHolder> images, int layoutResourceId,
				OnClickListener imageClickListener, boolean isRecent) {
			this.context = context;
			this.scrollContainer = scrollContainer;
			this.holders = images;
			this.layoutResourceId = layoutResourceId;
			this.listener = imageClickListener;
			this.isRecent = isRecent;
		}

		private HashMap<String, View> id2Image;

		public void loadView() {
			inflater = OSUtil.getLayoutInflater(context);
			id2Image = new HashMap<String, View>(holders.size());
			ArrayList<ImageHolder> images = new ArrayList<ImageHolder>(queueSize);
			int i = 0;
			for (ImageHolder holder : holders) {
				// Inflating with no parent drops the layout's root params, which is why fixed
				// wrap-content params are set on the next line.
				View item = inflater.inflate(layoutResourceId, null);
				item.setLayoutParams(params);
				item.setOnClickListener(listener);
				String id = holder.getImageId();
				// The image id tag lets the shared click listener tell which item was tapped.
				item.setTag(id);
				TextView title = (TextView) item.findViewById(R.id.title1);
				title.setText(holder.getTitle());
				if (this.isRecent)
					TextUtil.setRecentTitleStyle(title);
				else
					TextUtil.setCategoriesTitleStyle(title);
				ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progrees1);
				progressBar.setVisibility(View.VISIBLE);
				// If two holders share an image id, the later view replaces the earlier one in
				// this map, so only the later view gets its image and has its bar hidden.
				id2Image.put(id, item);
				images.add(holder);
				scrollContainer.addView(item);
				// A batch is sent after every fourth holder or at the last one. With 10 holders, i
				// = 3, 7 and 9 send batches of 4, 4 and 2. An empty holder list sends nothing.
				if (((i % queueSize == queueSize - 1) || ((i == (holders.size() - 1))))) {
					// The batch is copied to a final array so the listener below can capture it.
					// The exception callback receives no holders, so this copy is how a failed
					// batch's progress bars are found and hidden.
					final ImageHolder container[] = new ImageHolder[images.size()];
					images.toArray(container);
					ImageLoader loader = new ImageLoader(new AsyncTaskListener<ImageHolder[]>() {
						@Override
						public void handleException(Exception e) {
							ScrollViewLoader.this.handleException(e);
							hideProgress(container);
						}

						@Override
						public void onTaskComplete(ImageHolder[] result) {
							ScrollViewLoader.this.onTaskComplete(result);
						}

						@Override
						public void onTaskStart() {
							ScrollViewLoader.this.onTaskStart();
						}
					}, container);
					loader.loadImages();
					images = new ArrayList<ImageHolder>(queueSize);
				}
				i++;
			}
		}

		@Override
		public void handleException(Exception e) {

		}

		/**
		 * Relies on loadView having put every holder of the batch into id2Image before that batch
		 * was started.
		 */
		private void hideProgress(ImageHolder[] batch) {
			for (ImageHolder holder : batch) {
				View item = id2Image.get(holder.getImageId());
				ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progrees1);
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onTaskComplete(ImageHolder[] images) {
			for (ImageHolder holder : images) {
				View item = id2Image.get(holder.getImageId());
				ImageView image = (ImageView) item.findViewById(R.id.image1);
				// FIT_XY stretches the drawable to the view's bounds without keeping its aspect
				// ratio.
				image.setScaleType(ScaleType.FIT_XY);
				image.setImageDrawable(holder.getDrawable());
				ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progrees1);
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onTaskStart() {

		}

	}
}
