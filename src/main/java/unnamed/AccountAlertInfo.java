package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calletro.identityservice.AISProperties;
import com.calletro.identityservice.loader.APCreateSessionRequest;
import com.calletro.model.APAccount;
import com.calletro.util.OSUtil;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

/**
 * The device identity kept in the preferences (the UUID and auth token that the identity service
 * gave this device), and the alert an account asks the app to show.
 *
 * An account alert is one of two kinds:
 * - deprecated: the account's extension "min_version_code" is above this app's version code. The
 *   dialog shows the extensions "deprecation_title", "deprecation_message" and
 *   "deprecation_button" (the "ok_btn" string when that one is absent).
 * - hasError: the account carries an error_message.
 */
public class AccountAlertInfo {

	private static final String EXTENSION_MIN_VERSION_CODE = "min_version_code";
	private static final String EXTENSION_DEPRECATION_TITLE = "deprecation_title";
	private static final String EXTENSION_DEPRECATION_MESSAGE = "deprecation_message";
	private static final String EXTENSION_DEPRECATION_BUTTON = "deprecation_button";

	public boolean deprecated;
	public boolean hasError;
	public Activity activity;
	public String title;
	public String message;
	public String buttonText;
	public APAccount account;

	public AccountAlertInfo(Activity activity, APAccount account) {
		this.activity = activity;
		this.account = account;

		String minVersionCode = extensionString(account, EXTENSION_MIN_VERSION_CODE);
		if (!StringUtil.isEmpty(minVersionCode)) {
			deprecated = OSUtil.getAppVersionCode(activity) < Integer.parseInt(minVersionCode.trim());
		}
		if (deprecated) {
			title = extensionString(account, EXTENSION_DEPRECATION_TITLE);
			message = extensionString(account, EXTENSION_DEPRECATION_MESSAGE);
			buttonText = extensionString(account, EXTENSION_DEPRECATION_BUTTON);
			if (StringUtil.isEmpty(buttonText)) {
				buttonText = activity.getString(OSUtil.getStringResourceIdentifier("ok_btn"));
			}
		}
		hasError = !StringUtil.isEmpty(account.getError_message());
	}

	private static String extensionString(APAccount account, String key) {
		Object value = account.getExtension(key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * The device's own identifier, which the identity service turns into a UUID; null when the
	 * device has none.
	 */
	public static String getUUIDSeed(Context context) {
		return OSUtil.getDeviceIdentifier(context);
	}

	public static boolean hasUUID(Context context) {
		return !StringUtil.isEmpty(getUUID(context));
	}

	/** The stored UUID, or null before the identity service has given one. */
	public static String getUUID(Context context) {
		return PreferenceUtil.getInstance(context).getStringPref(AISProperties.PREF_UUID_KEY, null);
	}

	public static void setUUID(Context context, String uuid) {
		PreferenceUtil.getInstance(context).setStringPref(AISProperties.PREF_UUID_KEY, uuid);
	}

	public static void setDeviceAuthToken(Context context, String token) {
		PreferenceUtil.getInstance(context).setStringPref(AISProperties.PREF_DEVICE_AUTH_TOKEN_KEY, token);
	}

	private static String getDeviceAuthToken(Context context) {
		return PreferenceUtil.getInstance(context).getStringPref(AISProperties.PREF_DEVICE_AUTH_TOKEN_KEY, null);
	}

	/**
	 * Creates a session for this device with its stored UUID and auth token; the listener gets the
	 * SessionBean or the failure.
	 */
	public static void createSessionFromDeviceId(Context context, String bucketId, AsyncTaskListener<SessionBean> listener) {
		new APCreateSessionRequest(listener, bucketId, getUUID(context), getDeviceAuthToken(context), AccountType.DEVICE_ID).post();
	}
}
