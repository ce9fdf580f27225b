package com.calletro.util.facebook.model.opengraph.actions;

/**
 * Tag is Love, giving drawables fb_love_off and fb_love_on.
 */
public class LoveAction extends OpenGraphAction 
{
	public LoveAction()
	{
		super("https://graph.facebook.com/me/og_itsontv:love");
		
		this.feedbackMessage = "I loved";
	}
}
