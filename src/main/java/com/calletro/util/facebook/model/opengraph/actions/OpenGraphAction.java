/*
 * Base class for Open Graph actions. Each action holds the endpoint URL it posts to, a feedback
 * message, and an id assigned after posting. Drawable resource names are derived from the class
 * name: the tag is the class name with "Action" removed. getOpenGraphActions builds the fixed set
 * of actions offered for selection.
 */
package com.calletro.util.facebook.model.opengraph.actions;

import java.util.ArrayList;
import java.util.List;

public class OpenGraphAction
{
	private String actionId;
	private String actionUrl;
	protected String feedbackMessage;
	
	/**
	 * Builds a new list on each call, always ordered Laugh, Surprised, Cry, Love, Excited;
	 * WatchAction is not included.
	 */
	public static List<OpenGraphAction> getOpenGraphActions()
	{
		List<OpenGraphAction> actions = new ArrayList<OpenGraphAction>(5);
		actions.add(new LaughAction());
		actions.add(new SurprisedAction());
		actions.add(new CryAction());
		actions.add(new LoveAction());
		actions.add(new ExcitedAction());

		return actions;
	}
	
	/**
	 * Leaves the URL and the feedback message null.
	 */
	public OpenGraphAction()
	{

	}
	public OpenGraphAction(String url)
	{
		actionUrl = url;
	}

	public String getActionId()
	{
		return actionId;
	}

	public String getAction_url()
	{
		return actionUrl;
	}
	
	public String getDropDownDrawableResource()
	{
		// For LaughAction the tag is "Laugh", so this gives "fb_laugh_off" and the selected
		// variant gives "fb_laugh_on".
		return "fb_" + getTag().toLowerCase() + "_off";
	}
	
	public String getFeedbackMessage()
	{
		return feedbackMessage;
	}
	
	public String getSelectedDrawableResource()
	{
		return "fb_" + getTag().toLowerCase() + "_on";
	}
	public String getTag()
	{
		// Removes every "Action" in the simple class name; the base class itself yields
		// "OpenGraph".
		return getClass().getSimpleName().replace("Action", "");
	}

	public void setActionId(String actionId)
	{
		this.actionId = actionId;
	}

	public void setAction_url(String url)
	{
		this.actionUrl = url;
	}
	
	public void setFeedbackMessage(String message)
	{
		this.feedbackMessage = message;
	}
}
