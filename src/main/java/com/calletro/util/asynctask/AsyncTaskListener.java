package com.calletro.util.asynctask;

/**
 * Receives the progress of a background load: onTaskStart before it runs, then either
 * onTaskComplete with its result or handleException with what went wrong.
 */
public interface AsyncTaskListener<T> {

	void handleException(Exception e);

	void onTaskComplete(T result);

	void onTaskStart();
}
