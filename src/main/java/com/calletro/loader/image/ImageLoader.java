package com.calletro.loader.image;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ServerUtil;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;

/**
 * Loads the images of the given {@link ImageHolder}s in the background and reports the result to a listener.
 * Loading is retried on connection timeouts and socket errors.
 */
@Keep
@KeepPublicClassMemberNames
public class ImageLoader
{

	/**
	 * The Class ImageHolder.<br/><br/>
	 * A POJO that holds the image details.
	 */
	@Keep
	@KeepPublicClassMemberNames
	public static class ImageHolder
	{
		private String title;
		/** URL of image. */
		private String url;
		/** Extension Mapping. */
		private HashMap<String, String> extensions;
		/** Once the image is loaded its set in this variable below. */
		Drawable drawable;
		/** This ID is internal to the Loader and used to assign a newly loaded image to where it came from. */
		String imageId;

		/**
		 * Creates new Image Holder with the given url and sets the other fields as empty
		 *
		 * @param url URL of image
		 */
		public ImageHolder(String url)
		{
			// Title and image ID are set to empty strings. The adapters key their caches by image
			// ID, so give such holders a distinct ID with setImageId.
			this("", "", url);
		}

		/**
		 * Creates new Image Holder with the given params.
		 *
		 * @param title Image title
		 * @param imageId Image ID internal to the loader
		 * @param url URL of image
		 */
		public ImageHolder(String title, String imageId, String url)
		{
			this.title = title;
			this.imageId = imageId;
			this.url = url;
		}

		/**
		 * The getter method for Drawable representation of the Image.
		 *
		 * @return drawable Drawable representation of the Image.
		 */
		public Drawable getDrawable()
		{
			return this.drawable;
		}

		/**
		 * Returns the extension stored for the given key.
		 *
		 * @param key the key to the extension to be returned
		 * @return extension of the image corresponding the given key
		 */
		public String getExtension(String key)
		{
			// The extensions map is created lazily, so before any setExtension every key returns
			// null.
			return (null == this.extensions ? null : this.extensions.get(key));
		}

		/**
		 * The getter method for image ID.
		 *
		 * @return imageId The ID of the image that can uniquely identify this image from the other images handled by the current {@link ImageLoader} instance
		 */
		public String getImageId()
		{
			return this.imageId;
		}

		/**
		 * The getter method for image title.
		 *
		 * @return title The title of the image
		 */
		public String getTitle()
		{
			return this.title;
		}

		/**
		 * The getter method for image URL.
		 *
		 * @return url The URL of the image
		 */
		public String getUrl()
		{
			return this.url;
		}

		/**
		 * The setter method for Drawable representation of the image.<br/>
		 * Sets the {@link Drawable} corresponding to {@link #drawable} which is the Drawable representation for this image
		 *
		 * @param drawable a Drawable representation of the image
		 */
		public void setDrawable(Drawable drawable)
		{
			this.drawable = drawable;
		}

		/**
		 * Stores the extension for the given key.<br/>
		 *
		 * @param key the key for this extension
		 * @param value the extension
		 */
		public void setExtension(String key, String value)
		{
			// Created on first use. Putting an existing key replaces its value.
			if (null == this.extensions)
			{
				this.extensions = new HashMap<String, String>();
			}
			this.extensions.put(key, value);
		}

		/**
		 * The setter method for the image ID which uniquely identifies the image internal to this ImageLoader.<br/>
		 * Sets the image ID to {@link #imageId}.
		 *
		 * @param imageId The image ID which uniquely identifies the image internal to this ImageLoader
		 */
		public void setImageId(String imageId)
		{
			this.imageId = imageId;
		}

		/**
		 * The setter method for title of the image.<br/>
		 * Sets the title to {@link #title} which is the title associated with this image holder
		 *
		 * @param title Title of the image associated with this image holder
		 */
		public void setTitle(String title)
		{
			this.title = title;
		}

		/**
		 * The setter method for URL of the image.<br/>
		 * Sets the URL to {@link #url} which is the URL associated with this image holder and corresponds to an image resource
		 *
		 * @param url The URL of the image associated with this image holder
		 */
		public void setUrl(String url)
		{
			this.url = url;
		}
	}

	/**
	 * This class handles loading the images in a separate worker thread and then reporting back to the {@link ImageLoader}.
	 */
	final class ImageLoadTask extends AsyncTask<String, Void, ImageHolder[]>
	{
		/** The outer {@link ImageLoader} instance which created this {@link ImageLoadTask} instance. */
		private ImageLoader outerLoaderInstance;

