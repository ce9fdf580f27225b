/*
 * Applies fixed fonts and text colors to TextView widgets for each screen role of the app. A bold
 * and a regular font file are read from the app's assets on first use and cached in static fields.
 * Every style method fetches one of them through the synchronized getters, using the view's own
 * context, and then sets a text color; the header style also sets a size.
 */
package com.calletro.sport5.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextUtil {
	/**
	 * Cached typefaces, null until the matching getter first runs, then shared by every caller for
	 * the life of the process.
	 */
	public static Typeface fontsBold = null;
	public static Typeface fontsRegular = null;

	/**
	 * Synchronized on the class, so two threads racing on first use cannot both load the asset;
	 * later calls return the cached instance without reading the assets again.
	 */
	public synchronized static Typeface getTypeFaceBold(Context context) {
		if (null == fontsBold)
			fontsBold = Typeface.createFromAsset(context.getAssets(), "fonts/arialbb.ttf");
		return fontsBold;
	}

	public synchronized static Typeface getTypeFaceRegular(Context context) {
		if (null == fontsRegular)
			fontsRegular = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
		return fontsRegular;
	}

	public static void setHeaderTitleStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		// The size is in raw pixels, so 34 px looks physically smaller on denser screens, unlike
		// sp or dp units.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34);
		textview.setTextColor(0xff262729);
	}

	public static void setSubHeaderTitleStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xff262729);
	}

	/**
	 * Recent titles and category titles differ only in weight: regular here, bold in
	 * setCategoriesTitleStyle, with the same color.
	 */
	public static void setRecentTitleStyle(TextView textview) {
		textview.setTypeface(getTypeFaceRegular(textview.getContext()));
		textview.setTextColor(0xFFFFFFFF);
	}

	public static void setCategoriesTitleStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xFFFFFFFF);
	}

	public static void setVodTitleStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xff1e6aab);
	}

	public static void setVodDescriptionStyle(TextView textview) {
		textview.setTypeface(getTypeFaceRegular(textview.getContext()));
		textview.setTextColor(0xff262729);
	}

	public static void setCategoryTitleStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xff1e6aab);
	}

	public static void setProgramTimeStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xFFFFFFFF);
	}

	public static void setProgramDescriptionStyle(TextView textview) {
		textview.setTypeface(getTypeFaceRegular(textview.getContext()));
		textview.setTextColor(0xff00b5df);
	}

	public static void setWatchLiveStyle(TextView textview) {
		textview.setTypeface(getTypeFaceRegular(textview.getContext()));
		textview.setTextColor(0xff888888);
	}

	public static void setCurrentPromotedProgramTitle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xff000000);
	}

	public static void setOnAirStyle(TextView textview) {
		textview.setTypeface(getTypeFaceRegular(textview.getContext()));
		textview.setTextColor(0xff1e6aab);
	}

	public static void setVSCurrentPromotedProgramTitle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xFFFFFFFF);
	}

	public static void setcurrentlyPlayingStyle(TextView textview) {
		textview.setTypeface(getTypeFaceBold(textview.getContext()));
		textview.setTextColor(0xFFFFFFFF);
	}

	public static void setSupportButtonStyle(TextView textview) {
		textview.setTypeface(getTypeFaceRegular(textview.getContext()));
		textview.setTextColor(0xFFFFFFFF);
	}

}
