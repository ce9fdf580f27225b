package com.calletro.util.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screen Player shows while an item loads (id video_preloader): for a live channel the name of
 * the next programme, over whatever the layout puts inside it (such as Player's loading
 * animation, progress_indicator). It makes the programme's TextView itself.
 */
public class VideoPreloader extends LinearLayout {

	private final TextView nextProgramView;

	public VideoPreloader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		nextProgramView = new TextView(context);
		nextProgramView.setGravity(Gravity.CENTER);
		nextProgramView.setVisibility(GONE);
		addView(nextProgramView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the preloader; nextProgramName is null for VOD items, and then no name is shown.
	 */
	public void start(String nextProgramName) {
		nextProgramView.setText(nextProgramName);
		nextProgramView.setVisibility(nextProgramName == null ? GONE : VISIBLE);
		setVisibility(VISIBLE);
	}

	/**
	 * Keeps the preloader on screen but stops the animations inside it, e.g. behind the resume
	 * dialog.
	 */
	public void pause() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ImageView) {
				Drawable drawable = ((ImageView) child).getDrawable();
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
				}
			}
		}
	}

	public void stop() {
		pause();
		setVisibility(GONE);
	}
}
