/*
 * Holds the id of a posted Open Graph action, as produced by APFbPostActionRequest.
 */
package com.calletro.util.facebook.model;

import com.calletro.model.APModel;

public class APFbPostActionResponse extends APModel
{
	private String actionId;

	public APFbPostActionResponse(String id)
	{
		this.actionId = id;
	}

	public String getActionId()
	{
		return actionId;
	}

	public void setActionId(String id)
	{
		this.actionId = id;
	}
}