		private ImageLoadTask()
		{
			// Captures the loader, which owns the holders, listener, error and retry count.
			this.outerLoaderInstance = ImageLoader.this;
		}

		/**
		 * Notifies the observer(completion of task) with the result that may be images or an exception.
		 */
		private void notifyResult(ImageHolder[] result)
		{
			// A null result means loadImages caught a connection error and stored it in error.
			if (null == result)
			{
				// Only timeouts and socket errors are retried. Once retriesLeft reaches 0,
				// retryLoad passes the error to the listener.
				if (this.outerLoaderInstance.error.getRootCause() instanceof ConnectTimeoutException
				   || this.outerLoaderInstance.error.getRootCause() instanceof SocketException)
				{
					this.outerLoaderInstance.retryLoad();
				}
				else
				{
					AsyncTaskListener listener = this.outerLoaderInstance.listener;
					APException error = this.outerLoaderInstance.error;
					// Every other root cause is passed to the listener without a retry.
					listener.handleException(error);
				}
			}
			else
			{
				//--- notifying successful completion of this task
				this.outerLoaderInstance.listener.onTaskComplete(result);
			}
		}

		/**
		 * Loads the images from the given URLs into the holders.
		 */
		private ImageHolder[] loadImages(String... params)
		{
			ImageHolder[] result = null;
			try
			{
				// params is built from holders in the same order, so params[i] belongs to
				// holders[i].
				ImageHolder[] holders = this.outerLoaderInstance.holders;
				int len = params.length;
				int holderIndex = 0;
				for (int i = 0; i < len; i++)
				{
					String remoteImageLocation = params[i];
					Drawable cachedOrLoadedDrawable = ServerUtil.loadImage(remoteImageLocation);
					holders[holderIndex++].setDrawable(cachedOrLoadedDrawable);
				}
				// The result is set only after every image has loaded. A failure midway returns
				// null, though earlier holders already have drawables set.
				result = holders;
			}
			catch (APException.APConnectionException connEx)
			{
				// Only APConnectionException is caught here, and its root cause decides in
				// notifyResult whether to retry.
				this.outerLoaderInstance.error = connEx;
			}

			return result;
		}

		//--- AsyncTask methods
		@Override
		protected final ImageHolder[] doInBackground(String... params)
		{
			// Runs on a worker thread, so it must not touch views.
			return loadImages(params);
		}

		@Override
		protected final void onPostExecute(ImageHolder[] result)
		{
			// AsyncTask runs this on the main thread, so the listener callbacks and retryLoad's
			// execute happen there.
			notifyResult(result);
		}

		@Override
		protected final void onPreExecute()
		{
			// Called again for every retry attempt, since each one runs a new task.
			this.outerLoaderInstance.listener.onTaskStart();
		}
	}

	/** The observers(listeners) for this Image Loader. */
	AsyncTaskListener listener;
	/** The image holder instance that holds the information about image. */
	ImageHolder[] holders;
	/** The loader task. */
	private ImageLoadTask loadTask;
	/** The error that occurred during image loading, if any. */
	APException error = null;
	/** The number of retries left for internal use. */
	private int retriesLeft = 5;

	/**
	 * Constructs a new ImageLoader with the given {@link ImageHolder} and an observer(listener) that will get notified when the images have been completely loaded.
	 *
	 * @param listener the observer(listener) that will get notified when any images have been completely loaded
	 * @param holders the {@link ImageHolder}s for the loader to retrieve images
	 */
	public ImageLoader(AsyncTaskListener listener, ImageHolder... holders)
	{
		this.listener = listener;
		this.holders = holders;
		// An AsyncTask can run only once, so this task serves just the first loadImages call.
		this.loadTask = new ImageLoadTask();
	}

	/**
	 * Loads the images again with a new task while retries are left, decrementing the counter.
	 */
	protected final void retryLoad()
	{
		if (this.retriesLeft > 0)
		{
			--this.retriesLeft;
			// A fresh task is needed because the finished one cannot be executed again.
			this.loadTask = new ImageLoadTask();
			loadImages();
		}
		else
		{
			this.listener.handleException(this.error);
		}
	}

	/**
	 * Starts loading the images of all holders of this loader.
	 */
	public void loadImages()
	{
		try
		{
			// With no holders, the task runs on an empty array and completes with an empty result.
			String[] locations = new String[this.holders.length];
			int i = 0;
			for (ImageHolder holder : this.holders)
			{
				locations[i++] = holder.getUrl();
			}
			// A second call on a task that has already run throws IllegalStateException, which is
			// caught below. The call is then ignored.
			this.loadTask.execute(locations);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
