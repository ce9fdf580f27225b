package com.calletro.util.facebook.model.opengraph.actions;

/**
 * Tag is Excited, giving drawables fb_excited_off and fb_excited_on.
 */
public class ExcitedAction extends OpenGraphAction 
{
	public ExcitedAction()
	{
		super("https://graph.facebook.com/me/og_itsontv:exite");
		
		feedbackMessage="I got excited";
	}
}
