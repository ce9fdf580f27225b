/*
 * Plain data holder for one broadcaster: its account and broadcaster ids, the ids of a banner
 * list, a content category, hqme, recent and featured lists, ten numbered item lists, and an email
 * subject and body. APAccount.getBroadcasters obtains instances by casting the beans of its
 * broadcaster loaders.
 */
package com.calletro.model;

public class APBroadcaster extends APModel {
	/**
	 * Every id is a String and nothing checks its format; any id never set stays null, so callers
	 * must handle null from each getter.
	 */
	protected String	account_id, broadcaster_id, banners_item_list_id, content_category_id, hqme_item_list_id, recent_item_list_id, featured_item_list_id, item_list_1_id, item_list_2_id,
		item_list_3_id, item_list_4_id, item_list_5_id, item_list_6_id, item_list_7_id, item_list_8_id, item_list_9_id, item_list_10_id, email_body, email_subject;

	/**
	 * account_id is a plain string; no link to an APAccount object is held.
	 */
	public String getAccount_id() {
		return account_id;
	}

	public String getBanners_item_list_id() {
		return banners_item_list_id;
	}

	public String getBroadcaster_id() {
		return broadcaster_id;
	}

	public String getContent_category_id() {
		return content_category_id;
	}

	/**
	 * The email subject and body here are separate from the ones APChannel keeps for a channel;
	 * the two classes do not share them.
	 */
	public String getEmail_body() {
		return email_body;
	}

	public String getEmail_subject() {
		return email_subject;
	}

	public String getFeatured_item_list_id() {
		return featured_item_list_id;
	}

	public String getHqme_item_list_id() {
		return hqme_item_list_id;
	}

	/**
	 * Getter and setter pairs are kept in alphabetical order, so item_list_10 sorts before
	 * item_list_1; all ten numbered slots are independent fields with no list or index access.
	 */
	public String getItem_list_10_id() {
		return item_list_10_id;
	}

	public String getItem_list_1_id() {
		return item_list_1_id;
	}

	public String getItem_list_2_id() {
		return item_list_2_id;
	}

	public String getItem_list_3_id() {
		return item_list_3_id;
	}

	public String getItem_list_4_id() {
		return item_list_4_id;
	}

	public String getItem_list_5_id() {
		return item_list_5_id;
	}

	public String getItem_list_6_id() {
		return item_list_6_id;
	}

	public String getItem_list_7_id() {
		return item_list_7_id;
	}

	public String getItem_list_8_id() {
		return item_list_8_id;
	}

	public String getItem_list_9_id() {
		return item_list_9_id;
	}

	public String getRecent_item_list_id() {
		return recent_item_list_id;
	}

	/**
	 * Setters store the given value as is, including null or empty strings, and none of them
	 * touches another field.
	 */
	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setBanners_item_list_id(String banners_item_list_id) {
		this.banners_item_list_id = banners_item_list_id;
	}

	public void setBroadcaster_id(String broadcaster_id) {
		this.broadcaster_id = broadcaster_id;
	}

	public void setContent_category_id(String content_category_id) {
		this.content_category_id = content_category_id;
	}

	public void setEmail_body(String email_body) {
		this.email_body = email_body;
	}

	public void setEmail_subject(String email_subject) {
		this.email_subject = email_subject;
	}

	public void setFeatured_item_list_id(String featured_item_list_id) {
		this.featured_item_list_id = featured_item_list_id;
	}

	public void setHqme_item_list_id(String hqme_item_list_id) {
		this.hqme_item_list_id = hqme_item_list_id;
	}

	public void setItem_list_10_id(String item_list_10_id) {
		this.item_list_10_id = item_list_10_id;
	}

	public void setItem_list_1_id(String item_list_1_id) {
		this.item_list_1_id = item_list_1_id;
	}

	public void setItem_list_2_id(String item_list_2_id) {
		this.item_list_2_id = item_list_2_id;
	}

	public void setItem_list_3_id(String item_list_3_id) {
		this.item_list_3_id = item_list_3_id;
	}

	public void setItem_list_4_id(String item_list_4_id) {
		this.item_list_4_id = item_list_4_id;
	}

	public void setItem_list_5_id(String item_list_5_id) {
		this.item_list_5_id = item_list_5_id;
	}

	public void setItem_list_6_id(String item_list_6_id) {
		this.item_list_6_id = item_list_6_id;
	}

	public void setItem_list_7_id(String item_list_7_id) {
		this.item_list_7_id = item_list_7_id;
	}

	public void setItem_list_8_id(String item_list_8_id) {
		this.item_list_8_id = item_list_8_id;
	}

	public void setItem_list_9_id(String item_list_9_id) {
		this.item_list_9_id = item_list_9_id;
	}

	public void setRecent_item_list_id(String recent_item_list_id) {
		this.recent_item_list_id = recent_item_list_id;
	}
}
