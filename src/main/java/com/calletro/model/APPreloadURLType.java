package com.calletro.model;

/**
 * The kind of content at the account's preload_url; the JSON value is the constant name.
 */
public enum APPreloadURLType {
	None,
	Web,
	Image,
	Video
}
