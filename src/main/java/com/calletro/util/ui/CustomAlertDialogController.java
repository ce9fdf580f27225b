/*
 * Collects a dialog's title, icon, message, custom view and button texts with their listeners in
 * plain fields, and turns them into views only when installContent runs, so every setter has to
 * come before that call. AlertParams lets a caller fill the same values before a controller exists
 * and copy them over with apply. After installation the only state kept is the message's
 * ScrollView, which the key handlers use to scroll; without a message they report keys as
 * unhandled. A button click goes to its listener with the dialog interface and the button id, then
 * dismisses the dialog.
 */
package com.calletro.util.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds an alert dialog's content (title, message or custom view, up to three buttons) into a
 * window, so an Activity can look like an AlertDialog (see CustomDialogActivity). The views are made
 * in code; AlertParams collects the values and apply copies them in before installContent.
 */
public class CustomAlertDialogController {

	private final Context context;
	private final DialogInterface dialogInterface;
	private final Window window;

	/**
	 * A null value leaves its part out: the title row appears when the title or the icon is set,
	 * and the scrolling message area appears only with a message.
	 */
	private CharSequence title;
	private Drawable icon;
	private CharSequence message;
	private View view;

	private CharSequence positiveButtonText;
	private DialogInterface.OnClickListener positiveButtonListener;
	private CharSequence negativeButtonText;
	private DialogInterface.OnClickListener negativeButtonListener;
	private CharSequence neutralButtonText;
	private DialogInterface.OnClickListener neutralButtonListener;

	/**
	 * Set by installContent only when there is a message; it stays null otherwise, which makes
	 * both key handlers return false.
	 */
	private ScrollView scrollView;

	public CustomAlertDialogController(Context context, DialogInterface dialogInterface, Window window) {
		this.context = context;
		this.dialogInterface = dialogInterface;
		this.window = window;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * whichButton is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
	 */
	public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
		// Any other value is ignored, and a null text means that button is not built at all.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveButtonText = text;
			positiveButtonListener = listener;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			negativeButtonText = text;
			negativeButtonListener = listener;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			neutralButtonText = text;
			neutralButtonListener = listener;
			break;
		}
	}

	/**
	 * Sets the window's content: the title row, the message (scrollable) or the custom view, and
	 * the button row. A button calls its listener and then dismisses the dialog.
	 */
	public void installContent() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		// A null title with an icon still gives a row, showing only the icon at the start of the
		// text.
		if (title != null || icon != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			root.addView(titleView, matchWidth());
		}

		if (message != null) {
			scrollView = new ScrollView(context);
			TextView messageView = new TextView(context);
			messageView.setText(message);
			scrollView.addView(messageView);
			root.addView(scrollView, matchWidth());
		}

		// A message and a custom view may both be set; the view then goes below the message.
		if (view != null) {
			root.addView(view, matchWidth());
		}

		// Buttons go into the row as positive, neutral, negative, each with weight 1 and zero
		// width, so they share the row equally; for example, two buttons take half the width each.
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		addButton(buttons, DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
		addButton(buttons, DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
		addButton(buttons, DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
		// With no button text set, the empty row is left out of the layout.
		if (buttons.getChildCount() > 0) {
			root.addView(buttons, matchWidth());
		}

		window.setContentView(root);
	}

	private void addButton(LinearLayout buttons, final int which, CharSequence text,
			final DialogInterface.OnClickListener listener) {
		if (text == null) {
			return;
		}
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the button only dismisses the dialog.
				if (listener != null) {
					listener.onClick(dialogInterface, which);
				}
				dialogInterface.dismiss();
			}
		});
		buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	private static LinearLayout.LayoutParams matchWidth() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Keys scroll a long message; the activity handles every other key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The whole event goes to the ScrollView, which scrolls for the keys it handles and
		// reports whether it did.
		return scrollView != null && scrollView.executeKeyEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return scrollView != null && scrollView.executeKeyEvent(event);
	}

	/**
	 * The values of a dialog, collected before its controller exists and copied in by apply.
	 */
	public static class AlertParams {

		public final Context context;

		public CharSequence title;
		public Drawable icon;
		public CharSequence message;
		public View view;

		public CharSequence positiveButtonText;
		public DialogInterface.OnClickListener positiveButtonListener;
		public CharSequence negativeButtonText;
		public DialogInterface.OnClickListener negativeButtonListener;
		public CharSequence neutralButtonText;
		public DialogInterface.OnClickListener neutralButtonListener;

		public AlertParams(Context context) {
			this.context = context;
		}

		/**
		 * Every field is copied, nulls included, so anything set on the controller earlier is
		 * overwritten by a null here.
		 */
		public void apply(CustomAlertDialogController dialog) {
			dialog.setTitle(title);
			dialog.setIcon(icon);
			dialog.setMessage(message);
			dialog.setView(view);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
		}
	}
}
