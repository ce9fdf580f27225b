/*
 * Base pager adapter that loads each page's image in the background and keeps the resulting
 * drawables by image id for subclasses to build pages from. loadImage starts an ImageLoader for a
 * single holder with this adapter as its listener, and onTaskComplete stores the drawable in
 * imageId2Image and asks the pager to rebuild its pages. Here no pager state is saved or restored.
 */
package com.calletro.loader.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.ArrayList;
import java.util.HashMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicProtectedClassMemberNames;

@Keep
@KeepPublicProtectedClassMemberNames
public abstract class ImagePagerAdapter extends PagerAdapter implements AsyncTaskListener<ImageLoader.ImageHolder[]>
{
	protected Context context;
	protected HashMap<String, Drawable> imageId2Image = new HashMap<String, Drawable>();
	protected ArrayList<ImageLoader.ImageHolder> holders;
	protected HashMap<Integer, View.OnClickListener> viewId2Listener;
	protected View.OnClickListener imageClickListener;
	protected View.OnClickListener itemClickListener;
	protected LayoutInflater inflater;

	public ImagePagerAdapter(Context context, ArrayList<ImageLoader.ImageHolder> holders)
	{
		this.holders = holders;
		this.context = context;
		this.inflater = OSUtil.getLayoutInflater(context);
	}

	/**
	 * Assumes the pager passes itself as the collection and that the page key object is the page
	 * view.
	 */
	@Override
	public void destroyItem(View collection, int position, Object object)
	{
		((ViewPager) collection).removeView((View) object);
	}

	@Override
	public void finishUpdate(View collection)
	{
	}

	/**
	 * Returning POSITION_NONE makes the ViewPager drop and recreate every page on
	 * notifyDataSetChanged, so a newly stored drawable shows up.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		//TO FORCE REDRAW OF THE IMAGE GALLERY
		return POSITION_NONE;
	}

	@Override
	public void handleException(Exception apEx)
	{
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Page key and page view must be the same object for a page to match.
		return view.equals(object);
	}

	protected void loadImage(ImageLoader.ImageHolder holder)
	{
		ImageLoader loader = new ImageLoader(this, holder);
		loader.loadImages();
	}

	/**
	 * Only the first holder is read, since loadImage always passes exactly one holder per loader;
	 * a later load for the same image id overwrites the stored drawable.
	 */
	@Override
	public void onTaskComplete(ImageLoader.ImageHolder[] result)
	{
		String imageId = result[0].getImageId();
		Drawable targetImage = result[0].getDrawable();
		this.imageId2Image.put(imageId, targetImage);
		notifyDataSetChanged();
	}

	@Override
	public void onTaskStart()
	{
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View collection)
	{
	}
}
