package sdk.com.lorveto.widgetandroid.model.serverRes;

/**
 * A reply of the Mobiz server, read with Gson. err is set when the request failed (HttpReq reports
 * every failure as "internet connection"). numDays and expierdDate describe the user's
 * subscription; akamaiUrl holds the raw reply of the token request.
 */
public class MobizServerResponse {
    private String err;
    private int numDays;
    private long expierdDate;
    private String akamaiUrl;

    public String getErr() {
        return err;
    }

    /**
     * Days left on the subscription; 0 or less when it is not active.
     */
    public int getNumDays() {
        return numDays;
    }

    /**
     * Expiry time in milliseconds since the epoch; 0 when the server has none.
     */
    public long getExpierdDate() {
        return expierdDate;
    }

    public String getAkamaiUrl() {
        return akamaiUrl;
    }

    public void setAkamaiUrl(String akamaiUrl) {
        this.akamaiUrl = akamaiUrl;
    }
}
