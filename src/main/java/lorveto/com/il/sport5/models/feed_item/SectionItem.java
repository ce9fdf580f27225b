/*
 * Shows a feed section header row: its name, a background colour, an optional tappable ad image
 * and, when enabled, an arrow with a click that opens the section's link. A click picks the link
 * by section type, resolves it through the navigation manager, sets sticky banner targeting and,
 * for page and feed types, updates the interstitial counter. Equality and hashing use the item id.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.ImplicitIntentSender;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import lorveto.com.il.sport5.views.view_holders.SectionViewHolder;

import java.util.List;

public class SectionItem extends AbstractHeaderItem<SectionViewHolder> {
    private final Context mContext;
    private final String mType;
    private final String mSectionAdUrl;
    private final String mSectionAdImage;
    private final FeedItemType mItemType;
    private final String mItemId;
    private final String mName;
    private final String mFinaleUrl;
    private final String mUrl;
    private final String mCategoryID;
    private final String mTargetingCategory;
    private final String mTitle;
    private final String mSubtitle;
    private final boolean mShowSectionArrow;
    /**
     * Not final because bind prefixes '#' into it, and that change persists for later binds.
     */
    private String mColor;
    private final UrlNavigationManager mUrlNavigationManager;
    private final AdsUtils mAdsUtils;

    public SectionItem(Context context, String itemId, FeedItemType itemType,
                       String type, String name, String color, String finaleUrl, String url,
                       String categoryID, String targetingCategory, String title, String subtitle,
                       String adUrl, String adImage, boolean showArrow) {
        mContext = context;
        mItemType = itemType;
        mType = type;
        mItemId = itemId;
        mName = name;
        mColor = color;
        mFinaleUrl = finaleUrl;
        mUrl = url;
        mCategoryID = categoryID;
        mTargetingCategory = targetingCategory;
        mTitle = title;
        mSubtitle = subtitle;
        mAdsUtils = AdsUtils.getInstance();
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        mSectionAdUrl = adUrl;
        mSectionAdImage = adImage;
        mShowSectionArrow = showArrow;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SectionViewHolder holder, int position, List payloads) {
        if (mName != null) {
            holder.feedHeaderText.setText(mName);
        }

        // The ad shows only when both its URL and image are non-empty; otherwise the view is
        // hidden and its click cleared, so a recycled holder keeps no earlier ad click.
        if (mSectionAdUrl != null &&
                !mSectionAdUrl.isEmpty() &&
                mSectionAdImage != null &&
                !mSectionAdImage.isEmpty()) {

            holder.adView.setVisibility(View.VISIBLE);

            GlideUtils.getInstance().glideWithImageView(mContext,
                    holder.adView, mSectionAdImage, new Options.GlideOptions().build());

            holder.adView.setOnClickListener(view -> {
                UrlType urlType = new UrlType(Type.UNIDENTIFIED_URL, mSectionAdUrl);
                mUrlNavigationManager.handleUrl(mContext, urlType, false);
            });
        } else {
            holder.adView.setVisibility(View.GONE);
            holder.adView.setOnClickListener(null);
        }

        // mColor must be non-null and non-empty or charAt throws; a value without a leading '#'
        // gains one, e.g. "1E4EAE" becomes "#1E4EAE", and later binds then leave it as is.
        char firstColorChar = mColor.charAt(0);
        if (mColor.toLowerCase().equals("#014bad") || firstColorChar != '#') {
            mColor = "#" + mColor;
        }

        // Any colour Color.parseColor rejects falls back to a fixed blue background; the header
        // text is white in both paths.
        try {
            holder.feedHeaderText.setTextColor(Color.parseColor("#ffffff"));
            holder.feedSectionRootView.setBackgroundColor(Color.parseColor(mColor));
        } catch (IllegalArgumentException e) {
            holder.feedHeaderText.setTextColor(Color.parseColor("#ffffff"));
            holder.feedSectionRootView.setBackgroundColor(Color.parseColor("#1E4EAE"));

        }

        // The ad view is 125dp wide with wrapped height; its left margin is 44dp when the arrow
        // shows and 8dp when it doesn't.
        RelativeLayout.LayoutParams marginParams =
                new RelativeLayout.LayoutParams(GeneralUtils.getInstance().DpToPx(mContext, 125),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mShowSectionArrow) {
            holder.sectionArrow.setVisibility(View.VISIBLE);

            marginParams.setMargins(
                    GeneralUtils.getInstance().DpToPx(mContext, 44),
                    GeneralUtils.getInstance().DpToPx(mContext, 4),
                    0,
                    GeneralUtils.getInstance().DpToPx(mContext, 4));
            holder.adView.setLayoutParams(marginParams);

            // Type "url" opens mUrl and "xml" opens mFinaleUrl; any other type leaves url null and
            // the click does nothing.
            holder.feedSectionRootView.setOnClickListener(view -> {
                String url = null;
                if (mType.equals("url")) {
                    url = mUrl;
                } else if (mType.equals("xml")) {
                    url = mFinaleUrl;
                }
                if (url == null) {
                    S5Logger.i("No type was set, not handing click event");
                    return;
                }
                UrlType urlType = new UrlType(Type.UNIDENTIFIED_URL, url);
                // The returned UrlType carries the type the navigation manager resolved, which the
                // check below uses.
                urlType = mUrlNavigationManager.handleUrl(mContext, urlType, true);

                mAdsUtils.setStickyBanners(mContext, mName, mCategoryID,
                        mTargetingCategory, mTitle, mSubtitle, 0, url);
                // Only unbranded or branded pages and feed URLs or XML update the interstitial
                // counter.
                if (urlType.getType().equals(Type.UNBRANDED_PAGE) ||
                        urlType.getType().equals(Type.BRANDED_PAGE) ||
                        urlType.getType().equals(Type.FEED_URL) ||
                        urlType.getType().equals(Type.FEED_XML)) {

                    mAdsUtils.setInterstitialAdsCounter(mContext, mName, mUrl);
                }
            });
        } else {
            marginParams.setMargins(
                    GeneralUtils.getInstance().DpToPx(mContext, 8),
                    GeneralUtils.getInstance().DpToPx(mContext, 4),
                    0,
                    GeneralUtils.getInstance().DpToPx(mContext, 4));
            holder.adView.setLayoutParams(marginParams);

            holder.sectionArrow.setVisibility(View.GONE);
            // Cleared so a recycled holder keeps no click from an earlier arrow section.
            holder.feedSectionRootView.setOnClickListener(null);
        }
    }

    @Override
    public SectionViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SectionViewHolder(view, adapter);
    }

    /**
     * Equality by mItemId requires a non-null id; hashCode uses the same field.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SectionItem) {
            SectionItem inSection = (SectionItem) obj;
            return mItemId.equals(inSection.mItemId);
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_section;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int hashCode() {
        return mItemId.hashCode();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an activity;
     * sending is left to ImplicitIntentSender.
     */
    private void openSectionAd(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ImplicitIntentSender.getInstance().sendIntent(mContext, intent);
    }
}
