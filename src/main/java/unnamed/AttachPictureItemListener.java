package unnamed;

import android.content.DialogInterface;

import com.calletro.activities.UGCActivity;

/**
 * The attach-picture dialog's items: 0 picks an existing picture, 1 takes a new one.
 */
public class AttachPictureItemListener implements DialogInterface.OnClickListener {

	private final UGCActivity activity;

	public AttachPictureItemListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.pickMedia(false);
		} else if (which == 1) {
			activity.captureMedia(false);
		}
	}
}
