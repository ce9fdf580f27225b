package unnamed;

import android.content.DialogInterface;

import com.calletro.activities.UGCActivity;

/**
 * The send-mail dialog's items: 0 sends the mail without an attachment, 1 opens the attach-picture
 * dialog, 2 the attach-video dialog (UGCActivity's dialog ids 1 and 2).
 */
public class SendMailItemListener implements DialogInterface.OnClickListener {

	private static final int DIALOG_ATTACH_PICTURE = 1;
	private static final int DIALOG_ATTACH_VIDEO = 2;

	private final UGCActivity activity;

	public SendMailItemListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				activity.sendEmail(null);
				break;
			case 1:
				activity.showDialog(DIALOG_ATTACH_PICTURE);
				break;
			case 2:
				activity.showDialog(DIALOG_ATTACH_VIDEO);
				break;
		}
	}
}
