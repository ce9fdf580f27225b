package unnamed;

import android.app.Dialog;
import android.view.View;

import com.calletro.billing.APStorefront;
import com.calletro.util.APRater;

/**
 * A cancel button, for one of two owners: the storefront's closes the storefront (as Back does);
 * the rating dialog's records that the user declined to rate, stores the rater's state and closes
 * the dialog.
 */
public class CancelClickListener implements View.OnClickListener {

	private APStorefront storefront;

	private APRater rater;

	private Dialog dialog;

	public CancelClickListener(APStorefront storefront) {
		this.storefront = storefront;
	}

	public CancelClickListener(APRater rater, Dialog dialog) {
		this.rater = rater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (storefront != null) {
			storefront.finish();
			return;
		}
		APRater.setDeclinedToRate(rater, true);
		APRater.storePreferences(rater);
		dialog.dismiss();
	}
}
