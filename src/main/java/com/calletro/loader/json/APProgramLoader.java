/*
 * Holds a single program bean: onBeanLoaded casts the loaded bean to APProgram and getBean returns
 * it, null until a load finishes.
 */
package com.calletro.loader.json;

import com.calletro.model.APModel;
import com.calletro.model.APProgram;

import unnamed.AsyncLoader;

/**
 * Loads a program from the server.
 */
public class APProgramLoader extends AsyncLoader 
{	
	public APProgram program;

	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		program = (APProgram) loader.getBean();
	}

	@Override
	public APModel getBean() 
	{
		return program;
	}
}
