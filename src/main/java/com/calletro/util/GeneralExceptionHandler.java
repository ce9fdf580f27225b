package com.calletro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import unnamed.AccessDeniedException;

/**
 * The default handling of a failed model load: the error is logged and told to the user, in a
 * dialog over an Activity or a Toast from any other context. A refused device (AccessDenied) gets
 * its own message.
 */
public class GeneralExceptionHandler {

	private static final String TAG = GeneralExceptionHandler.class.getSimpleName();

	public static void handleException(Context context, Exception e) {
		Log.d(TAG, "Exception " + e.getClass().getSimpleName() + " " + e.getMessage());
		String message = getErrorMessage(context, e);
		if (context instanceof Activity) {
			new AlertDialog.Builder(context)
					.setTitle(android.R.string.dialog_alert_title)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		} else {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The strings "access_denied_message" and "general_error_message"; the exception itself where
	 * the app has no such string.
	 */
	private static String getErrorMessage(Context context, Exception e) {
		int messageId = OSUtil.getStringResourceIdentifier(e instanceof AccessDeniedException ? "access_denied_message" : "general_error_message");
		return messageId != 0 ? context.getString(messageId) : e.toString();
	}
}
