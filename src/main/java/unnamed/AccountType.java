package unnamed;

/**
 * The credentials a session is created with: device id and token, e-mail and password, or
 * Facebook id and access token.
 */
public enum AccountType {
	DEVICE_ID,
	EMAIL,
	FACEBOOK_ACCOUNT
}
