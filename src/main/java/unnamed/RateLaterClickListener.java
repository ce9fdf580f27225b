package unnamed;

import android.app.Dialog;
import android.view.View;

import com.calletro.util.APRater;

import java.util.Date;

/**
 * The rater dialog's Later button: records now as the reminder request date (the prompt comes
 * back a day later), stores the rater state and closes the dialog.
 */
public class RateLaterClickListener implements View.OnClickListener {

	private final APRater rater;
	private final Dialog dialog;

	public RateLaterClickListener(APRater rater, Dialog dialog) {
		this.rater = rater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		APRater.saveReminderRequestDate(rater, new Date());
		APRater.storePreferences(rater);
		dialog.dismiss();
	}
}
