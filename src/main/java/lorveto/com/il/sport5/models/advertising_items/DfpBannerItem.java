/*
 * Holds the shared state of a Google Ad Manager banner slot: its id, ad unit, size strings, and
 * two flags that its subclasses set while a request is in flight.
 */
package lorveto.com.il.sport5.models.advertising_items;

/**
 * This class represents a DFP BANNER AD object
 */

public class DfpBannerItem {

    private String mId;
    private String mIu;
    private String mWidth;
    private String mHeight;
    /**
     * Set once the request has ended in a load, a failure or a timeout, so the shared progress
     * counter is advanced only once per item.
     */
    private boolean mIsResponseReceived;
    /**
     * True only after an ad actually loaded. A timeout or failure sets the received flag but
     * leaves this false.
     */
    private boolean mResponse;

    public DfpBannerItem(String id, String iu, String width, String height) {
        mId = id;
        mIu = iu;
        mWidth = width;
        mHeight = height;
    }

    public String getHeight() {
        return mHeight;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getIu() {
        return mIu;
    }

    public boolean isResponseReceived() {
        return mIsResponseReceived;
    }

    /**
     * These setters are package-private, so only classes in this package can change the request
     * state.
     */
    void setIsResponseReceived(boolean isResponseReceived) {
        this.mIsResponseReceived = isResponseReceived;
    }

    String getWidth() {
        return mWidth;
    }

    public boolean isResponse() {
        return mResponse;
    }

    void setResponse(boolean response) {
        this.mResponse = response;
    }
}
