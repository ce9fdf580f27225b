package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.identityservice.AISProperties;
import com.calletro.model.APModel;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ServerUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads one JSON document from queryUrl (GET, or POST when built with post=true) on a background
 * task and parses it with Gson into a new loader of the same class: the loader's own field names
 * are the JSON keys, e.g. {"vod_item":{...}}. The subclass hooks then get the parsed loader, and
 * the listener gets the bean of the parsed loader, or this loader's bean when the parsed one has
 * none (the hooks of some subclasses keep their result on this loader).
 *
 * The fields here are transient: Gson builds loaders nested inside models and also writes models
 * out, and these fields are no part of the JSON.
 */
public abstract class AsyncLoader {

	/** Standard query parameters that every admin API request carries. */
	private static final String UUID_PARAM = "uuid";
	private static final String BUCKET_ID_PARAM = "bucket_id";

	protected final transient String TAG = getClass().getSimpleName();

	protected transient String queryUrl;
	protected transient AsyncTaskListener asyncTaskListener;
	private transient boolean isPost;

	public AsyncLoader() {
	}

	public AsyncLoader(AsyncTaskListener asyncTaskListener) {
		this(asyncTaskListener, false);
	}

	public AsyncLoader(AsyncTaskListener asyncTaskListener, boolean post) {
		this.asyncTaskListener = asyncTaskListener;
		this.isPost = post;
	}

	/** The model this loader holds once loaded. */
	public abstract APModel getBean();

	/**
	 * Starts a new background load of queryUrl; each call starts its own task, so a loader may be
	 * loaded again (a retry, or a load that waited for something else).
	 */
	public void loadBean() {
		new LoadTask().execute();
	}

	/** Hook: gets the loader parsed from the response. */
	protected void onBeanLoaded(AsyncLoader loader) {
	}

	/** Hook: gets the loader parsed from the response. */
	protected void onDataLoaded(AsyncLoader loader) {
	}

	/** Hook: gets the loader parsed from the response. */
	protected void onLoaded(AsyncLoader loader) {
	}

	/** Hook: gets the loader parsed from the response. */
	protected void fillResponse(AsyncLoader loader) {
	}

	/**
	 * Asked first when a load fails; a loader that starts the load again returns true, and the
	 * listener then doesn't get this failure.
	 */
	public boolean retry(Exception e) {
		return false;
	}

	/** Adds the standard query and the given parameters (may be null) to url, values encoded. */
	protected String addQueryParams(String url, Map<String, String> params) {
		return prepareQueryURL(TAG, url, params);
	}

	public static String prepareQueryURL(String logTag, String url, Map<String, String> params) {
		return prepareQueryURL(logTag, url, params, true);
	}

	/**
	 * Adds the standard query (the device UUID and the bucket it belongs to, when the device has
	 * them) and the given parameters (may be null) to url. encode=false leaves the values as they
	 * are, for a POST: ServerUtil.doPost splits the query into form fields and encodes them there.
	 */
	public static String prepareQueryURL(String logTag, String url, Map<String, String> params, boolean encode) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		Context context = CustomApplication.getAppContext();
		String uuid = AccountAlertInfo.getUUID(context);
		if (!StringUtil.isEmpty(uuid)) {
			query.put(UUID_PARAM, uuid);
		}
		String bucketId = AppData.getProperty(AISProperties.PROPERTY_BUCKET_ID_KEY);
		if (!StringUtil.isEmpty(bucketId)) {
			query.put(BUCKET_ID_PARAM, bucketId);
		}
		if (params != null) {
			query.putAll(params);
		}

		StringBuilder result = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> param : query.entrySet()) {
			String value = param.getValue() == null ? "" : param.getValue();
			result.append(separator).append(param.getKey()).append('=').append(encode ? encodeValue(value) : value);
			separator = '&';
		}
		Log.d(logTag, "Query " + url + " " + query.keySet());
		return result.toString();
	}

	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * onTaskStart and the result run on the thread that started the load (the main thread); the
	 * request, the parsing and the hooks run in the background.
	 */
	private final class LoadTask extends AsyncTask<Void, Void, APModel> {
		private Exception exception;

		@Override
		protected void onPreExecute() {
			asyncTaskListener.onTaskStart();
		}

		@Override
		protected APModel doInBackground(Void... unused) {
			try {
				String json = isPost ? ServerUtil.doPost(queryUrl) : ServerUtil.doGet(queryUrl);
				AsyncLoader parsed;
				try {
					parsed = new Gson().fromJson(json, AsyncLoader.this.getClass());
				} catch (JsonParseException e) {
					throw new APException.APJsonParseException(e);
				}
				if (parsed == null) {
					throw new APException.APJsonParseException(new JsonParseException("Empty response from " + TAG));
				}
				onBeanLoaded(parsed);
				onDataLoaded(parsed);
				onLoaded(parsed);
				fillResponse(parsed);
				APModel bean = parsed.getBean();
				return bean != null ? bean : getBean();
			} catch (Exception e) {
				exception = e;
				return null;
			}
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void onPostExecute(APModel bean) {
			if (exception != null) {
				if (!retry(exception)) {
					asyncTaskListener.handleException(exception);
				}
			} else {
				asyncTaskListener.onTaskComplete(bean);
			}
		}
	}
}
