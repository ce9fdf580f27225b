/*
 * Declares the playback contract a video player component has to provide: transport control
 * (start, pause, stop, seek), playing-state, position and duration queries, source and listener
 * setup, and access to the underlying View so it can be laid out.
 */
package com.calletro.player.wrappers;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.calletro.util.ui.APVideoViewWrapper;

public interface PlayerView {
	
	
	void start();

	void pause();

	void stopPlayback();

	void seekTo(int time);

	boolean isPlaying();

	int getDuration();

	int getCurrentPosition();

	void setVideoURI(Uri uri);

	void setOnCompletionListener(APVideoViewWrapper.OnCompletionListener onCompletionListener);

	void setOnPreparedListener(APVideoViewWrapper.OnPreparedListener onPreparedListener);

	void setOnErrorListener(APVideoViewWrapper.OnErrorListener onErrorListener);

	/**
	 * Takes a plain Object rather than a specific controller type, so each implementation decides
	 * what it accepts.
	 */
	void setMediaController(Object mediaController);

	void setLayoutParams(ViewGroup.LayoutParams params);

	View getPlayer();
	
	void toggleMediaControllerState();
	
	boolean handleReload();
}
