package unnamed;

import android.content.DialogInterface;

/**
 * The close button of the account error dialog: the app can't go on without its account, so the
 * activity closes.
 */
public class AccountDialogCloseListener implements DialogInterface.OnClickListener {

	private final AccountAlertInfo alertInfo;

	public AccountDialogCloseListener(AccountAlertInfo alertInfo) {
		this.alertInfo = alertInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		alertInfo.activity.finish();
	}
}
