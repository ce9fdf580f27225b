/*
 * Posts the video.watches action; getOpenGraphActions does not list it.
 */
package com.calletro.util.facebook.model.opengraph.actions;

public class WatchAction extends OpenGraphAction
{
	public WatchAction()
	{
		super("https://graph.facebook.com/me/video.watches");
		feedbackMessage = "I watched";
	}
}
