/*
 * Holds an end user's account profile (disk size, time balance, favorites, vouchers) and keeps its
 * favorite ids in step with the server. Favorite ids are kept twice: favorite_ids is the
 * comma-joined string last received from the server, and favoriteIds is a client list parsed from
 * it on first use by loadFavoriteIds. Server updates go through UpdateTask, which posts a prepared
 * URL on a background thread, overwrites this profile's fields from the JSON response, and then
 * fires a broker notification. The public add and remove methods change only local state, while
 * the private ones also post each change.
 */
package com.calletro.model;

import android.os.AsyncTask;

import com.calletro.app.CustomApplication;
import com.calletro.loader.json.APEndUserProfileLoader;
import com.calletro.loader.json.APVoucherLoader;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ServerUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AsyncLoader;

public class APEndUserProfile extends APModel {

	/**
	 * Path template shared by the C2C and in-app purchase URL builders; both placeholders are
	 * replaced before use, and String.replace throws on a null accountId, so setAccountId must be
	 * called before any URL is built.
	 */
	public final static String VERIFY_C2C_TRANSACTION = 
			"v{{api_version}}/accounts/{{account_id}}/c2c_purchases.json";
	
	public final static String ADD_FAVORITE_URI =
			"v{{api_version}}/accounts/{{account_id}}/end_user_profiles/0/add_favorites.json";
	public final static String REMOVE_FAVORITE_URI =
			"v{{api_version}}/accounts/{{account_id}}/end_user_profiles/0/remove_favorites.json";
	
	protected String disk_size;
	protected String favorite_ids;
	protected String time_balance;
	/**
	 * Item list kept in step with favoriteIds by addFavorite and removeFavorite; a server response
	 * replaces it as a whole.
	 */
	protected ArrayList<APVodItem> favorites;
	protected List<APVoucherLoader> vouchers;
	
	/**
	 * Null means not yet parsed from favorite_ids; isDirty treats null as having no local changes.
	 */
	protected ArrayList<String> favoriteIds;
	
	private String accountId;
	
	public APEndUserProfile() {
		favorites = new ArrayList<APVodItem>(0);
		favoriteIds = null;
	}

	private String buildInAppPurchaseUrl(final String data, final String signature) {
		/* Build the URL */
		String queryUrl = CustomApplication.getHostBaseUrl() + 
				VERIFY_C2C_TRANSACTION.replace("{{api_version}}", "12")
					.replace("{{account_id}}", accountId);
		
		/* Add the parameters and their values */
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("google_checkout_purchase[inapp_data]", data);
		parameters.put("google_checkout_purchase[inapp_signature]", signature);
		
		queryUrl = AsyncLoader.prepareQueryURL("APEndUserProfile update ", queryUrl, parameters, false);
		return queryUrl;
	}

	private String buildFavoritesUpdateUrl(final boolean isAdd, final String ids) {
		
		/* Build the URL */
		String queryUrl = CustomApplication.getHostBaseUrl() + 
				(isAdd ? ADD_FAVORITE_URI : REMOVE_FAVORITE_URI).replace("{{api_version}}", "12")
					.replace("{{account_id}}", accountId);
		
		/* Add the parameters and their values */
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ids", ids);
		
		queryUrl = AsyncLoader.prepareQueryURL("APEndUserProfile update ", queryUrl, parameters);
		return queryUrl;
	}

	private synchronized void syncFavorites() {
		/* Synch server and client side favorites */
		
		if(favoriteIds != null) {
			// Server ids missing from the client list are removed and client ids missing on the
			// server are added; e.g. server "1,2,3" and client [2,3,4] give needRemove [1] and
			// needAdd [4].
			ArrayList<String> serverFavorites = StringUtil.parseToArrayList(favorite_ids, ",");
			ArrayList<String> needAdd = new ArrayList<String>();
			ArrayList<String> needRemove = new ArrayList<String>();

			for(String serverFav : serverFavorites) {
				if(!favoriteIds.contains(serverFav)) {
					needRemove.add(serverFav);
				}
			}
			
			for(String clientFav : favoriteIds) {
				if(!serverFavorites.contains(clientFav)) {
					needAdd.add(clientFav);
				}
			}
			
			// Each post is skipped when its list is empty, so a profile already in step sends
			// nothing.
			if(needAdd.size() > 0) {
				String url = buildFavoritesUpdateUrl(true, StringUtil.concatString(needAdd, ","));
				new UpdateTask().execute(url);
			}
			
			if(needRemove.size() > 0) {
				String url = buildFavoritesUpdateUrl(false, StringUtil.concatString(needRemove, ","));
				new UpdateTask().execute(url);
			}
			
		}
		
		
	}
	
	private synchronized void addFavoriteId(String id) {
		// Parsing first ensures favoriteIds is non-null; an id already present posts nothing.
		loadFavoriteIds();
		
		if(!favoriteIds.contains(id)) {
			favoriteIds.add(id);
			String url = buildFavoritesUpdateUrl(true, id);
			new UpdateTask().execute(url);
		}
	}
	
