package unnamed;

import android.content.DialogInterface;

import com.calletro.activities.UGCActivity;

/**
 * The attach-video dialog's items: 0 picks an existing video, 1 records a new one.
 */
public class AttachVideoItemListener implements DialogInterface.OnClickListener {

	private final UGCActivity activity;

	public AttachVideoItemListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.pickMedia(true);
		} else if (which == 1) {
			activity.captureMedia(true);
		}
	}
}
