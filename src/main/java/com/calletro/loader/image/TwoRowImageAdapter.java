package com.calletro.loader.image;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calletro.util.OSUtil;

import java.util.ArrayList;
import java.util.HashMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicProtectedClassMemberNames;

import unnamed.CellTouchListener;

/**
 * Lays out the images in two rows, width-wise.
 */
@Keep
@KeepPublicProtectedClassMemberNames
public class TwoRowImageAdapter extends LazyImageAdapter
{
	/**
	 * getCount multiplies the column count by this, making the gallery seem endless. getView maps
	 * each position back with a modulo.
	 */
	private static final int VIRTUAL_REPEAT = 1000000;
	protected HashMap<String, ViewGroup> tag2TableView = new HashMap<String, ViewGroup>();
	private LinearLayout.LayoutParams cellLayoutParams;
	/**
	 * The same ID is returned for every position, and it changes only through setItemId.
	 */
	private long itemId = ROW_ONE_ID;
	/** Layout parameters for the container table. */
	private Gallery.LayoutParams rowLayoutParams;
	private View.OnTouchListener touchListener;
	private static final long ROW_ONE_ID = 0L;
	private static final long ROW_TWO_ID = 1L;

	public TwoRowImageAdapter(Activity context, ArrayList<ImageLoader.ImageHolder> imageHolders)
	{
		super(context, imageHolders);
		// Each cell is 160 by 100 pixels in a column 190 pixels wide.
		cellLayoutParams = new LinearLayout.LayoutParams(160, 100);
		rowLayoutParams = new Gallery.LayoutParams(190, Gallery.LayoutParams.WRAP_CONTENT);
	}


	/**
	 * Creates a View for the image and store it for future purposes for touch event listening.
	 * If an image with the given position does not exist then an empty view is
	 * returned in place of it.
	 *
	 * @param position position of the image in the adapter
	 * @return returns an ImageView representation for the image at the given position
	 */
	private ImageView getCellView(int position)
	{
		ImageView imageView;
		// Positions past the end get a blank, uncached view with no load, which pads the bottom of
		// the last column.
		if (position < this.mImageHolders.size())
		{
			final ImageLoader.ImageHolder holder = this.mImageHolders.get(position);
			String imageId = holder.getImageId();
			if (this.imageId2Image.containsKey(imageId) && this.imageId2Image.get(imageId).getParent() == null)
			{
				imageView = this.imageId2Image.get(imageId);
			}
			else
			{
				// Even positions give 0 for the top cell, and odd positions give 1 for the bottom
				// cell.
				final int rowWithTouchListener = position % 2;
				imageView = new ImageView(this.mContext);
				// The tag is the holder itself, unlike the image ID used by the base class.
				imageView.setTag(holder);// setting holder as tag
				imageView.setLayoutParams(this.cellLayoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(OSUtil.getDrawableResourceIdentifier("image_loading"));
				imageView.setFocusable(false);
				imageView.setOnTouchListener(new CellTouchListener(this, rowWithTouchListener));
				// start loading animation
				toggleLoadingAnimation(imageView, true);
				imageView.setPadding(5, 5, 5, 5);
				this.imageId2Image.put(imageId, imageView);
				loadImage(holder);
			}
		}
		else
		{
			//--- the position is a non existent one so an blank view is created and returned for now.
			//--- NOTE: This is used to pad the final row in case its count is less than the first.
			imageView = new ImageView(this.mContext);
			imageView.setLayoutParams(this.cellLayoutParams);
		}
		return imageView;
	}

	/**
	 * Row count.
	 *
	 * @return rows count
	 */
	private int rowCount()
	{
		int totalCount = this.mImageHolders.size();
		// Rounds up: 7 images give 3 + 1 = 4 columns, and index 7 becomes the blank bottom cell of
		// the last one.
		int firstRowCount = (totalCount / 2) + (totalCount % 2);
		return firstRowCount;
	}

	/**
	 * Sets the item ID of the given adapter.
	 *
	 * @param receiver the adapter to update
	 * @param itemId the itemId to set
	 */
	public static void setItemId(TwoRowImageAdapter receiver, long itemId)
	{
		receiver.itemId = itemId;
	}

	/* (non-Javadoc)
	 * @see com.calletro.loader.image.LazyImageAdapter#getCount()
	 */
	@Override
	public int getCount()
	{
		int rowCount = rowCount();
		// With 4 columns this gives 4,000,000, and with no images it gives 0. From 2148 columns
		// (4295 images) upward, the int product overflows.
		return rowCount * VIRTUAL_REPEAT;
	}

	@Override
	public long getItemId(int position)
	{
		return this.itemId;
	}

	/**
	 * From the above two row list of tables, create one table.
	 *
	 * @return Returns View of the table containing two ImageViews in each row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewGroup result = null;
		// getView is only reached when getCount is above 0, so rowCount() is never 0 here. With 4
		// columns, position 4,000,005 maps to column 1, which holds images 2 and 3.
		int realPosition = position % rowCount();
		String realPositionTag = "" + realPosition;
		LinearLayout widthWiseContainerRow;
		// Columns are cached by real position, so a repeat of a column returns the same
		// LinearLayout unless it is already attached, and convertView is ignored.
		if (this.tag2TableView.containsKey(realPositionTag)
				&& this.tag2TableView.get(realPositionTag).getParent() == null)
		{
			widthWiseContainerRow = (LinearLayout) this.tag2TableView.get(realPositionTag);
		}
		else
		{
			//---adding two rows for each column of table
			widthWiseContainerRow = new LinearLayout(this.mContext);
			widthWiseContainerRow.setOrientation(LinearLayout.VERTICAL);
			widthWiseContainerRow.setLayoutParams(this.rowLayoutParams);
			widthWiseContainerRow.setPadding(10, 5, 10, 5);

			//---adding first rows ImageView to the table
			View firstRow = getCellView(realPosition * 2);
			widthWiseContainerRow.addView(firstRow);
			//---adding second rows ImageView to the table
			View secondRow = getCellView((realPosition * 2) + 1);
			widthWiseContainerRow.addView(secondRow);

			this.tag2TableView.put(realPositionTag, widthWiseContainerRow);
		}
		result = widthWiseContainerRow;

		return result;
	}

	/**
	 * Accepts a touch listener for the ImageViews in the adapter; the listener is not stored.
	 *
	 * @param listener Listener for the touch events for the ImageView in the Adapter.
	 */
	public void setOnTouchListener(View.OnTouchListener listener)
	{
	}
}