	/**
	 * Builds the same request as buildC2CPurchaseUrl and posts it at once; the sandbox parameter
	 * is sent only when true.
	 */
	private synchronized void verifyC2CTransaction(
			final String identifier, final String referenceCode, final String approvalCode,
			final boolean isSandbox) {
		
		/* Build the URL */
		String queryUrl = CustomApplication.getHostBaseUrl() + 
				VERIFY_C2C_TRANSACTION.replace("{{api_version}}", "12")
					.replace("{{account_id}}", accountId);
		
		/* Add the parameters and their values */
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("c2c_purchase[identifier]", identifier);
		parameters.put("c2c_purchase[reference_code]", referenceCode);
		parameters.put("c2c_purchase[approval_code]", approvalCode);
		
		if(isSandbox) {
			parameters.put("c2c_purchase[sandbox]", "1");
		}
		
		queryUrl = AsyncLoader.prepareQueryURL("APEndUserProfile update ", queryUrl, parameters, false);
		
		new UpdateTask().execute(queryUrl);
		
	}	

	private String buildC2CPurchaseUrl(final String identifier, 
			final String referenceCode, 
			final String approvalCode, final boolean isSandbox) {
		
		/* Build the URL */
		String queryUrl = CustomApplication.getHostBaseUrl() + 
				VERIFY_C2C_TRANSACTION.replace("{{api_version}}", "12")
					.replace("{{account_id}}", accountId);
		
		/* Add the parameters and their values */
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("c2c_purchase[identifier]", identifier);
		parameters.put("c2c_purchase[reference_code]", referenceCode);
		parameters.put("c2c_purchase[approval_code]", approvalCode);
		
		if(isSandbox) {
			parameters.put("c2c_purchase[sandbox]", "1");
		}
		
		queryUrl = AsyncLoader.prepareQueryURL("APEndUserProfile update ", queryUrl, parameters, false);
		return queryUrl;
	}

	private synchronized void loadFavoriteIds() {
		// Parses only once, so later server overwrites of favorite_ids do not replace the client
		// list.
		if(favoriteIds == null) {
			favoriteIds = StringUtil.parseToArrayList(favorite_ids, ",");
		}
	}

	private synchronized void removeFavoriteId(String id) {
		loadFavoriteIds();
		
		if(favoriteIds.contains(id)) {
			favoriteIds.remove(id);
			String url = buildFavoritesUpdateUrl(false, id);
			new UpdateTask().execute(url);
		}
	}
	
	/**
	 * Appends the id and the item together, without any server call.
	 */
	public final synchronized void addFavorite(final APVodItem vodItem) {
		loadFavoriteIds();
		
		final String id  = vodItem.getId();
		if(!favoriteIds.contains(id)) {			
			this.favoriteIds.add(id);
			this.favorites.add(vodItem);
			
			favorite_ids = StringUtil.concatString(favoriteIds, ","); // so synchronization won't be performed
		}
	}
	
	public final synchronized void removeFavorite(final APVodItem vodItem) {
		loadFavoriteIds();

		final String id = vodItem.getId();
		if(favoriteIds.contains(id)) {
			favoriteIds.remove(id);
			// Linear scan for the first item with this id; if none matches, i ends at favCount and
			// only the id is removed.
			int favCount = favorites.size();
			int i = 0;
			for(; i < favCount; ++i) {				
				if(id.equals(favorites.get(i).getId())) {
					break;
				}
			}
			
			if(i < favCount) {
				// remove at index
				favorites.remove(i);
			}
			
			// Rebuilt from the client list so isDirty sees no difference.
			favorite_ids = StringUtil.concatString(favoriteIds, ",");
		}
	}
	
	public String getDisk_size() {
		return disk_size;
	}
	
	/**
	 * @return the favoriteIds
	 */
	public ArrayList<String> getFavoriteIds() {
		// Returns the live list, so a caller's edits change this profile's state.
		loadFavoriteIds();
		return favoriteIds;
	}
		
	public ArrayList<APVodItem> getFavorites() {
		// Orders favorites by the id list saved in preferences: saved ids come first in saved
		// order, then the rest in current order; e.g. items [A,B,C] with saved "C,A" give [C,A,B].
		// With no saved ids the field itself is returned.
		ArrayList<APVodItem> preferredList = this.favorites;
		ArrayList<String> sortedList = getSortedFavoritesList();
		if(sortedList.size() > 0) {
			HashMap<String, APVodItem> sortedTable = new HashMap<String, APVodItem>(this.favorites.size());
			for(APVodItem vodItem : this.favorites) {
				sortedTable.put(vodItem.getId(), vodItem);
			}

			preferredList = new ArrayList<APVodItem>(this.favorites.size());
			APVodItem temp = null;
			
			for(String vodId : sortedList) {
				// Removing marks an item as placed, so the next loop picks only items the saved
				// order left out; saved ids without a matching item are skipped.
				temp = sortedTable.remove(vodId);
				if(temp != null) {
					preferredList.add(temp);
				}
			}
			
			for(APVodItem vodItem : this.favorites) {
				if(sortedTable.containsKey(vodItem.getId())) {
					preferredList.add(vodItem);
				}
			}
			
		}
		
		return preferredList;
	}

