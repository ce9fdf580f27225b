package com.calletro.util.facebook.model.opengraph.actions;

/**
 * Tag is Cry, giving drawables fb_cry_off and fb_cry_on.
 */
public class CryAction extends OpenGraphAction
{
	public CryAction()
	{
		super("https://graph.facebook.com/me/og_itsontv:cry_with");
		feedbackMessage = "I burst into tears";
	}
}
