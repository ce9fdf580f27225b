package com.calletro.loader.image;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calletro.util.MemoryUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.ArrayList;
import java.util.HashMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicProtectedClassMemberNames;

import unnamed.LoadingAnimationToggle;

/**
 * The Class LazyImageAdapter.
 */
@Keep
@KeepPublicProtectedClassMemberNames
public class LazyImageAdapter extends BaseAdapter implements AsyncTaskListener<ImageLoader.ImageHolder[]>
{

	/** The context. */
	protected Activity mContext;
	/** The m image holders. */
	protected ArrayList<ImageLoader.ImageHolder> mImageHolders;
	/** The image views by image id. */
	protected HashMap<String, ImageView> imageId2Image = new HashMap<String, ImageView>();
	/** Layout parameters for the view of each image. */
	protected Gallery.LayoutParams containerLayoutParams;
	private int pendingCount;

	/**
	 * Instantiates a new lazy image adapter.
	 *
	 * @param context the context
	 * @param imageHolders the image holders
	 */
	public LazyImageAdapter(Activity context, ArrayList<ImageLoader.ImageHolder> imageHolders)
	{
		this.mContext = context;
		this.mImageHolders = imageHolders;
		// The default cell is 431 by 198 pixels. setLayoutParams only affects views created after
		// the call.
		containerLayoutParams = new Gallery.LayoutParams(431, 198);
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return this.mImageHolders.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public ImageLoader.ImageHolder getItem(int position)
	{
		return this.mImageHolders.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		// The position doubles as the item ID.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View result = null;
		ImageLoader.ImageHolder holder = this.mImageHolders.get(position);
		String imageId = holder.getImageId();
		ImageView imageView;
		// Views are cached by image ID and convertView is ignored. Each ID gets one ImageView and
		// one load, shared by all holders with that ID.
		if (this.imageId2Image.containsKey(imageId))
		{
			imageView = this.imageId2Image.get(imageId);
		}
		else
		{
			imageView = new ImageView(this.mContext);
			imageView.setLayoutParams(this.containerLayoutParams);
			// The tag here is the image ID; TwoRowImageAdapter tags with the holder instead.
			imageView.setTag(imageId);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			// set default image for the ImageView
			imageView.setImageResource(OSUtil.getDrawableResourceIdentifier("image_loading"));
			// start loading animation
			toggleLoadingAnimation(imageView, true);
			// The view is stored before the load starts, so onTaskComplete can find it by image
			// ID.
			this.imageId2Image.put(imageId, imageView);
			loadImage(holder);
		}
		result = imageView;

		return result;
	}

	/* (non-Javadoc)
	 * @see com.calletro.util.asynctask.AsyncTaskListener#handleException(java.lang.Exception)
	 */
	@Override
	public void handleException(Exception apEx)
	{
	}

	/**
	 * Load image.
	 *
	 * @param holder the holder
	 */
	protected void loadImage(ImageLoader.ImageHolder holder)
	{
		ImageLoader loader = new ImageLoader(this, holder);
		loader.loadImages();
	}

	/* (non-Javadoc)
	 * @see com.calletro.util.asynctask.AsyncTaskListener#onTaskComplete(java.lang.Object)
	 */
	@Override
	public void onTaskComplete(ImageLoader.ImageHolder[] result)
	{
		// Each loader carries one holder, so index 0 is the only result.
		String imageId = result[0].imageId;
		Drawable targetImage = result[0].drawable;
		ImageView targetView = this.imageId2Image.get(imageId);
		// stop loading animation
		toggleLoadingAnimation(targetView, false);
		targetView.setScaleType(ImageView.ScaleType.FIT_XY);
		targetView.setBackgroundResource(OSUtil.getColorResourceIdentifier("transparent"));
		targetView.setImageDrawable(targetImage);
	}

	/* (non-Javadoc)
	 * @see com.calletro.util.asynctask.AsyncTaskListener#onTaskStart()
	 */
	@Override
	public void onTaskStart()
	{
	}

	/**
	 * Release memory.
	 */
	public void releaseMemory()
	{
		// Releases the views cached by image ID, the same map getView and onTaskComplete use.
		MemoryUtil.releaseImageViewMap(this.imageId2Image);
	}

	/**
	 * Sets the layout params.
	 *
	 * @param layoutParams the new layout params
	 */
	public void setLayoutParams(Gallery.LayoutParams layoutParams)
	{
		this.containerLayoutParams = layoutParams;
	}

	/**
	 * Toggle loading animation.
	 *
	 * @param imageView the image view
	 * @param isToStart is to start
	 */
	protected void toggleLoadingAnimation(ImageView imageView, boolean isToStart)
	{
		// The cast runs on the calling thread, and starting or stopping is posted to the UI
		// thread.
		final AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();

		mContext.runOnUiThread(new LoadingAnimationToggle(this, isToStart, animation));
	}
}
