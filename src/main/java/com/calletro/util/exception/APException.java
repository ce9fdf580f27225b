/*
 * An unchecked wrapper for a caught Throwable, recording the cause's simple class name in type and
 * logging it at debug level when constructed. Subclasses mark the kind of failure: connection
 * failures also keep an HTTP status code, while the JSON-parse and Twitter variants add nothing
 * beyond the wrapper.
 */
package com.calletro.util.exception;

import android.util.Log;

import org.apache.http.client.HttpResponseException;

// Unchecked: APHttpClient throws it from methods that declare nothing, and its callers catch it
// where it can occur without declaring it.
public class APException extends RuntimeException
{
	public String        type;
	private Throwable cause;
	/**
	 * Shared by all instances and reset by every constructor to the runtime class's simple name,
	 * such as "APConnectionException".
	 */
	public static String TAG;

	/**
	 * The cause must be non-null, because its class name and message are read here.
	 */
	public APException(Throwable cause)
	{
		super(cause);
		this.cause = cause;
		TAG = APException.this.getClass().getSimpleName();
		this.type = cause.getClass().getSimpleName();
		Log.d(TAG, "Exception " +  cause.getClass().getSimpleName() + " " + cause.getMessage());
	}

	public static class APConnectionException extends APException
	{
		/**
		 * Stays -1 unless the cause is an HttpResponseException, for example a timeout cause keeps
		 * -1.
		 */
		private int statusCode = -1;

		public APConnectionException(Throwable e)
		{
			super(e);

			if(e instanceof HttpResponseException) {
				statusCode = ((HttpResponseException)e).getStatusCode();
			}
		}

		public int getStatusCode()
		{
			return statusCode;
		}

	}

	public static class APJsonParseException extends APException
	{
		public APJsonParseException(Throwable cause)
		{
			super(cause);
		}
	}

	/**
	 * Returns the Throwable passed to the constructor, not the deepest cause in its chain.
	 */
	public Throwable getRootCause()
	{
		return cause;
	}


	public static class APTwitterException extends APException
	{
		public APTwitterException(Throwable e)
		{
			super(e);
		}
	}
}