	/**
	 * @return the sortedFavoritesList
	 */
	public ArrayList<String> getSortedFavoritesList() {
		// Read from the favListSorted preference on every call, with an empty default.
		return StringUtil.parseToArrayList(
				PreferenceUtil.getInstance(
						CustomApplication.getAppContext())
							.getStringPref("favListSorted", ""), 
								",");
	}
	
	public String getTime_balance() {
		return time_balance;
	}
	
	public ArrayList<APVoucher> getVouchers() {
		ArrayList<APVoucher> voucherList = new ArrayList<APVoucher>();
		
		// A null vouchers field yields a new empty list.
		if(vouchers != null) {
			for(APVoucherLoader voucherLoader : vouchers) {
				voucherList.add(voucherLoader.voucher);
			}
		}
		
		return voucherList;
	}
	
	/**
	 * Compares server and client ids as sets, size first; e.g. server "1,2" and client [2,1] are
	 * clean, while server "1,1" and client [1,2] are dirty through the second loop.
	 */
	public boolean isDirty() {
		boolean isDirty = false;
		if(favoriteIds != null) {
			ArrayList<String> serverFavorites = StringUtil.parseToArrayList(favorite_ids, ",");
			if(serverFavorites.size() == favoriteIds.size()) {
				for(String serverFav : serverFavorites) {
					if(!favoriteIds.contains(serverFav)) {
						isDirty = true;
						break;
					}
					
				}
				
				if (!isDirty) {
					for(String clientFav : favoriteIds) {
						if(!serverFavorites.contains(clientFav)) {
							isDirty = true;
							break;
						}
						
					}
				}
				
			}
			else {
				isDirty = true;
			}
			
		}
		
		return isDirty;
	}
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public void setDisk_size(String disk_size) {
		this.disk_size = disk_size;
	}
	
	/**
	 * @param favoriteIds the favoriteIds to set
	 */
	public void setFavoriteIds(ArrayList<String> favoriteIds) {
		this.favoriteIds = favoriteIds;
	}
	
	public void setFavorites(ArrayList<APVodItem> favorites) {
		this.favorites = favorites;
	}

	/**
	 * @param sortedFavoritesList the sortedFavoritesList to set
	 */
	public void setSortedFavoritesList(ArrayList<String> sortedFavoritesList) {
		PreferenceUtil.getInstance(
				CustomApplication.getAppContext())
					.setStringPref("favListSorted", 
								StringUtil.concatString(sortedFavoritesList, ","));
		// Adopts the same list object as the client ids, so later add and remove calls change the
		// caller's list too.
		this.favoriteIds = sortedFavoritesList;
	}
	
	public void setTime_balance(String time_balance) {
		this.time_balance = time_balance;
	}
	
	public void setVouchers(ArrayList<APVoucherLoader> vouchers) {
		this.vouchers = vouchers;
	}
	
	final class UpdateTask extends AsyncTask<String, Void, Boolean> {
		private Exception exception = null;

		/**
		 * Response fields are written onto this enclosing profile.
		 */
		private APEndUserProfile owner = APEndUserProfile.this;
		
		@Override
		protected final Boolean doInBackground(final String... parameters) {
			return fetchProfile(parameters);
		}
  
	    @Override
	    protected final void onPostExecute(final Boolean result) {
	    	fireNotification();
	    }
	    
		private Boolean fetchProfile(final String ... parameters) {
		
			boolean isSuccess = false;			
			
			try {				
				// Runs on the AsyncTask background thread; only APConnectionException is caught
				// and kept for the notification.
				String json = ServerUtil.doPost(parameters[0]);
				{
					APEndUserProfileLoader loader = new Gson().fromJson(json, APEndUserProfileLoader.class);
					APEndUserProfile profile = loader.end_user_profile;
					// favoriteIds is left alone, so local edits survive and isDirty compares them
					// with the new favorite_ids.
					owner.disk_size = profile.disk_size;
					owner.favorite_ids = profile.favorite_ids;
					owner.time_balance = profile.time_balance;
					owner.favorites = profile.favorites;
					owner.vouchers = profile.vouchers;
				}
				
				isSuccess = true;
			} catch (APException.APConnectionException e) {
				exception = e;
				isSuccess = false;
			}
	
			return isSuccess;
		}
		
		private void fireNotification() {
			// Runs on the UI thread after the post; the exception is null on success.
			APMessageBroker.getInstance()
				.fireNotificationsByType(
						268435458, exception);
		}
    }
}
