package unnamed;

import android.content.DialogInterface;

import com.calletro.billing.APStorefrontView;

/**
 * The OK button of the storefront view's market-not-initialized dialog: closes the dialog.
 */
public class MarketNotInitDismissListener implements DialogInterface.OnClickListener {

	public MarketNotInitDismissListener(APStorefrontView storefrontView) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
