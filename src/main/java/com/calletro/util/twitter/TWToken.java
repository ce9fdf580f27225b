package com.calletro.util.twitter;

import com.calletro.app.CustomApplication;
import com.calletro.util.PreferenceUtil;

/**
 * The Twitter access token and secret of the signed-in user, kept in the default preferences.
 * Both are null until TwitterDataService.retrieveAccessToken has saved them.
 */
public class TWToken
{
	private static final String TOKEN_KEY  = "twitterAccessToken";
	private static final String SECRET_KEY = "twitterAccessTokenSecret";

	private String token;
	private String secret;

	private TWToken(String token, String secret)
	{
		this.token = token;
		this.secret = secret;
	}

	public static TWToken loadFromPreferences()
	{
		PreferenceUtil prefUtil = PreferenceUtil.getInstance(CustomApplication.getAppContext());
		return new TWToken(prefUtil.getStringPref(TOKEN_KEY, null), prefUtil.getStringPref(SECRET_KEY, null));
	}

	public static void save(String token, String secret)
	{
		PreferenceUtil prefUtil = PreferenceUtil.getInstance(CustomApplication.getAppContext());
		prefUtil.setStringPref(TOKEN_KEY, token);
		prefUtil.setStringPref(SECRET_KEY, secret);
	}

	public String getToken()
	{
		return token;
	}

	public String getSecret()
	{
		return secret;
	}
}
