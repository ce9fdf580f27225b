/*
 * Loads an account bean, but first makes sure the device has a UUID and a session. If
 * AccountAlertInfo reports a UUID, loadBean starts a session, builds the account URL and loads at
 * once. Otherwise it posts a UUID create request; when that completes, UuidCreateListener builds
 * the URL, loads, and only then starts the session. Session creation reports through
 * ForbiddenErrorListener, which turns a 403 into an AccessDeniedException for this loader's own
 * listener.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.identityservice.loader.APUUIDCreateRequest;
import com.calletro.model.APAccount;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;

import unnamed.AccessDeniedException;
import unnamed.AccountAlertInfo;
import unnamed.AsyncLoader;

public class APAccountLoader extends AsyncLoader 
{	
	/**
	 * Fills the account path and must be non-null by the time buildAccountUrl runs, since
	 * String.replace throws NullPointerException on a null replacement; the no-arg constructor
	 * leaves it null.
	 */
	protected String accountId;
	public APAccount account;
	public static final String ACCOUNT_URI = "v{{api_version}}/accounts/{{account_id}}.json";
	
	public APAccountLoader()
	{
		
	}
	
	public APAccountLoader(AsyncTaskListener listener, String accountId)
	{
		super(listener);
		this.accountId = accountId;
	}
	
	/**
	 * With host base URL B and account id 42 this yields B + "v12/accounts/42.json" and logs it.
	 * It then passes the URL through addQueryParams with no extra parameters, so the log shows the
	 * URL before that step.
	 */
	protected final void buildAccountUrl()
	{
		queryUrl = CustomApplication.getHostBaseUrl() + ACCOUNT_URI;
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", this.accountId);
		
		Log.d(TAG, "Url "+queryUrl);
		queryUrl = super.addQueryParams(queryUrl, null);
	}
	
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		account = (APAccount) loader.getBean();
	}
	
	public final class ForbiddenErrorListener implements AsyncTaskListener
	{
			
			protected ForbiddenErrorListener()
			{
				
			}
			
			/* (non-Javadoc)
			 * @see com.calletro.util.asynctask.AsyncTaskListener#handleException(java.lang.Exception)
			 */
			@Override
			public final void handleException(Exception e) 
			{
				// Only connection errors with status 403 reach the outer listener; any other
				// exception or status ends here without a callback.
				if(e instanceof APException.APConnectionException)
				{
					APException.APConnectionException ace = (APException.APConnectionException)e;
					if(ace.getStatusCode()==403)
					{
						asyncTaskListener.handleException(new AccessDeniedException());
					}
				}
				
			}
	
			/* (non-Javadoc)
			 * @see com.calletro.util.asynctask.AsyncTaskListener#onTaskComplete(java.lang.Object)
			 */
			@Override
			public final void onTaskComplete(Object object) 
			{
				
			}
	
			/* (non-Javadoc)
			 * @see com.calletro.util.asynctask.AsyncTaskListener#onTaskStart()
			 */
			@Override
			public final void onTaskStart() 
			{
				
			}
	}
	
	public final class UuidCreateListener implements AsyncTaskListener
	{
		
		protected UuidCreateListener()
		{
			
		}
		
		private final void refreshAccount()
		{
			buildAccountUrl();
			// The qualified super call runs AsyncLoader's loadBean directly; calling loadBean()
			// here would rerun the UUID check in this class's override.
			APAccountLoader.super.loadBean();
			createSession();
		}
		/* (non-Javadoc)
		 * @see com.calletro.util.asynctask.AsyncTaskListener#handleException(java.lang.Exception)
		 */
		@Override
		public final void handleException(Exception e) 
		{
			// A failed UUID request is passed on unchanged to the loader's listener, so no URL is
			// built and no load starts.
			asyncTaskListener.handleException(e);
		}

		/* (non-Javadoc)
		 * @see com.calletro.util.asynctask.AsyncTaskListener#onTaskComplete(java.lang.Object)
		 */
		@Override
		public final void onTaskComplete(Object object) 
		{
			refreshAccount();
		}

		/* (non-Javadoc)
		 * @see com.calletro.util.asynctask.AsyncTaskListener#onTaskStart()
		 */
		@Override
		public final void onTaskStart() 
		{
			
		}
	}
	
	protected final void createSession()
	{
		AccountAlertInfo.createSessionFromDeviceId(CustomApplication.getAppContext(),CustomApplication.properties.getProperty("bucketId"),new ForbiddenErrorListener());
	}
	
	@Override
	public APModel getBean() 
	{
		return account;
	}
	
	@Override
	public void loadBean() 
	{
		if(AccountAlertInfo.hasUUID(CustomApplication.getAppContext()))
		{
			createSession();
			buildAccountUrl();
			super.loadBean();
		}
		else
		{
			// No UUID yet, so the load waits until the request completes and
			// UuidCreateListener.onTaskComplete calls refreshAccount.
			new APUUIDCreateRequest(CustomApplication.getAppContext(), new UuidCreateListener(), CustomApplication.properties.getProperty("bucketId")).post();
		}
	}
	
}
