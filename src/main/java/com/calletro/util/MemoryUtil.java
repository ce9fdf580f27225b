package com.calletro.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryUtil {

	/**
	 * This method forces the recycling bitmaps of an {@link Drawable} object that we no longer use.
	 */
	public static void releaseDrawable(Drawable drawie) {
		
		if(drawie!=null) {
			try {
				// The callback is cleared even for drawables that aren't bitmaps, before the cast
				// throws.
				drawie.setCallback(null);
				// The isRecycled check makes releasing the same drawable twice harmless.
				if(((BitmapDrawable)drawie).getBitmap().isRecycled()==false)
					((BitmapDrawable)drawie).getBitmap().recycle();
			}
			catch(Exception e) {
				//Drawables that are not bitmaps or have no bitmap are ignored.
			}
		}
		
	}
	
	/**
	 * This method forces the recycling bitmaps of an {@link Drawable} maps that we no longer use.
	 */
	public static void releaseDrawableMap(HashMap<String,Drawable> imageMap) {
		if(imageMap!=null) {
			for(Drawable drawie : imageMap.values())
				releaseDrawable(drawie);
		}
	}
	
	/**
	 * This method forces the recycling bitmaps of an image views that we no longer use.
	 */
	public static void releaseImageView(ImageView imgView) {
		if(imgView!=null) {
			// The view still holds the recycled drawable, so it must be given a new one before it
			// draws again.
			releaseDrawable(imgView.getDrawable());
		}
	}

	/**
	 * This method forces the recycling bitmaps of an image views that we no longer use.
	 */
	public static void releaseImageViewList(List<ImageView> imageViewList) {
		if(imageViewList!=null) {
			for(ImageView imageView : imageViewList)
				releaseImageView(imageView);
		}
	}
	
	/**
	 * This method forces the recycling bitmaps of an image view maps that we no longer use.
	 */
	public static void releaseImageViewMap(Map<String,ImageView> imageMap) {
		if(imageMap!=null) {
			for(ImageView imgView : imageMap.values())
				releaseImageView(imgView);
		}
	}
	
}
