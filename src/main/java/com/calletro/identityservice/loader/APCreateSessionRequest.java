package com.calletro.identityservice.loader;

import android.util.Log;

import com.calletro.identityservice.AISProperties;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.AccountType;
import unnamed.SessionBean;
import unnamed.AsyncLoader;

/**
 * Builds the create-session URL with the credentials in its query. The loaded document and
 * signature become a SessionBean.
 */
public class APCreateSessionRequest extends AsyncLoader
{

    /**
     * The placeholder is replaced with the bucket ID in the constructor.
     */
    public static final String SESSION_CREATE_URI = "buckets/{{bucket_id}}/sessions.json";

    /** Session document returned by the server.
     */
    protected String document;

    /** Signature of the session document.
     */
    protected String signature;

    /** Session bean built from the loaded document and signature */
    private transient SessionBean sessionBean;

    /**
     * AIS Create Session Request.
     *
     * @param asyncTaskListener Async task listener.
     * @param bucketId bucket Id.
     * @param identifier identifier can be device ID / e-mail / Facebook ID
     * @param password password can be device token / password / Facebook access token
     * @param accountType Account type can be device ID / e-mail / Facebook
     */
    public APCreateSessionRequest(
            final AsyncTaskListener<SessionBean> asyncTaskListener,
            final String bucketId,
            final String identifier,
            final String password,
            final AccountType accountType)
    {
        super(asyncTaskListener, true);
        this.queryUrl = AISProperties.AIS_HOST_URL + SESSION_CREATE_URI;
        // String.replace throws NullPointerException for a null bucketId.
        queryUrl = this.queryUrl.replace("{{bucket_id}}", bucketId);

        new HashMap<>();
        // Only these three account types add a query. Any other type, or null, leaves the URL
        // without parameters.
        if(AccountType.DEVICE_ID.equals(accountType)) {
            String deviceIdParam = "device[id]=";
            // The first parameter opens the query with "?", and the second follows with "&".
            this.queryUrl += "?" + deviceIdParam + encodeQueryValue(identifier);
            String deviceTokenParam = "device[token]=";
            this.queryUrl += "&" + deviceTokenParam + encodeQueryValue(password);
        }
        else if(AccountType.EMAIL.equals(accountType)) {
            String emailParam = "user[email]=";
            this.queryUrl += "?" + emailParam + encodeQueryValue(identifier);
            String passwordParam = "user[password]=";
            this.queryUrl += "&" + passwordParam + encodeQueryValue(password);
        }
        else if(AccountType.FACEBOOK_ACCOUNT.equals(accountType)) {
            String facebookIdParam = "user[facebook_id]=";
            this.queryUrl += "?" + facebookIdParam + encodeQueryValue(identifier);
            String facebookAccessTokenParam = "user[facebook_access_token]=";
            this.queryUrl += "&" + facebookAccessTokenParam + encodeQueryValue(password);
        }
        // the query holds credentials, so only the part before it is logged
        Log.d(APCreateSessionRequest.class.getSimpleName(), "queryUrl: "+queryUrl.split("\\?")[0]);
    }

    /**
     * String.valueOf turns a null value into the text "null", which is then sent. For example, "a
     * b&c" encodes to "a+b%26c".
     */
    private static String encodeQueryValue(final String value)
    {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to run. It turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void onDataLoaded(final AsyncLoader theApLoadTask)
    {
        APCreateSessionRequest createSessionRequest = ((APCreateSessionRequest) theApLoadTask);
        // Reads the fields of the task passed in, which must be an APCreateSessionRequest.
        this.sessionBean = new SessionBean(createSessionRequest.document, createSessionRequest.signature);
    }

    @Override
    public APModel getBean()
    {
        // Null until onDataLoaded has run.
        return this.sessionBean;
    }

    /**
     * Post.
     */
    public void post()
    {
        loadBean();
    }
}
