package com.calletro.identityservice.loader;

import android.content.Context;

import com.calletro.identityservice.AISProperties;
import com.calletro.model.APModel;
import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import unnamed.MissingUUIDSeedException;
import unnamed.UUIDBean;
import unnamed.AsyncLoader;
import unnamed.AccountAlertInfo;

/**
 * The Class APUUIDCreateRequest.
 */
public class APUUIDCreateRequest extends AsyncLoader
{

	public static final String UUID_REQUEST_URI = "buckets/{{bucket_id}}/devices.json";

	/** New UUID.
	 */
	protected String id;

	/** New UUID token.
	 */
	protected String token;

	/** Platform dynamic context.
	 */
	private transient Context context;

	/** UUID bean that holds the new UUID and its token */
	private transient UUIDBean uuidBean;

	/** The indicator that the seed for UUID creating is exist.
	 */
	private transient boolean uuidSeedFound;

	/**
	 * Instantiates a new UUID create request.
	 *
	 * @param context Platform dynamic context.
	 * @param asyncTaskListener Async task listener.
	 * @param bucketId bucket Id.
	 */
	public APUUIDCreateRequest(final Context context, final AsyncTaskListener<UUIDBean> asyncTaskListener, final String bucketId)
	{
		super(asyncTaskListener, true);
		this.context = context;
		this.queryUrl = AISProperties.AIS_HOST_URL + UUID_REQUEST_URI;
		this.queryUrl = this.queryUrl.replace("{{bucket_id}}", bucketId);
		this.queryUrl += "?" + AISProperties.URL_DEVICE_MODEL_KEY + "=" + OSUtil.getDeviceModel();
		this.queryUrl += "&" + AISProperties.URL_OS_TYPE_KEY + "=" + AISProperties.URL_OS_TYPE_VALUE;
		this.queryUrl += "&" + AISProperties.URL_OS_VERSION_KEY + "=" + OSUtil.getAPIVersion();
		this.queryUrl += "&" + AISProperties.URL_BUNDLE_KEY + "=" + OSUtil.getPackageName(context);
		this.queryUrl += "&" + AISProperties.URL_BUNDLE_VERSION_KEY + "=" + OSUtil.getAppVersion(context);

		String uuidSeed = AccountAlertInfo.getUUIDSeed(context);
		// Recorded so that loadBean can refuse to send a request without a seed.
		this.uuidSeedFound = (null != uuidSeed);
		// Concatenation appends "null" when there is no seed, but loadBean never sends such a URL.
		this.queryUrl += "&" + AISProperties.URL_UUID_KEY + "=" + uuidSeed;
	}

	@Override
	protected final void onDataLoaded(final AsyncLoader theApLoadTask)
	{
		APUUIDCreateRequest uuidRequest = ((APUUIDCreateRequest) theApLoadTask);
		String uuidToPersist = uuidRequest.id;
		String tokenToPersist = uuidRequest.token;

		// The new UUID and token are persisted before the bean is built, and the bean holds the
		// same values.
		AccountAlertInfo.setUUID(context, uuidToPersist);
		AccountAlertInfo.setDeviceAuthToken(context, tokenToPersist);

		this.uuidBean = new UUIDBean(uuidToPersist, tokenToPersist);
	}

	@Override
	public APModel getBean()
	{
		// Null until onDataLoaded has run.
		return this.uuidBean;
	}

	@Override
	public void loadBean()
	{
		// Without a seed no request is made, and the listener gets a MissingUUIDSeedException
		// instead.
		if (this.uuidSeedFound)
		{
			super.loadBean();
		}
		else
		{
			this.asyncTaskListener.handleException(new MissingUUIDSeedException());
		}
	}

	/**
	 * Post.
	 */
	public void post()
	{
		loadBean();
	}
}
