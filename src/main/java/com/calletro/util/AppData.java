package com.calletro.util;

import com.calletro.analytics.AnalyticsAgent;
import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;
import com.calletro.model.APAccount;
import com.calletro.model.APAdProvider;
import com.calletro.model.APAdProviderType;
import com.calletro.model.APVoucherTemplate;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;

/**
 * This class is used to hold information that persists for the lifetime of the
 * application, this includes for example the account file, voucher code templates,
 * analytics agents.  
 */
@Keep@KeepPublicClassMemberNames
public class AppData {
	
	/**
	 * Created eagerly when the class loads. account stays null until setAccount, so static helpers
	 * that read it throw NullPointerException before then.
	 */
	private static AppData instance = new AppData();
	
	APAccount account;
	private HashMap<String, APVoucherTemplate> voucherTemplates;
	private LinkedList<AnalyticsAgent> analyticsAgents;
	
	private AppData(){
	}
	
	public static AppData getInstace() {
		return instance;
	}

	public static APAdProvider getAdProvider(APAdProviderType type) {
		List<APAdProvider> adProviders = getInstace().getAccount().getAdProviders();
		if(adProviders == null){
			return null;
		}
		// The first provider of the requested type wins; the result is null when there is no match
		// or no list.
		for (APAdProvider extraEntry : adProviders) {
			if(type.equals(extraEntry.getType())){
				return extraEntry;
			}
		}
		return null;
	}

	public static LinkedList<AnalyticsAgent> getAnalyticsAgentList() {
		return getInstace().getAnalyticsAgents();
	}

	public static APVoucherTemplate getVoucherTemplate(String type) {
		if (null == type) {
			return null;
		}
		AppData appData = getInstace();
		return appData.getVoucher(type);
	}


	public static boolean isApplicationFree() {
		return getInstace().getAccount().isFree();
	}

	public static void reset() {
		// Replaces the singleton; references obtained earlier from getInstace keep the old state.
		instance = new AppData();
	}

	public void addVoucherTemplate(APVoucherTemplate template) {
		// Needs the map that setAccount creates; a repeated id replaces the earlier template.
		voucherTemplates.put(template.getId(), template);
	}

	public APAccount getAccount() {
		return account;
	}

	public LinkedList<AnalyticsAgent> getAnalyticsAgents() {
		return analyticsAgents;
	}

	public String getRedeemUrl() {
		return account.getRedeemUrl();
	}

	public APVoucherTemplate getVoucher(String key){
		return voucherTemplates != null ? voucherTemplates.get(key) : null;
	}

	public Boolean isRedeem() {
		return Boolean.valueOf(account.getRedeem_code_templates_exist());
	}

	public void setAccount(APAccount account) {
		this.account = account;
		List<APVoucherTemplate> templates = account.getVoucherTemplates();
		if (templates != null) {
			// Created only when the account lists templates; until a map exists, getVoucher
			// returns null for every key.
			voucherTemplates = new HashMap<String, APVoucherTemplate>();
			for (APVoucherTemplate template : templates) {
				addVoucherTemplate(template);
			}
		}		
		this.analyticsAgents = AnalyticsAgentUtil.initAgentList(account);
	}
	
	/**
	 * Sets the value of a specified property.
	 * @param key the property key
	 * @param value the property value to set
	 */
	public static void setProperty(String key, String value){
		CustomApplication.properties.setProperty(key, value);
	}
	
	/**
	 * Returns the value of the specified property.
	 * @param key the property key
	 * @return the value of the property, or null
	 * if a value isn't found
	 */
	public static String getProperty(String key){
	return CustomApplication.properties.getProperty(key);
	}
	
	/**
	 * Returns the boolean value of the specified property. If
	 * the value isn't found, returns the false.
	 * @param key the property key
	 * @return the boolean value of the property, or false
	 * if a value isn't found or wasn't stated in the property file.
	 */
	public static boolean getBooleanProperty(String key) {
		String value = getProperty(key);
		if ( StringUtil.isEmpty(value) ){
			return false;
		}
		// Only "true", ignoring case and surrounding spaces, gives true: " TRUE " is true, while
		// "yes" or "1" is false.
		return Boolean.parseBoolean(value.trim());
	}
}
