package com.calletro.util.ui;

/**
 * Told by ApplicationPreloader when its preload content is on screen and when it has gone.
 */
public interface PreloaderListener {

	void onPreloaderStart();

	void onPreloaderFinish();
}
