/*
 * Wraps the Apache DefaultHttpClient in one process-wide instance that performs GET, POST and
 * DELETE requests and returns their bodies as strings. Image loading instead goes through
 * HttpURLConnection and a disk ResponseCache kept in the app's cache directory. The static
 * initializer installs that cache globally and builds the shared client on a thread-safe
 * connection manager. Request helpers time each call, log it and turn any failure into an
 * APConnectionException thrown without a checked declaration. Bitmap loading decodes through a
 * skip-tolerant stream and, when decoding fails, deletes the cached file and fetches the image
 * again once per URL.
 */
package com.calletro.util.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.util.exception.APException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import unnamed.CacheSettingsConnection;

public class APHttpClient extends DefaultHttpClient {
	private static final String LOG_TAG = "APHttpClient";
    /**
     * The single instance that ServerUtil hands out; it is assigned in the static block below,
     * after the response cache is installed.
     */
    protected static final APHttpClient sharedClient;
    
    static {
    	HttpParams params = new BasicHttpParams();
    	// Both the connect and the read timeouts are 18000 ms, so a stalled server fails a request
    	// after 18 seconds in either phase.
    	HttpConnectionParams.setConnectionTimeout(params, 18000);
    	HttpConnectionParams.setSoTimeout(params, 18000);

        // Maps the http and https schemes to plain and SSL sockets on their default ports, which
        // the connection manager needs before it can open any connection.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory 
        	.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory 
        	.getSocketFactory(), 443));

		// Installed for the whole process, so every HttpURLConnection with caching enabled reads
		// and writes FileResponseCache; the Apache client does not consult ResponseCache.
		ResponseCache.setDefault(new FileResponseCache());
    	setDefaultUsingCache(false);
    	// ThreadSafeClientConnManager lets several threads share this one client at the same time.
    	sharedClient = new APHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
    }
    private static final BitmapFactory.Options decodeOptions;
    
    static {
		// Static blocks run in textual order, so these options are set after sharedClient is
		// built; the constructors do not read them.
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and no alpha, so a 100x100 bitmap takes 20000 bytes
		// instead of the 40000 that ARGB_8888 needs.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}
    
    private File cacheDir;
    /**
     * URLs whose decode has already failed once; loadBitmap uses the list to retry each URL at
     * most once, and entries stay for the life of the client.
     */
    private ArrayList<String> failedUrls = new ArrayList<String>();
    
    public APHttpClient() {}
    
    public APHttpClient(File cacheDir) {}
    
    public APHttpClient(ClientConnectionManager conman, HttpParams params) {
		super(conman, params);
	}
    
    static double getSizeInMb(File file) {
    	// Converts bytes to mebibytes: 3145728 bytes gives 3.0.
    	return getFileSize(file) / 1024.0 / 1024.0;
    }
    
    /** Rethrows the given exception without requiring it to be declared. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
    	// T is inferred as RuntimeException at each throw throwUnchecked(...) call, so no throws
    	// clause is needed; this line always throws, and the outer throw only tells the compiler
    	// that the path ends.
    	throw (T) thrown;
    }
    
    static final class FileResponseCache extends ResponseCache {
    	private File cacheDir;
    	private Map<URI,CacheResponse> responses = new HashMap<URI,CacheResponse>();
        
    	public FileResponseCache() {
			// Reads the cache directory once, so CustomApplication's context must already exist
			// when APHttpClient's static block runs.
			cacheDir = CustomApplication.getAppContext().getCacheDir();
			Log.d(LOG_TAG, "Chache File Size " + getSizeInMb(cacheDir));
		}
	    
		private static String sanitizeFileName(String fileName) {
	        // Replaces '/', '.' and '=' with '-', so a key maps to a single file name directly
	        // inside cacheDir.
	        return fileName.replace("/", "-").replace(".", "-").replace("=", "-");
		}

		private static String toCacheKey(URI uri) {
			return uri.getPath() + uri.getQuery();
		}
		
		/**
		 * Lets loadBitmap compute the same file name that get and put use for a URL.
		 */
		public static String getChachedFile(String url) {
			return sanitizeFileName(toCacheKey(URI.create(url)));
		}
		
	    @Override
	    public final CacheResponse get(URI uri, String requestMethod, Map<String, List<String>> requestHeaders) {
			Log.d(LOG_TAG, "CacheResponse::: " + uri);
	    	File cacheFile = new File(cacheDir, sanitizeFileName(toCacheKey(uri)));
	    	// A hit means only that the file exists; null sends the connection to the network. The
	    	// response carries the request headers as its headers, since no response headers are
	    	// stored.
	    	return cacheFile.exists() ? new FileCacheResponse(requestHeaders, cacheFile) : null;
	    }
		    
	    @Override
	    public final CacheRequest put(URI uri, URLConnection connection) {
			Log.d(LOG_TAG, "CacheRequest::: " + uri);
	    	try {
	    		// Keys on the connection's own URL when it converts; if conversion fails, the uri
	    		// argument is kept.
	    		uri = connection.getURL().toURI();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    	File cacheFile = new File(cacheDir, sanitizeFileName(toCacheKey(uri)));
	    	// Every response gets a request object; the file is only created or truncated when the
	    	// connection calls getBody, and it is deleted if the connection calls abort.
	    	FileCacheRequest requestCache = new FileCacheRequest(cacheFile);
			connection.getHeaderFields();
	    	return requestCache;
	    }
	}
	static final class FileCacheRequest extends CacheRequest {
		private File file;
		
		public FileCacheRequest(File file) {
			this.file = file;
		}
		
	    /** Returns the response body. */
	    @Override
	    public final OutputStream getBody() throws FileNotFoundException {
	    	// Creates the file or truncates an existing one, so a new body replaces the old copy.
	    	return new FileOutputStream(file);
	    }
	    
		/** Prevents this cache entry from being written to the store. */
	    @Override
	    public final void abort() {
	        file.delete();
	    }

	}
	static final class FileCacheResponse extends CacheResponse {
		private File file;
		private Map<String, List<String>> headers;
	    
		public FileCacheResponse(Map<String, List<String>> headers, File file) {
	    	this.headers = headers;
	    	this.file = file;
	    }
		
		/** Returns the response body. */
		@Override
	    public final InputStream getBody() throws FileNotFoundException {
	    	try {
				// Only FileNotFoundException can come from here, so rethrowing the
				// IOException-typed variable still fits the throws clause.
				return new FileInputStream(file);
			} catch (IOException e) {
				System.out.println(e.getMessage());
				throw e;
			}
	    }

	    /** Returns the response headers. */
		@Override 
	    public final Map<String, List<String>> getHeaders() {
	        return headers;
	    }
	}
    
    /**
     * Extends Apache's entity-carrying request base so that a DELETE can send a form body; as an
     * inner class, each instance belongs to an APHttpClient.
     */
    final class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
        public final static String METHOD_NAME = "DELETE";
        private APHttpClient client;
        
        private HttpDeleteWithBody() {
            super();
        }
     
    	public HttpDeleteWithBody(final String url) {
            super();
            setURI(URI.create(url));
        }

        private HttpDeleteWithBody(final URI uri) {
            super();
            setURI(uri);
        }

        public String getMethod() {
            // This string becomes the verb in the request line.
            return METHOD_NAME;
        }
    }
    
    
    static final class SkippingInputStream extends FilterInputStream {
        /**
         * loadBitmap wraps each image stream in this before decoding.
         */
        public SkippingInputStream(InputStream in) {
			super(in);
		}

		/** 
		 * Ensure skip returns a non-zero result. 
		 *
		 * <p>{@link InputStream#skip} is allowed to return zero. This
		 * implementation loops until it has skipped {@code byteCount} bytes,
		 * reading a single byte whenever the underlying stream skips nothing,
		 * and stops early at the end of the stream.
		 */ 
		@Override public final long skip(long byteCount) throws IOException { 
	        long skipped = 0L; 
	        while (skipped < byteCount) { 
	            long form = in.skip(byteCount - skipped); 
	            if (form == 0) { // Nothing was skipped, try reading a byte instead
	                if (read() < 0) { 
	                    // Assume EOF because we could not skip or read. 
	                    break; 
	                } 
	                // We successfully read one byte! 
	                form = 1; 
	            } 
	            // For skip(10): in.skip returns 4, then returns 0 and one byte is read, then
	            // returns 5, giving 4+1+5=10.
	            skipped += form; 
	        } 
	        return skipped; 
	    }
    } 
    
    private InputStream executeRequestForStream(HttpUriRequest httpRequest) {
    	try {
    		long start = new Date().getTime();
    		// The entity's content stream is returned open, so the caller must close it; the
    		// logged time covers sending and headers, not reading the body.
    		InputStream stream = execute(httpRequest).getEntity().getContent();
    		long stop = new Date().getTime();
    		Log.d(LOG_TAG,"Load time for request: " + httpRequest.getURI() + "\n" + (stop - start) / 1000. + " Seconds");
    		return stream;
    	} catch (Exception ex) {
    		throw throwUnchecked(new APException.APConnectionException(ex));
    	}
    }
    private static InputStream openUrlStream(String url, boolean chacheEnabled) {
    	try {
			URL urlURL = new URL(url);
			long start = new Date().getTime();
			// Uses HttpURLConnection rather than the shared Apache client, so the
			// FileResponseCache installed at startup serves this request when caching is on.
			HttpURLConnection connection = (HttpURLConnection) urlURL.openConnection();
			connection.setUseCaches(chacheEnabled);
			// getInputStream sends the request and throws for error status codes, which the catch
			// turns into APConnectionException.
			InputStream stream = connection.getInputStream();
			long stop = new Date().getTime();
			Log.d(LOG_TAG,"Load time for request (URLConnection): " + url + "\n" + (stop - start) / 1000. + " Seconds");
			return stream;
		} catch (Exception e) {
			throw throwUnchecked(new APException.APConnectionException(e));
		}
    }
    private String executeRequestForString(HttpUriRequest httpRequest) {
    	try {
    		long start = new Date().getTime();
    		// BasicResponseHandler returns the body as a string for statuses below 300 and throws
    		// for higher ones, which become APConnectionException.
    		String response = APHttpClient.this.execute(httpRequest, 
    				new BasicResponseHandler());
    		long stop = new Date().getTime();
    		Log.d(LOG_TAG,"Load time for request: " + httpRequest.getURI() + "\n" + (stop - start) / 1000. + " Seconds");
    		return response;
    	} catch (Exception ex) {
    		throw throwUnchecked(new APException.APConnectionException(ex));
    	}
    }
    
    public Bitmap loadBitmap(String url) {
    	return loadBitmap(url, true);
    }


    public Bitmap loadBitmap(String url, boolean chacheEnabled) {
        // Opened outside the try, so connection failures propagate as APConnectionException, while
        // decode failures below are logged and give null.
        SkippingInputStream stream = new SkippingInputStream(openUrlStream(url, chacheEnabled));
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeStream(stream, null, decodeOptions);
            stream.close();
            // Trace: the first null for a URL deletes its cache file, records the URL and calls
            // again with the cache on, so the cache misses and the image is downloaded again. If
            // that also decodes to null, the URL is already recorded, so recursion stops and null
            // is returned.
            if (result == null && !failedUrls.contains(url)) {
            	// The file may be damaged, delete it and read it again
				File cacheFile = new File(CustomApplication.getAppContext().getCacheDir(), FileResponseCache.getChachedFile(url));
				if (cacheFile.exists()) {
					cacheFile.delete();
				}
				failedUrls.add(url);
            	result = loadBitmap(url, true); 
            }
        }catch (Throwable t){
        	Log.d(LOG_TAG, "Failed to load bitmap: " + t.getMessage());
        } finally {
        	try {
        		// Closes again after the close above; errors on close are ignored.
        		stream.close();
        	} catch (IOException ignored) {
        	}
        }
        return result;
	}
    public Drawable loadImage(String url) {
    	Bitmap bitmap = loadBitmap(url);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }
    
    public Document loadXml(String url) {
    	try { 
	    	//create the factory 
	    	DocumentBuilderFactory factory =  
	    	DocumentBuilderFactory.newInstance(); 
	    	// Do not resolve external entities
	    	try {
	    		// Turning off external general and parameter entities keeps the parser from
	    		// fetching resources that the document names; a parser that rejects these features
	    		// still parses.
	    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	} catch (ParserConfigurationException ignored) {
	    		// The parser does not support these features
	    	}
	    	//create the parser 
	    	DocumentBuilder builder = factory.newDocumentBuilder(); 
	    	//parse the XML file 
	    	InputStream in = new URL(url).openStream();
	    	try {
	    		Document dom = builder.parse(new InputSource(in)); 
	    		// normalize merges adjacent text nodes and drops empty ones under the root.
	    		dom.getDocumentElement().normalize();
	    		return dom;
	    	} finally {
	    		in.close();
	    	}
    	} catch (Exception ex) {
        	Log.d(LOG_TAG, "Failed to load xml: " + ex.getMessage());
    		// Every failure, including parse errors, is logged and rethrown as
    		// APConnectionException.
    		throw throwUnchecked(new APException.APConnectionException(ex));
    	}
    }
    public String doPost(String url) {
    	return doPost(url, null);
    }
    
    public String doPost(String url, Map<String, String> parameters) {
        HttpPost post = new HttpPost(url);
        
        // Null parameters send a POST with no body and no Content-Type header.
        if (parameters != null) {
	        List<NameValuePair> nvPair = new ArrayList<NameValuePair>();
	        // Order follows the map's iteration; {a=1, b=x y} encodes as a=1&b=x+y.
	        for (String key : parameters.keySet()) {
	        	nvPair.add(new BasicNameValuePair(key, parameters.get(key)));
	        }
	        post.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        try {
	        	post.setEntity(new UrlEncodedFormEntity(nvPair));
			} catch (UnsupportedEncodingException e) {
				throw throwUnchecked(new APException.APConnectionException(e));
			}
        }
        
        return executeRequestForString(post);
    }
    
    public String doGet(String url) {
    	return executeRequestForString(new HttpGet(url));
    }
        
    public boolean doDelete(String url, Map<String, String> parameters) {
    	HttpDeleteWithBody del = new HttpDeleteWithBody(url);
        
        if (parameters != null) {
	        List<NameValuePair> nvPair = new ArrayList<NameValuePair>();
	        for (String key : parameters.keySet()) {
	        	nvPair.add(new BasicNameValuePair(key, parameters.get(key)));
	        }
	        del.setHeader("Content-Type", "application/x-www-form-urlencoded");
	        try {
	        	del.setEntity(new UrlEncodedFormEntity(nvPair));
			} catch (UnsupportedEncodingException e) {
				throw throwUnchecked(new APException.APConnectionException(e));
			}	
        }
        
        // True only when the body is "true" in any letter case; an empty or any other body gives
        // false, and error statuses throw before this point.
        return Boolean.parseBoolean(executeRequestForString(del));
    }
    
    
    public static void testHttpUrl(String urlHost)
	{
		try {
			java.net.HttpURLConnection	urlConn;
			URL	url = new URL(urlHost);

			urlConn = (HttpURLConnection) url.openConnection();

			System.out.println("Follows redirect "+urlConn.getInstanceFollowRedirects());
			
			// Print the response output...
			System.out.println(urlConn.getResponseCode()+" :: "+urlConn.getResponseMessage());

		} catch (java.io.IOException ie) {
			// IOExceptions are printed, not thrown.
			System.out.println("testUrl error "+ie.getMessage());
		}
	}
    
    public static void setDefaultUsingCache(boolean enabled) {
        CacheSettingsConnection cs = new CacheSettingsConnection(null);
        cs.setDefaultUseCaches(enabled);
    }
    
    private static long getFileSize(File file) {
        long size = 0;
        
        // A plain file returns its own length; a directory sums the lengths of all files beneath
        // it, recursing into subdirectories.
        if (file.isFile()) {
            size = file.length();
        } else {
            for (File sub : file.listFiles()) {
                if (sub.isFile()) {
                    size += sub.length();
                } else {
                    size += getFileSize(sub);
                }
            }
        }
        
        return size;
    }   
}
