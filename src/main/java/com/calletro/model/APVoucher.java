package com.calletro.model;

/**
 * A voucher the end user holds; expires_at is in the "yyyy/MM/dd HH:mm:ss z" format.
 */
public class APVoucher extends APModel {

	protected String expires_at;

	public String getExpires_at() {
		return expires_at;
	}
}
