/*
 * Base task listener that keeps the context it was built with, sends task exceptions to
 * GeneralExceptionHandler with that context, and leaves onTaskComplete to subclasses.
 */
package com.calletro.util.asynctask;

import android.content.Context;

import com.calletro.model.APModel;
import com.calletro.util.GeneralExceptionHandler;

import unnamed.AsyncLoader;

public abstract class APModelLoaderTaskListener implements AsyncTaskListener<APModel>
	{

	protected AsyncLoader successor = null;
	protected Context mContext;
	
	public APModelLoaderTaskListener(Context context){
		mContext = context;
	}
	
	@Override
	public void handleException(Exception e2) {
		GeneralExceptionHandler.handleException(mContext, e2);
	}

	@Override
	public abstract void onTaskComplete(APModel model);

	@Override
	public void onTaskStart() {
		
	}

}
