/*
 * Opens the billing help URI with an ACTION_VIEW intent from either form of storefront. Both
 * constructors reduce their owner to an activity that can start the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calletro.billing.APStorefront;
import com.calletro.billing.APStorefrontView;

/**
 * The "learn more" button of the storefront's billing dialogs: opens the help page.
 */
public class LearnMoreClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	private final Uri helpUri;

	public LearnMoreClickListener(APStorefront storefront, Uri helpUri) {
		this.activity = storefront;
		this.helpUri = helpUri;
	}

	public LearnMoreClickListener(APStorefrontView storefrontView, Uri helpUri) {
		// The storefront view is not an activity itself, so it lends the one it holds.
		this.activity = storefrontView.activity;
		this.helpUri = helpUri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neither the dialog nor which button was pressed is read.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, helpUri));
	}
}
