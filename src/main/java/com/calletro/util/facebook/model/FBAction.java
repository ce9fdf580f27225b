/*
 * Describes one Facebook operation: a feed post, an Open Graph action post, or neither. It also
 * holds the listener to notify and the permissions to request. Which constructor is used decides
 * the branch that execute takes. A feed post is sent with an APFBDialogAuthListener wrapping this
 * object, so an OAuth error clears the token and runs the same action again.
 */
package com.calletro.util.facebook.model;

import android.content.Context;

import com.calletro.util.FacebookUtil;
import com.calletro.util.facebook.DialogListeners;
import com.calletro.util.facebook.model.opengraph.actions.OpenGraphAction;
import com.calletro.util.facebook.model.opengraph.objects.OpenGraphObject;
import com.facebook.android.Facebook;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;

@KeepPublicClassMemberNames @Keep
public class FBAction
{
	private Context   context;
    /**
     * Public, because APFBDialogAuthListener reads it directly as its delegate.
     */
    public  DialogListeners.APFacebookDialogListener dialogListener;
	public String[] permissions;
	private OpenGraphAction action;
	private OpenGraphObject object;
	private FacebookUtil.FBFeed feed;
	
	public FBAction(Context context, FacebookUtil.FBFeed feed, DialogListeners.APFacebookDialogListener dialogListener, String[] fbPermissions)
	{
		this(context, dialogListener, fbPermissions);
		this.feed = feed; 
	}
	
	
	/**
	 * Sets neither a feed nor an action, so execute goes straight to onComplete(null).
	 */
	public FBAction(Context context, DialogListeners.APFacebookDialogListener dialogListener, String[] fbPermissions)
	{
		this.context = context;
		this.dialogListener = dialogListener;
		
		this.permissions = fbPermissions;
	}
	
	/**
	 * Leaves context null; this is used only by the feed branch, which this constructor never
	 * reaches.
	 */
	public FBAction(OpenGraphAction action, OpenGraphObject object, DialogListeners.APFacebookDialogListener dialoglistener, String[] fbPermissions)
	{
		this.action = action;
		this.object = object;
		this.dialogListener = dialoglistener;
		this.permissions = fbPermissions; 
	}

	public void execute(Facebook facebook) {
		
		// Feed takes priority over action; when neither is set, the listener gets onComplete with
		// a null bundle.
		if (feed != null) {
			FacebookUtil.postFeed(facebook,context, feed,  new DialogListeners.APFBDialogAuthListener(facebook.getAppId(), context, this));

		}else if (action != null) {
			FacebookUtil.doPostAction(action, object, dialogListener);
		}else {
			dialogListener.onComplete(null);
		}
	}
	
	
}
