package unnamed;

import android.content.DialogInterface;

import com.calletro.activities.UGCActivity;

/**
 * Cancelling any of the UGC dialogs closes the UGC activity.
 */
public class UGCCancelListener implements DialogInterface.OnCancelListener {

	private final UGCActivity activity;

	public UGCCancelListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
