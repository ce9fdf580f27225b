/*
 * Holds an account's settings as read from JSON: ids, third-party keys, push and preload options,
 * ad providers, channels, and nested loaders for broadcasters and voucher templates. Most members
 * are plain getters and setters over protected fields. A few getters derive values: the
 * broadcaster and voucher-template getters unwrap each loader's bean into a fresh list, the
 * permissions getter splits a comma string, the preload type getter fills in a default, and the
 * template-id getter trims its list in place. The redeem URL and the voucher-params JSON are built
 * anew on each call rather than stored.
 */
package com.calletro.model;

import com.calletro.loader.json.APBroadcasterLoader;
import com.calletro.loader.json.APRedeemLoader;
import com.calletro.loader.json.APVoucherTemplateLoader;
import com.calletro.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class APAccount extends APModel {
	/**
	 * Flags such as use_balance, push_enabled and redeem_code_templates_exist are kept as strings;
	 * only redeem_code_templates_exist is turned into a boolean here, by hasRedeemCodeTemplates.
	 */
	protected String							secret_key, use_balance, system_analytics_account, flurry_account, facebook_app_id, twitter_consumer_key, twitter_consumer_secret, error_message, preload_url_exposure_time, redeem_code_templates_exist, push_enabled,
			push_engine, push_username, push_password, fb_permissions, itunes_id, web_preload_fallback;
	protected boolean							free, hqme_enabled;
	protected APPreloadURLType					preload_url_type;
	protected String							preload_url;
	protected List<String>						broadcaster_ids, channel_ids, subscription_voucher_template_ids;
	/**
	 * Broadcasters and voucher templates are stored as loaders, not models; getBroadcasters and
	 * getVoucherTemplates unwrap them on each call.
	 */
	protected List<APBroadcasterLoader>			broadcasters;
	protected List<APVoucherTemplateLoader>		voucher_templates;
	protected APSubscriptionVoucherParams		subscription_voucher_params;
	protected List<APChannel>	channels;
	protected List<APAdProvider>				ad_providers;
	protected int								rater_days, rater_uses;

	public List<APAdProvider> getAdProviders() {
		return ad_providers;
	}

	public List<String> getBroadcaster_ids() {
		return broadcaster_ids;
	}

	/**
	 * Builds a new list on every call by casting each loader's bean to APBroadcaster; a null list
	 * gives an empty result, and edits to the returned list do not reach this account.
	 */
	public List<APBroadcaster> getBroadcasters() {
		List<APBroadcaster> responses = new ArrayList<APBroadcaster>();
		if (broadcasters != null)
			for (APBroadcasterLoader loader : broadcasters)
				responses.add((APBroadcaster) loader.getBean());
		return responses;
	}

	public List<String> getChannel_ids() {
		return channel_ids;
	}

	public List<APChannel> getChannels() {
		return channels;
	}

	public String getError_message() {
		return error_message;
	}

	public String[] getFacebookPermissions() {
		// Starts from an empty array so the caller never gets null. For example "email,user_likes"
		// yields two entries, and "a,b," also yields two because String.split drops trailing empty
		// strings; spaces after commas are kept.
		String permissions[] = {};
		if (!StringUtil.isEmpty(fb_permissions))
			permissions = fb_permissions.split(",");
		return permissions;
	}

	public String getFacebook_app_id() {
		return facebook_app_id;
	}

	public String getFlurry_account() {
		return flurry_account;
	}

	public boolean getHqme_enabled() {
		return hqme_enabled;
	}

	public String getItunes_id() {
		return itunes_id;
	}

	public String getPreload_url() {
		return preload_url;
	}

	public String getPreload_url_exposure_time() {
		return preload_url_exposure_time;
	}

	/**
	 * Replaces a null type with None and stores it, so after the first call the field itself holds
	 * None; toString reads the field directly and shows null until then.
	 */
	public APPreloadURLType getPreload_url_type() {
		if (preload_url_type == null)
			preload_url_type = APPreloadURLType.None;
		return preload_url_type;
	}

	public String getPush_enabled() {
		return push_enabled;
	}

	public String getPush_engine() {
		return push_engine;
	}

	public String getPush_password() {
		return push_password;
	}

	public String getPush_username() {
		return push_username;
	}

	public int getRater_days() {
		return rater_days;
	}

	public int getRater_uses() {
		return rater_uses;
	}

	/**
	 * Creates a throwaway APRedeemLoader from this account's id on each call and returns the URL
	 * it reports; nothing is cached.
	 */
	public String getRedeemUrl() {
		return new APRedeemLoader(null, getId()).getRedeemURl();
	}

	public String getRedeem_code_templates_exist() {
		return redeem_code_templates_exist;
	}

	public String getSecret_key() {
		return secret_key;
	}

	public APSubscriptionVoucherParams getSubscription_voucher_params() {
		return subscription_voucher_params;
	}

	/**
	 * Gson uses the field names as JSON keys; a null params object serializes as the text null,
	 * and null string fields inside it are left out under Gson's default settings.
	 */
	public String getSubscription_voucher_paramsJson() {
		return new Gson().toJson(subscription_voucher_params);
	}

	/**
	 * Trims every entry and writes it back into the stored list, so the stored ids change on the
	 * first read. The list must allow set and hold no null entries; set is not a structural
	 * change, so it does not disturb the for-each iteration over an ArrayList.
	 */
	public List<String> getSubscription_voucher_template_ids() {
		if (subscription_voucher_template_ids != null) {
			int i = 0;
			for (String string : subscription_voucher_template_ids) {
				subscription_voucher_template_ids.set(i, string.trim());
				i++;
			}
		}
		return subscription_voucher_template_ids;
	}

	public String getSystem_analytics_account() {
		return system_analytics_account;
	}

	public String getTwitter_consumer_key() {
		return twitter_consumer_key;
	}

	public String getTwitter_consumer_secret() {
		return twitter_consumer_secret;
	}

	public String getUse_balance() {
		return use_balance;
	}

	/**
	 * Unwraps loaders the same way getBroadcasters does; each loader's getBean picks its first
	 * non-null template field, so a loader with all four unset adds a null entry.
	 */
	public List<APVoucherTemplate> getVoucherTemplates() {
		List<APVoucherTemplate> responses = new ArrayList<APVoucherTemplate>();
		if (voucher_templates != null)
			for (APVoucherTemplateLoader loader : voucher_templates)
				responses.add((APVoucherTemplate) loader.getBean());
		return responses;
	}

	public String getWeb_preload_fallback() {
		return web_preload_fallback;
	}

	public boolean isFree() {
		return free;
	}

	public final boolean hasRedeemCodeTemplates() {
		// Boolean.valueOf is true only for "true" in any letter case: "TRUE" gives true, while
		// "yes", "1" or null give false.
		return Boolean.valueOf(getRedeem_code_templates_exist());
	}

	public void setAdProviders(List<APAdProvider> adPoviders) {
		ad_providers = adPoviders;
	}

	public void setBroadcaster_ids(List<String> broadcaster_ids) {
		this.broadcaster_ids = broadcaster_ids;
	}

	public void setBroadcasters(List<APBroadcasterLoader> broadcasters) {
		this.broadcasters = broadcasters;
	}

	public void setChannel_ids(List<String> channel_ids) {
		this.channel_ids = channel_ids;
	}

	public void setChannels(List<APChannel> channels) {
		this.channels = channels;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	/**
	 * Stores the raw comma-separated text; getFacebookPermissions splits it on each read.
	 */
	public void setFacebookPermissions(String facebook_permissions) {
		fb_permissions = facebook_permissions;
	}

	public void setFacebook_app_id(String facebook_app_id) {
		this.facebook_app_id = facebook_app_id;
	}

	public void setFlurry_account(String flurry_account) {
		this.flurry_account = flurry_account;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public void setHqme_enabled(boolean hqme_enabled) {
		this.hqme_enabled = hqme_enabled;
	}

	public void setItunes_id(String itunes_id) {
		this.itunes_id = itunes_id;
	}

	public void setPreload_url(String preload_url) {
		this.preload_url = preload_url;
	}

	public void setPreload_url_exposure_time(String preload_url_exposure_time) {
		this.preload_url_exposure_time = preload_url_exposure_time;
	}

	public void setPreload_url_type(APPreloadURLType preload_url_type) {
		this.preload_url_type = preload_url_type;
	}

	public void setPush_enabled(String push_enabled) {
		this.push_enabled = push_enabled;
	}

	public void setPush_engine(String push_engine) {
		this.push_engine = push_engine;
	}

	public void setPush_password(String push_password) {
		this.push_password = push_password;
	}

	public void setPush_username(String push_username) {
		this.push_username = push_username;
	}

	public void setRater_days(int rater_days) {
		this.rater_days = rater_days;
	}

	public void setRater_uses(int rater_uses) {
		this.rater_uses = rater_uses;
	}

	public void setRedeem_code_templates_exist(String redeem_code_templates_exist) {
		this.redeem_code_templates_exist = redeem_code_templates_exist;
	}

	public void setSecret_key(String secret_key) {
		this.secret_key = secret_key;
	}

	public void setSubscription_voucher_params(APSubscriptionVoucherParams subscription_voucher_params) {
		this.subscription_voucher_params = subscription_voucher_params;
	}

	public void setSubscription_voucher_template_ids(List<String> subscription_voucher_template_ids) {
		this.subscription_voucher_template_ids = subscription_voucher_template_ids;
	}

	public void setSystem_analytics_account(String system_analytics_account) {
		this.system_analytics_account = system_analytics_account;
	}

	public void setTwitter_consumer_key(String twitter_consumer_key) {
		this.twitter_consumer_key = twitter_consumer_key;
	}

	public void setTwitter_consumer_secret(String twitter_consumer_secret) {
		this.twitter_consumer_secret = twitter_consumer_secret;
	}

	public void setUse_balance(String use_balance) {
		this.use_balance = use_balance;
	}

	public void setVoucher_templates(List<APVoucherTemplateLoader> voucher_templates) {
		this.voucher_templates = voucher_templates;
	}

	public void setWeb_preload_fallback(String web_preload_fallback) {
		this.web_preload_fallback = web_preload_fallback;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out channels, ad providers, rater settings, error_message,
		// fb_permissions, the Twitter and Flurry values and the subscription voucher params;
		// loader lists print through their own toString.
		return "APAccount [secret_key=" + secret_key + ", broadcasters=" + broadcasters + ", broadcaster_ids=" + broadcaster_ids + ", channel_ids=" + channel_ids + ", use_balance="
				+ use_balance + ", free=" + free + ", hqme_enabled=" + hqme_enabled + ", voucher_templates=" + voucher_templates
				+ ", subscription_voucher_template_ids=" + subscription_voucher_template_ids + ", preload_url=" + preload_url + ", preload_url_type=" + preload_url_type
				+ ", preload_url_exposure_time=" + preload_url_exposure_time + ", system_analytics_account=" + system_analytics_account + ", facebook_app_id=" + facebook_app_id
				+ ", push_enabled=" + push_enabled + ", push_username=" + push_username + ", push_password=" + push_password + ", push_engine=" + push_engine
				+ ", web_preload_fallback=" + web_preload_fallback +", itunes_id="+itunes_id+", redeem_code_templates_exist="+redeem_code_templates_exist +"]";
	}

	/**
	 * Holds the parameters serialized by getSubscription_voucher_paramsJson; with Gson's default
	 * naming the keys are the field names, and an unset timestamp or voucher_domain_id is written
	 * as 0.
	 */
	public static class APSubscriptionVoucherParams {
		protected String debug_mode;
		protected String sig, voucher_domain_type;
		protected long timestamp;
		protected int voucher_domain_id;

		public String getDebug_mode() {
			return debug_mode;
		}

		public String getSig() {
			return sig;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public int getVoucher_domain_id() {
			return voucher_domain_id;
		}

		public String getVoucher_domain_type() {
			return voucher_domain_type;
		}

		public void setDebug_mode(String debug_mode) {
			this.debug_mode = debug_mode;
		}

		public void setSig(String sig) {
			this.sig = sig;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public void setVoucher_domain_id(int voucher_domain_id) {
			this.voucher_domain_id = voucher_domain_id;
		}

		public void setVoucher_domain_type(String voucher_domain_type) {
			this.voucher_domain_type = voucher_domain_type;
		}

	}

}
