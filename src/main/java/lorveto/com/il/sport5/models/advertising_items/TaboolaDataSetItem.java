/*
 * Flattens one recommendation response into display fields taken from the first entry of its list:
 * title, branding, the first thumbnail's URL and the target URL, plus the response id. The
 * constructor never throws on a malformed response: a missing list, entry or thumbnail is logged
 * and the fields not yet reached stay null.
 */
package lorveto.com.il.sport5.models.advertising_items;

import lorveto.com.il.sport5.models.object_results.taboola.AppBelowMainColumnThumbnailsHP;
import lorveto.com.il.sport5.models.object_results.taboola.List_;
import lorveto.com.il.sport5.models.object_results.taboola.Thumbnail;

import timber.log.Timber;

public class TaboolaDataSetItem {
    private String mTitle, mPublisherName, mImageUrl, mItemResponseId, mFinalUrl, mId;

    public TaboolaDataSetItem(String id, AppBelowMainColumnThumbnailsHP taboolaResponse) {

        // Fields are assigned in order, so a failure keeps whatever was set before it. With an
        // empty list, get(0) throws at once and only mId is set. With an entry whose thumbnail
        // list is empty, title and publisher are set, but image, final URL and response id stay
        // null.
        try {
            mId = id;

            mTitle = taboolaResponse.getList().get(0).getName();

            mPublisherName = taboolaResponse.getList().get(0).getBranding();

            mImageUrl = taboolaResponse.getList().get(0).getThumbnail().get(0).getUrl();

            mFinalUrl = taboolaResponse.getList().get(0).getUrl();

            mItemResponseId = taboolaResponse.getId();

            Timber.d("Taboola -> ListSize = %s", taboolaResponse.getList().size());

        } catch (IndexOutOfBoundsException | NullPointerException e) {
            // Logs the list size, or null when the response or its list is itself null.
            Timber.d(e, "Taboola Error -> ListSize = %s",
                    taboolaResponse == null || taboolaResponse.getList() == null ? null : taboolaResponse.getList().size());

        }
    }

    public String getFinalUrl() {
        return mFinalUrl;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getItemResponseId() {
        return mItemResponseId;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        // Leaves out mId and mPublisherName.
        return "TaboolaDataSetItem{" +
                "mTitle='" + mTitle + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mItemResponseId='" + mItemResponseId + '\'' +
                ", mFinalUrl='" + mFinalUrl + '\'' +
                '}';
    }
}
