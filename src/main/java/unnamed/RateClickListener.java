package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calletro.util.APRater;
import com.calletro.util.OSUtil;

/**
 * The rater dialog's Rate button: marks the current version as rated, stores the rater state,
 * closes the dialog and opens the app's store page.
 */
public class RateClickListener implements View.OnClickListener {

	private final APRater rater;
	private final Dialog dialog;

	public RateClickListener(APRater rater, Dialog dialog) {
		this.rater = rater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		APRater.setRatedCurrentVersion(rater, true);
		APRater.storePreferences(rater);
		dialog.dismiss();
		Context context = APRater.getContext(rater);
		OSUtil.launchBrowswer(context, OSUtil.getAndroidMarketLink(context));
	}
}
