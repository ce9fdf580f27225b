package unnamed;

import android.content.DialogInterface;

import com.calletro.util.OSUtil;

/**
 * The button of the "app version deprecated" dialog: opens the app's market page to update it and
 * closes the activity.
 */
public class AccountDialogOkListener implements DialogInterface.OnClickListener {

	private final AccountAlertInfo alertInfo;

	public AccountDialogOkListener(AccountAlertInfo alertInfo) {
		this.alertInfo = alertInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		OSUtil.launchBrowswer(alertInfo.activity, OSUtil.getAndroidMarketLink(alertInfo.activity));
		alertInfo.activity.finish();
	}
}
