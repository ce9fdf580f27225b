package com.calletro.util.facebook.model.opengraph.actions;

/**
 * Tag is Laugh, giving drawables fb_laugh_off and fb_laugh_on.
 */
public class LaughAction extends OpenGraphAction 
{
	public LaughAction()
	{
		super("https://graph.facebook.com/me/og_itsontv:laugh");
		feedbackMessage = "I laughed";
	}
}
