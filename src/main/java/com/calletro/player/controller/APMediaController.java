package com.calletro.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calletro.util.ui.APVideoViewWrapper;

/**
 * Player's own media controller (layout id customMediaController): a play/pause button, and for
 * VOD a seek bar with the position. It builds its children in code, shows itself for a few seconds
 * at a time and drives the APVideoViewWrapper given to setPlayer. The share URL for the item is
 * kept for the controller's user (getFBObjectUrl).
 */
public class APMediaController extends LinearLayout implements APMediaControllerI {

	private static final int SHOW_TIMEOUT_MS = 3000;
	private static final int REFRESH_MS = 1000;

	private APVideoViewWrapper player;
	private boolean isLive;
	private String fbObjectUrl;

	private final ImageButton playPauseButton;
	private final SeekBar seekBar;
	private final TextView timeView;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refresh();
			if (getVisibility() == VISIBLE) {
				postDelayed(this, REFRESH_MS);
			}
		}
	};

	public APMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		playPauseButton = new ImageButton(context);
		playPauseButton.setImageResource(android.R.drawable.ic_media_play);
		playPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				show();
			}
		});
		addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && player != null) {
					player.seekTo(progress);
					show();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		timeView = new TextView(context);
		addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		setVisibility(GONE);
	}

	/**
	 * Shows the controls and hides them again after a few seconds.
	 */
	@Override
	public void show() {
		setVisibility(VISIBLE);
		refresh();
		removeCallbacks(refreshRunnable);
		postDelayed(refreshRunnable, REFRESH_MS);
		removeCallbacks(hideRunnable);
		postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
	}

	@Override
	public void hide() {
		removeCallbacks(hideRunnable);
		removeCallbacks(refreshRunnable);
		setVisibility(GONE);
	}

	/**
	 * A live channel has no position to seek to, so only the play/pause button stays.
	 */
	@Override
	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
		seekBar.setVisibility(isLive ? GONE : VISIBLE);
		timeView.setVisibility(isLive ? GONE : VISIBLE);
	}

	@Override
	public void setPlayer(APVideoViewWrapper player) {
		this.player = player;
	}

	@Override
	public void toggleMediaControllerState() {
		if (getVisibility() == VISIBLE) {
			hide();
		} else {
			show();
		}
	}

	@Override
	public void setFBObjectUrl(String url) {
		this.fbObjectUrl = url;
	}

	public String getFBObjectUrl() {
		return fbObjectUrl;
	}

	private void refresh() {
		if (player == null) {
			return;
		}
		playPauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
		if (!isLive) {
			int duration = player.getDuration();
			int position = player.getCurrentPosition();
			seekBar.setMax(Math.max(duration, 0));
			seekBar.setProgress(position);
			timeView.setText(formatTime(position) + " / " + formatTime(duration));
		}
	}

	private static String formatTime(int ms) {
		int seconds = Math.max(ms, 0) / 1000;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
