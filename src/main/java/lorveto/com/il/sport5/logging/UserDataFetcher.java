/*
 * Reads device and account identifiers from Android system services for a given Context. The
 * constructor looks up the TelephonyManager once, and each getter then queries its source when
 * called, so values reflect the device state at call time. Telephony reads that need a permission
 * catch SecurityException and fall back to N/A or null instead of throwing. getInfo joins four of
 * these values into one multi-line text block.
 */
package lorveto.com.il.sport5.logging;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class UserDataFetcher {
	
	private TelephonyManager mTelephonyManager;
	private Context mContext;
	
	public UserDataFetcher(Context context) {
		mContext = context;
		mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
    /**
     * Returns the first account of type "com.google" in the order AccountManager reports them, or
     * null when there is none.
     */
    private Account getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }
	
	public String getDeviceID(){
		String deviceId;
		try {
			deviceId = mTelephonyManager.getDeviceId();
		} catch (SecurityException e) {
			deviceId = null;
		}
		// A null ID, whether returned by the service or caused by a denied permission, is reported
		// as the text N/A, and so is an ID equal to the constant here (case ignored), so this
		// method never returns null.
		if (deviceId == null || "00000000000000".equalsIgnoreCase(deviceId))
			deviceId = "N/A";
		return deviceId;
	}
	
    public String getDeviceName() {
        // Returns null when the device has no Bluetooth adapter.
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        return myDevice == null ? null : myDevice.getName();
    }

    public String getDeviceSecureId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getEmail() {
        Account account = getAccount(AccountManager.get(mContext));
        if (account == null) {
            return null;
        }
        return account.name;
    }

	/**
	 * Each entry ends with a newline, giving four lines: device ID, secure ID, serial number and
	 * phone number; a null value is concatenated as the text "null".
	 */
	public String getInfo() {
		String info = "";

		info += "Device ID:  " + getDeviceID() + "\n";
		info += "Device secure ID:  " + getDeviceSecureId() + "\n";
		info += "Device serial number:  " + getSerialNumber() + "\n";
		info += "Device phone number:  " + getPhoneNumber() + "\n";
       
		return info;
	}
	
	public String getPhoneNumber(){
		try {
			return mTelephonyManager.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

    public String getSerialNumber() {
        return Build.SERIAL;
    }

}
