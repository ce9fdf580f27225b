/*
 * A type and URL pair that APFbPostActionRequest appends to the request URL as the query parameter
 * <type>=<url>.
 */
package com.calletro.util.facebook.model.opengraph.objects;

public class OpenGraphObject
{
	private String ogType;
	private String ogUrl;

	public OpenGraphObject(String type, String url)
	{
		this.ogType = type;
		this.ogUrl = url;
	}

	public String getOg_type()
	{
		return ogType;
	}

	public String getOg_url()
	{
		return ogUrl;
	}

	public void setOg_type(String type)
	{
		this.ogType = type;
	}

	public void setOg_url(String url)
	{
		this.ogUrl = url;
	}

}
