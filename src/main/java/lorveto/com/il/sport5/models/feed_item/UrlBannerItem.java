/*
 * Shows a DFP banner ad in the feed, looked up in AdsUtils by this item's id. Binding sizes the ad
 * container from the banner's height and moves the loaded ad view into the holder. It shows a
 * close button only when the item was built with xDisplayed "true". Closing stops and destroys the
 * holder's ad view. If a listener and current feed list exist, it also removes this entry from
 * that list by adapter position and from AdsUtils, then passes the changed list to the listener
 * set by setAdClosedListener.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.interfaces.FeedItemRemovedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.advertising_items.DfpBannerUrlItem;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.UrlBannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UrlBannerItem extends AbstractItem<UrlBannerViewHolder> implements ISectionable<UrlBannerViewHolder, SectionItem> {

    private UrlBannerViewHolder mHolder;
    private SectionItem mHeader;
    private Context mContext;
    private final String INBOARD = "inboard";
    /**
     * True only when the xDisplayed argument equals "true"; null or any other value gives false.
     */
    private boolean mIsXDisplayed;
    /**
     * Fluid banners fill the width and wrap their height, ignoring the height from the ad data.
     */
    private boolean mIsFluid;

    /**
     * Without this listener a close click still destroys the ad but leaves the feed list and
     * AdsUtils unchanged.
     */
    private FeedItemRemovedListener mAdClosedListener;

    public UrlBannerItem(Context context, SectionItem header, String itemId, FeedItemType type, String xDisplayed, boolean fluid) {
        super(itemId, type);
        mContext = context;
        this.mHeader = header;
        mIsXDisplayed = xDisplayed != null && xDisplayed.equals("true");
        mIsFluid = fluid;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_url_banner;
    }

    @Override
    public UrlBannerViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new UrlBannerViewHolder(view, adapter);
    }

    @Override
    public SectionItem getHeader() {
        return mHeader;
    }

    @Override
    public void setHeader(SectionItem header) {
        this.mHeader = header;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, UrlBannerViewHolder holder, int position, List payloads) {
        mHolder = holder;
        // Hidden at the start of each bind; it becomes visible only after a responded ad view is
        // placed and mIsXDisplayed is true.
        holder.mCloseBtn.setVisibility(View.GONE);
        DfpBannerUrlItem DfpBannerUrlItem = AdsUtils.getInstance().getDfpBannerDataSetUrlItem(getItemId());
        // With no banner data for this id, the holder is left as it was apart from the hidden
        // close button.
        if (DfpBannerUrlItem != null) {
            // Calculate Height here according to response's height property
            // Height is returned in pixels
            try {
                int heightInPx = GeneralUtils.getInstance().dpToPx(mContext, Integer.parseInt(DfpBannerUrlItem.getHeight()));
                updateSize(heightInPx, mIsFluid);
            }catch (NumberFormatException ex){
                // A missing or non-numeric height gives 0, which keeps the container's current
                // layout params unless the banner is fluid.
                updateSize(0, mIsFluid);
            }
            if (DfpBannerUrlItem.isResponseReceived() && DfpBannerUrlItem.isResponse()) {
                S5Logger.i("banner with adUnitId : " + DfpBannerUrlItem.getIu() + " did respond", FlowTag.URL_BANNER_ADS);
                View adView = DfpBannerUrlItem.getAdView();
                // Clears earlier content so a reused holder shows only this banner's ad.
                holder.mAdView.removeAllViews();

                if (adView != null) {
                    // A view can have only one parent, so the ad view is first removed from the
                    // container of any earlier holder.
                    ViewGroup adParent = ((ViewGroup) adView.getParent());
                    if (adParent != null) {
                        adParent.removeView(adView);
                    }
                    holder.mAdView.addView(adView);
                    if (mIsXDisplayed) {
                        S5Logger.i("UrlBannerItem.bindView(), mIsXDisplayed = true", FlowTag.URL_BANNER_ADS);
                        holder.mCloseBtn.setVisibility(View.VISIBLE);
                        holder.mCloseBtn.setOnClickListener(view -> {
                            S5Logger.i(" closed clicked", FlowTag.URL_BANNER_ADS);
                            holder.mAdView.getVideoController().stop();
                            holder.mAdView.destroy();
                            // Uses the holder's current adapter position at click time.
                            removedItem(holder.getAdapterPosition());
                        });
                    }else{
                        holder.mCloseBtn.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Removes by position from the feed-mode list from DataUtils. An out-of-range position is only
     * logged; the AdsUtils entry is still dropped and the listener still gets the list, unchanged
     * in that case.
     */
    private void removedItem(int position){
        ArrayList<IFlexible> currentFeedItems = DataUtils.getInstance(mContext).getCurrentFeedItemsByFeedMode();
        if (currentFeedItems == null) {
            return;
        }
        if (mAdClosedListener != null) {
            S5Logger.i(" removing item", FlowTag.URL_BANNER_ADS);
            try {
                currentFeedItems.remove(position);
            }catch (IndexOutOfBoundsException exception){
                S5Logger.e(exception);
            }
            AdsUtils.getInstance().removeDfpBannerDataSetUrlItem(getItemId());
            // Update current feeds list as new list
            mAdClosedListener.onItemRemoved(currentFeedItems);
        }
    }

    /**
     * Fluid banners take the full width and wrap their height. Fixed banners get the given height
     * plus dpToPx of 1, centered. A non-fluid height of 0 or less keeps the existing layout
     * params.
     */
    private void updateSize(int height, boolean isFluid) {
        LinearLayout.LayoutParams params = null;
        if(isFluid){
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            if (height > 0) {
                // Example: a 250 px height on a screen where 1 dp is 3 px gives a 253 px tall
                // container.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height + GeneralUtils.getInstance().dpToPx(mContext, 1));
                params.gravity = Gravity.CENTER;
            }
        }

        if (params != null) {
            mHolder.adsContainer.setLayoutParams(params);
        }
    }

    /**
     * Destroys the ad view of the most recently bound holder; does nothing before the first bind.
     */
    public void destroyWebView(){
        if(mHolder != null){
            S5Logger.i("UrlBannerItem.destroyWebView()", FlowTag.DESTROY_WEB_VIEWS);
            mHolder.mAdView.destroy();
        }
    }

    /**
     * Equality and hashCode both use only the item id, so they agree for hashed collections and
     * list lookups.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof UrlBannerItem) {
            UrlBannerItem item = (UrlBannerItem) object;
            return this.getItemId().equals(item.getItemId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    public boolean isXDisplayed() {
        return mIsXDisplayed;
    }

    public void setAdClosedListener(FeedItemRemovedListener listener) {
        this.mAdClosedListener = listener;
    }
}
