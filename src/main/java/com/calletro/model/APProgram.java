/*
 * Plain holder for one guide program's schedule, image and live-state fields. APProgramsGuide
 * reads it to find the current, next and promoted programs and to group programs by start date.
 */
package com.calletro.model;

public class APProgram extends APModel {

	protected String channel_id;
	protected String ends_at;
	protected String image_id;
	protected boolean is_image_default;
	protected boolean is_skin_default;
	protected boolean is_splash_default;
	/**
	 * Kept as a string; APProgramsGuide reads it with Boolean.parseBoolean, so only "true" in any
	 * letter case marks a live program, unlike APModel.translateStringBoolean, which accepts only
	 * "1".
	 */
	protected String is_live;
	protected String live_image_url;
	protected String medium_url;
	protected String original_url;
	protected String preroll_id;
	protected String splash_id;
	/**
	 * Parsed by DateUtil.getOrderDate to find the next program and by StringUtil.parseOrderDate to
	 * build the per-date grouping key; its format is up to those helpers.
	 */
	protected String starts_at;
	protected String thumb_url;
	protected String updated_at;
	
	public APProgram() {}
	
	public String getChannel_id() {
		return channel_id;
	}

	public String getEnds_at() {
		return ends_at;
	}

	public String getImage_id() {
		return image_id;
	}
	
	public String getIs_live() {
		return is_live;
	}

	public String getLive_image_url() {
		return live_image_url;
	}
	
	public String getMedium_url() {
		return medium_url;
	}

	public String getOriginal_url() {
		return original_url;
	}
	
	public String getPreroll_id() {
		return preroll_id;
	}

	public String getSplash_id() {
		return splash_id;
	}

	public String getStarts_at() {
		return starts_at;
	}
	
	public String getThumb_url() {
		return thumb_url;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public boolean isIs_image_default() {
		return is_image_default;
	}

	public boolean isIs_skin_default() {
		return is_skin_default;
	}
	
	public boolean isIs_splash_default() {
		return is_splash_default;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setEnds_at(String ends_at) {
		this.ends_at = ends_at;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setIs_image_default(boolean is_image_default) {
		this.is_image_default = is_image_default;
	}
	
	public void setIs_live(String is_live) {
		this.is_live = is_live;
	}

	public void setIs_skin_default(boolean is_skin_default) {
		this.is_skin_default = is_skin_default;
	}
	
	public void setIs_splash_default(boolean is_splash_default) {
		this.is_splash_default = is_splash_default;
	}
	
	public void setLive_image_url(String live_image_url) {
		this.live_image_url = live_image_url;
	}
	
	public void setMedium_url(String medium_url) {
		this.medium_url = medium_url;
	}

	public void setOriginal_url(String original_url) {
		this.original_url = original_url;
	}

	public void setPreroll_id(String preroll_id) {
		this.preroll_id = preroll_id;
	}

	public void setSplash_id(String splash_id) {
		this.splash_id = splash_id;
	}

	public void setStarts_at(String starts_at) {
		this.starts_at = starts_at;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
	
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	
}
