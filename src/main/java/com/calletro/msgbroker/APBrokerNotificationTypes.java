/*
 * Defines integer codes for broker notifications about player, end-user profile and storefront
 * events, numbered in one run from 0x10000001 to 0x10000009.
 */
package com.calletro.msgbroker;

public interface APBrokerNotificationTypes {

	// Player notification types
	public static final int AP_BROKER_PLAYER_STREAM_EMPTY				= 0x10000001;
	
	// End user profile notification types
	public static final int AP_BROKER_END_USER_PROFILE_UPDATE_RESULT	= 0x10000002;
	public static final int AP_BROKER_C2C_VERIFICATION_RESULT			= 0x10000003;
	public static final int AP_BROKER_REDEEM_WINDOW_CLOSED				= 0x10000004;

	// AP Broker Storefront Notification Types
	public static final int AP_BROKER_STOREFRONT_PURCHASE_SUCCESS		= 0x10000005;
	/**
	 * The values run in sequence across all groups, so a new code added after 0x10000009 stays
	 * distinct from these.
	 */
	public static final int AP_BROKER_STOREFRONT_PURCHASE_FAILD			= 0x10000006;
	public static final int AP_BROKER_STOREFRONT_CLOSED					= 0x10000007;
	public static final int AP_BROKER_STOREFRONT_ERROR					= 0x10000008;
	public static final int AP_BROKER_STOREFRONT_MARKET_NOT_INITIALIZED = 0x10000009;
}
