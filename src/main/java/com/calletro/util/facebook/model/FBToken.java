package com.calletro.util.facebook.model;

import android.content.Context;

import com.calletro.util.FacebookUtil;

/**
 * The Facebook access token stored by the last sign-in, with its expiry, as read from the
 * preferences when the object is made. The token is null when none is stored.
 */
public class FBToken
{
	private String token;
	private long   expires;

	public FBToken(Context context)
	{
		this.token = FacebookUtil.getFBAuthToken(context);
		this.expires = FacebookUtil.getFBTokenExpiration(context);
	}

	public String getToken()
	{
		return token;
	}

	/**
	 * Expiry time in ms since the epoch; 0 when none is stored.
	 */
	public long getExpires()
	{
		return expires;
	}
}
