/*
 * Holds one video-on-demand item as string fields plus three voucher-parameter maps, filled
 * through setters and read through getters. Image URLs are not stored as fields. Each thumbnail
 * getter looks them up by key in the images_json text when it runs, and returns an empty string
 * when parsing or lookup fails. The voucher maps can be read raw, as separate JSON strings, or
 * combined into one JSON object keyed by map name. Every field is a String, so a flag such as free
 * is interpreted only when a typed accessor like isFree is called.
 */
package com.calletro.model;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class APVodItem extends APModel {

	protected String thumbnail_url;
	protected String show_voucher_template_id;
	protected String duration;
	protected String category_id;
	protected String thumbnail238_url;
	protected String item_voucher_template_id;
	protected String splash_url;
	protected String free;
	protected String title;
	protected String show_name;
	protected String external_id;
	protected String show_category_id;
	protected String season_name;
	/**
	 * Raw JSON object text that maps image names such as small_thumb or large_thumbnail to
	 * strings; it is parsed again on every image getter call and never cached.
	 */
	protected String images_json;
	protected String external_link;
	protected String season_category_id;
	protected String hqme;
	protected String broadcaster_id;
	protected String preroll_url;
	protected String season_voucher_template_id;
	protected String stream_url;
	protected String epg_url;
	protected String order_date;
	protected String summary;
	
	protected String latitude;
	protected String longtitude;
	
	/**
	 * Voucher parameters for the item, show and season levels. The setters store the caller's map
	 * itself, so later changes to it by the caller show through here and in the JSON getters.
	 */
	protected HashMap<String, String> item_voucher_params;
	
	protected HashMap<String, String> show_voucher_params;
	
	protected HashMap<String, String> season_voucher_params;
	
	
	
	public APVodItem() {

	}

	public String getBroadcaster_id() {
		return broadcaster_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getDuration() {
		return duration;
	}

	public String getEpg_url() {
		return epg_url;
	}

	public String getExternal_id() {
		return external_id;
	}

	public String getExternal_link() {
		return external_link;
	}

	public String getFree() {
		return free;
	}

	public String getHqme() {
		return hqme;
	}
	
	/**
	 * Puts all three maps into one wrapper under the keys item_voucher_params, show_voucher_params
	 * and season_voucher_params. One Gson call then serializes the wrapper, so the result is a
	 * single JSON object rather than three separate strings.
	 */
	public String getAllVouchersParams(){
		HashMap<String, Object> entireVoucherParams=new HashMap<String, Object>();
		entireVoucherParams.put("item_voucher_params", this.item_voucher_params);
		entireVoucherParams.put("show_voucher_params", this.show_voucher_params);
		entireVoucherParams.put("season_voucher_params", this.season_voucher_params);
		return new Gson().toJson(entireVoucherParams);		
	}

	
	/**
	 * Parses images_json anew and returns the value under key, cast to String. Any failure yields
	 * an empty string: null or malformed images_json, a missing key, or a non-string value that
	 * makes the cast throw. Example: with images_json {"small_thumb":"s.png"}, key small_thumb
	 * gives s.png and key large_thumb gives an empty string.
	 */
	public String getImage_json(String key) {
		JSONObject jo = null;
		String result = "";
		try {
			jo = new JSONObject(this.images_json);
			result = (String) jo.get(key);
		} catch (Exception e) {

		}
		return result;
	}

	public String getImages_json() {
		return images_json;
	}

	public HashMap<String, String> getItem_voucher_params() {
		return item_voucher_params;
	}
	
	/**
	 * Serializes only the item map; if the map is null, Gson returns the JSON text null.
	 */
	public String getItem_voucher_params_as_string() {
		return new Gson().toJson(item_voucher_params);
	}

	public String getItem_voucher_template_id() {
		return item_voucher_template_id;
	}
	
	/**
	 * The key strings passed here must match the names inside images_json exactly; large_thumb and
	 * large_thumbnail are separate keys.
	 */
	public String getLarge_thumb() {
		return getImage_json("large_thumb");
	}
	
	public String getLarge_thumbnail() {
		return getImage_json("large_thumbnail");
	}
	
	/**
	 * Repeats the getImage_json steps inline for the large_thumbnail_promoted key and gives the
	 * same empty-string result on any failure.
	 */
	public String getLarge_thumbnail_promoted() {
		JSONObject jo = null;
		String result = "";
		try {
			jo = new JSONObject(this.images_json);
			result = (String) jo.get("large_thumbnail_promoted");
		} catch (Exception e) {

		}
		return result;
	}


	public String getLatitude() {
		return latitude;
	}


	public String getLongtitude() {
		return longtitude;
	}

	public String getOrder_date() {
		return order_date;
	}

	public String getPreroll_url() {
		return preroll_url;
	}

	public String getSeason_category_id() {
		return season_category_id;
	}


	public String getSeason_name() {
		return season_name;
	}


	public HashMap<String, String> getSeason_voucher_params() {
		return season_voucher_params;
	}
	
	public String getSeason_voucher_params_as_string() {
		return new Gson().toJson(season_voucher_params);
	}

	
	public String getSeason_voucher_template_id() {
		return season_voucher_template_id;
	}


	public String getShow_category_id() {
		return show_category_id;
	}


	public String getShow_name() {
		return show_name;
	}

	public HashMap<String, String> getShow_voucher_params() {
		return show_voucher_params;
	}
	
	public String getShow_voucher_params_as_string() {
		return new Gson().toJson(show_voucher_params);
	}

	public String getShow_voucher_template_id() {
		return show_voucher_template_id;
	}
	
	public String getSmall_thumb() {
		return getImage_json("small_thumb");
	}
	
	public String getSmall_thumbnail() {
		return getImage_json("small_thumbnail");
	}


	public String getSplash_url() {
		return splash_url;
	}


	public String getStream_url() {
		return stream_url;
	}


	public String getSummary() {
		return summary;
	}


	public String getThumbnail238_url() {
		return thumbnail238_url;
	}


	public String getThumbnail_url() {
		return thumbnail_url;
	}


	public String getTitle() {
		return title;
	}
	
	/**
	 * Boolean.parseBoolean returns true only for the text true in any letter case, so null, 1 or
	 * yes all give false; getFree returns the raw text instead.
	 */
	public boolean isFree() {
		return Boolean.parseBoolean(this.free);
	}



	public void setBroadcaster_id(String broadcaster_id) {
		this.broadcaster_id = broadcaster_id;
	}



	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}



	public void setEpg_url(String epg_url) {
		this.epg_url = epg_url;
	}


	public void setExternal_id(String external_id) {
		this.external_id = external_id;
	}


	public void setExternal_link(String external_link) {
		this.external_link = external_link;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public void setHqme(String hqme) {
		this.hqme = hqme;
	}

	public void setImages_json(String images_json) {
		this.images_json = images_json;
	}


	/**
	 * Keeps the passed map itself, not a copy, and accepts null, which the JSON getters then
	 * serialize as null.
	 */
	public void setItem_voucher_params(HashMap<String, String> item_voucher_params) {
		this.item_voucher_params = item_voucher_params;
	}

	public void setItem_voucher_template_id(String item_voucher_template_id) {
		this.item_voucher_template_id = item_voucher_template_id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}


	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public void setPreroll_url(String preroll_url) {
		this.preroll_url = preroll_url;
	}


	public void setSeason_category_id(String season_category_id) {
		this.season_category_id = season_category_id;
	}


	
	public void setSeason_name(String season_name) {
		this.season_name = season_name;
	}

	public void setSeason_voucher_params(HashMap<String, String> season_voucher_params) {
		this.season_voucher_params = season_voucher_params;
	}

	public void setSeason_voucher_template_id(String season_voucher_template_id) {
		this.season_voucher_template_id = season_voucher_template_id;
	}

	public void setShow_category_id(String show_category_id) {
		this.show_category_id = show_category_id;
	}

	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}

	public void setShow_voucher_params(HashMap<String, String> show_voucher_params) {
		this.show_voucher_params = show_voucher_params;
	}

	public void setShow_voucher_template_id(String show_voucher_template_id) {
		this.show_voucher_template_id = show_voucher_template_id;
	}

	public void setSplash_url(String splash_url) {
		this.splash_url = splash_url;
	}

	public void setStream_url(String stream_url) {
		this.stream_url = stream_url;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setThumbnail238_url(String thumbnail238_url) {
		this.thumbnail238_url = thumbnail238_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}



	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Lists every string field but leaves out the three voucher maps; getAllVouchersParams
		// shows those.
		return "APVodItem [thumbnail_url=" + thumbnail_url
				+ ", show_voucher_template_id=" + show_voucher_template_id
				+ ", summary=" + summary + ", duration=" + duration
				+ ", category_id=" + category_id + ", thumbnail238_url="
				+ thumbnail238_url + ", item_voucher_template_id="
				+ item_voucher_template_id + ", splash_url=" + splash_url
				+ ", free=" + free + ", title=" + title + ", show_name="
				+ show_name + ", external_id=" + external_id
				+ ", show_category_id=" + show_category_id + ", season_name="
				+ season_name + ", images_json=" + images_json
				+ ", external_link=" + external_link + ", latitude=" + latitude
				+ ", season_category_id=" + season_category_id + ", hqme="
				+ hqme + ", order_date=" + order_date + ", broadcaster_id="
				+ broadcaster_id + ", preroll_url=" + preroll_url
				+ ", season_voucher_template_id=" + season_voucher_template_id
				+ ", longtitude=" + longtitude + ", stream_url=" + stream_url
				+ ", epg_url=" + epg_url + "]";
	}

}
