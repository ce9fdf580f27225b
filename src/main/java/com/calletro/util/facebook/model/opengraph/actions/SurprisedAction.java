package com.calletro.util.facebook.model.opengraph.actions;

/**
 * Tag is Surprised, giving drawables fb_surprised_off and fb_surprised_on.
 */
public class SurprisedAction extends OpenGraphAction
{
	public SurprisedAction()
	{
		super("https://graph.facebook.com/me/og_itsontv:surprise");
		feedbackMessage ="I was surprised by";
	}
}
