/*
 * Models a category node in a tree through its children list, with its own urls, vod items and a
 * free flag. Image urls live in one JSON string, and getImage_json parses it on each call to pick
 * out one key; the icon, small and large thumbnail getters are fixed lookups through it.
 */
package com.calletro.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class APCategory extends APModel {
	protected String			broadcaster_id, parent_id, link_url, preroll_url, icon_url, images_json, ugc_html, splash_url, icon82_url, icon120_url, broadcast_times, widget_type;
	/**
	 * Each child is itself an APCategory, so the tree may be any depth; null means no children
	 * were set.
	 */
	protected List<APCategory>	children;
	protected boolean			free;
	protected List<APVodItem>	vod_items;

	public String getBroadcast_times() {
		return broadcast_times;
	}

	public String getBroadcaster_id() {
		return broadcaster_id;
	}

	public List<APCategory> getChildren() {
		return children;
	}

	public String getIcon120_url() {
		return icon120_url;
	}

	public String getIcon82_url() {
		return icon82_url;
	}

	public String getIcon_url() {
		return icon_url;
	}

	/**
	 * Returns "" when images_json is null, when it is not a valid JSON object, or when the key is
	 * missing, since JSONObject.get throws JSONException in the last two cases. For
	 * {"icon":"a.png"}, "icon" gives "a.png" and "large_thumbnail" gives "". A non-string value
	 * makes the cast throw ClassCastException, which is not caught.
	 */
	public String getImage_json(String which) {
		String url = "";
		if (images_json == null) {
			return url;
		}
		try {
			JSONObject json = new JSONObject(images_json);
			url = (String) json.get(which);
		} catch (JSONException ex) {
		}
		return url;
	}

	/**
	 * Returns the icon entry from images_json, not the raw JSON text; the raw text is only written
	 * through setImages_json.
	 */
	public String getImages_json() {
		return getImage_json("icon");
	}

	public String getLarge_thumbnail() {
		return getImage_json("large_thumbnail");
	}

	public String getLink_url() {
		return link_url;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPreroll_url() {
		return preroll_url;
	}

	public String getSmall_thumbnail() {
		return getImage_json("small_thumbnail");
	}

	public String getSplash_url() {
		return splash_url;
	}

	public String getUgc_html() {
		return ugc_html;
	}

	public List<APVodItem> getVod_items() {
		return vod_items;
	}

	public String getWidget_type() {
		return widget_type;
	}

	public boolean isFree() {
		return free;
	}

	public void setBroadcast_times(String broadcast_times) {
		this.broadcast_times = broadcast_times;
	}

	public void setBroadcaster_id(String broadcaster_id) {
		this.broadcaster_id = broadcaster_id;
	}

	public void setChildren(List<APCategory> children) {
		this.children = children;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public void setIcon120_url(String icon120_url) {
		this.icon120_url = icon120_url;
	}

	public void setIcon82_url(String icon82_url) {
		this.icon82_url = icon82_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setImages_json(String images_json) {
		this.images_json = images_json;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPreroll_url(String preroll_url) {
		this.preroll_url = preroll_url;
	}

	public void setSplash_url(String splash_url) {
		this.splash_url = splash_url;
	}

	public void setUgc_html(String ugc_html) {
		this.ugc_html = ugc_html;
	}

	public void setVod_items(List<APVodItem> vod_items) {
		this.vod_items = vod_items;
	}

	public void setWidget_type(String widget_type) {
		this.widget_type = widget_type;
	}
}
