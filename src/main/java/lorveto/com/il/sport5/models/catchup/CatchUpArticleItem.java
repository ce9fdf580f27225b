/*
 * Feed item for one catch-up article in a FlexibleAdapter list: it holds the article's fields,
 * fills its view holder with title, subtitle, formatted update time, image, comment count and
 * video badge, and wires two click actions. Tapping the row opens the article URL, tagged with a
 * catch-up source parameter, through UrlNavigationManager, sets sticky banners, and a second later
 * marks the article viewed and removes it from the stored catch-up list through DataUtils. The
 * share button opens a plain-text share chooser. bindViewHolder runs all of this each time the row
 * is bound.
 */
package lorveto.com.il.sport5.models.catchup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.feed_item.AbstractItem;
import lorveto.com.il.sport5.models.feed_item.FeedItemType;
import lorveto.com.il.sport5.models.feed_item.SectionItem;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.ImplicitIntentSender;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.catchup.CatchUpArticleViewHolder;

import java.util.List;

/**
 * Declared sectionable, but it never keeps a header: getHeader returns null and setHeader ignores
 * its argument.
 */
public class CatchUpArticleItem extends AbstractItem<CatchUpArticleViewHolder>
        implements ISectionable<CatchUpArticleViewHolder, SectionItem> {

    /**
     * Appended to the URL when an article is opened from catch up
     */
    private final String CATCH_UP_PARAM = "?int_source=catchup";

    /**
     * Not shown in the row; only exposed through getItemCategoryTitle.
     */
    private final String mItemCategoryTitle;

    /**
     * Used for image loading, URL navigation, sharing and DataUtils, and held for the item's
     * lifetime.
     */
    private final Context mContext;
    private final String mName;
    private final String mTitle;
    private final String mSubtitle;
    private final String mUpdateTime;
    private final String mWapLink;
    /**
     * Preferred over the wap link as the URL passed to sticky banners whenever it is not null.
     */
    private final String mFinaleUrl;
    private final String mImageSmlUrl;
    private final String mImageUrl;
    /**
     * String flags: mHasVideo counts only when it equals "true" ignoring case, while mHasComments
     * hides comments only on "false".
     */
    private final String mHasVideo;
    private final String mHasComments;
    private final String mItemCategoryColor;
    private final String mComments;
    private final String mCategoryID;
    private final String mTargetingCategory;
    private final String mShareLink;

    /**
     * Singletons fetched once in the constructor and reused by every bind and click.
     */
    private final GeneralUtils mGeneralUtils;
    private final UrlNavigationManager mUrlNavigationManager;
    private final AdsUtils mAdsUtils;

    public CatchUpArticleItem(Context context, @NonNull String id, String itemCategoryTitle, @NonNull FeedItemType feedItemType, String name, String title, String subtitle, String updateTime,
                              String wapLink, String finaleUrl, String imageSmlUrl, String imageUrl, String hasVideo, String hasComments, String itemCategoryColor,
                              String comments, String categoryID, String targetingCategory, String shareLink) {
        super(id, feedItemType);

        this.mItemCategoryTitle = itemCategoryTitle;

        this.mContext = context;
        this.mName = name;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mUpdateTime = updateTime;
        this.mWapLink = wapLink;
        this.mFinaleUrl = finaleUrl;
        this.mImageUrl = imageUrl;
        this.mImageSmlUrl = imageSmlUrl;
        this.mHasVideo = hasVideo;
        this.mHasComments = hasComments;
        this.mItemCategoryColor = itemCategoryColor;
        this.mComments = comments;
        this.mCategoryID = categoryID;
        this.mTargetingCategory = targetingCategory;
        this.mShareLink = shareLink;

        mGeneralUtils = GeneralUtils.getInstance();
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        mAdsUtils = AdsUtils.getInstance();
    }

    /**
     * The comment area is set first through setUpComments; the image uses mImageUrl with default
     * Glide options.
     */
    private void setArticleFields(CatchUpArticleViewHolder holder) {
        setUpComments(mHasComments, mComments, mItemCategoryColor, holder);

        holder.mArticleTitle.setText(mTitle);
        holder.mArticleSubTitle.setText(mSubtitle);
        holder.mArticleTime.setText(mGeneralUtils.getTimeInText(mUpdateTime));

        GlideUtils.getInstance().glideWithImageView(mContext, holder.mArticleImage, mImageUrl,
                new Options.GlideOptions().build());
    }

    private void setItemClickListener(FlexibleAdapter<IFlexible> adapter, CatchUpArticleViewHolder holder) {

        // A new listener is set on every bind, replacing the previous one, so the closure reads
        // the holder's current position.
        holder.itemView.setOnClickListener(v -> {
            // Clicks that arrive while the row has no adapter position, such as during removal or
            // before layout, are ignored.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Mark as read after a delay
                new Handler().postDelayed(() -> {
                    // Runs about 1000 ms after the click on the looper of the clicking thread; the
                    // id is added to the viewed list before it is removed from the catch-up list.
                    DataUtils.getInstance(mContext).addIdToViewedArticlesList(getItemId());
                    DataUtils.getInstance(mContext).removeCatchUpArticle(getItemId());
                }, 1000);

                // Item types whose name contains "big" open as UNBRANDED_PAGE and all others as
                // UNIDENTIFIED_URL; the URL is mWapLink with CATCH_UP_PARAM appended, and the
                // clicked adapter item is passed along.
                UrlType urlType = new UrlType(getItemType().getItemType().contains("big") ? Type.UNBRANDED_PAGE : Type.UNIDENTIFIED_URL,
                        mWapLink + CATCH_UP_PARAM, (AbstractItem) adapter.getItem(holder.getAdapterPosition()));
                mUrlNavigationManager.handleUrl(mContext, urlType, true);

                // Sticky banners
                mAdsUtils.setStickyBanners(mContext, mName, mCategoryID, mTargetingCategory,
                        mTitle, mSubtitle, 0, mFinaleUrl != null ? mFinaleUrl : mWapLink);
            }
        });
    }

    private void setShareClickListener(CatchUpArticleViewHolder holder) {
        holder.mArticleShareBtn.setOnClickListener(v -> {
            Intent shareIntent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the share start from mContext even when it is not an
            // Activity; the chooser gets the same flag below.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            // The text is the app's read-article string, a blank line, the title, a newline and
            // mShareLink.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    mContext.getString(R.string.read_article_from_sport5) + "\n\n" + mTitle + "\n" + mShareLink);

            Intent openInChooser = Intent.createChooser(shareIntent, "שתף באמצעות");
            openInChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ImplicitIntentSender.getInstance().sendIntent(mContext, openInChooser);
        });
    }

    private void setUpComments(String hasComments, String comments, String itemCategoryColor, CatchUpArticleViewHolder holder) {
        // A null or empty hasComments leaves both comment views as they are, including any state
        // left in a recycled holder.
        if (hasComments != null && !hasComments.isEmpty()) {
            // Only "false", in any case, hides the icon and count; any other value tints the icon
            // and sets the count text.
            if (hasComments.toLowerCase().equals("false")) {
                holder.mArticleCommentIcon.setVisibility(View.GONE);
                holder.mArticleCommentCount.setVisibility(View.GONE);
            } else {
                if (itemCategoryColor == null || itemCategoryColor.isEmpty()) {
                    itemCategoryColor = "#1E4EAE";
                }
                // A value without a leading '#' gets one, so "1e4eae" becomes "#1e4eae"; "#014bad"
                // in any case also gets one, giving "##014bad", which parseColor rejects, so the
                // catch below applies the default tint.
                char firstSymbol = itemCategoryColor.charAt(0);
                if (itemCategoryColor.toLowerCase().equals("#014bad") || !(firstSymbol == '#')) {
                    itemCategoryColor = "#" + itemCategoryColor;
                }
                try{
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read.
                    holder.mArticleCommentIcon.setColorFilter(Color.parseColor(itemCategoryColor));
                } catch (IllegalArgumentException e){
                    // Fall back to the default color when the value is malformed
                    holder.mArticleCommentIcon.setColorFilter(Color.parseColor("#1E4EAE"));
                }
                holder.mArticleCommentCount.setText(comments);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_catch_up_article;
    }

    @Override
    public CatchUpArticleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CatchUpArticleViewHolder(view, adapter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CatchUpArticleViewHolder holder, int position, List<Object> payloads) {
        // Rows without an adapter position are not bound at all and keep the holder's previous
        // content.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            setArticleFields(holder);
            setItemClickListener(adapter, holder);
            setShareClickListener(holder);

            // A null or empty mHasVideo leaves the video icon's visibility unchanged.
            if (mHasVideo != null && !mHasVideo.isEmpty()) {
                if (mHasVideo.toLowerCase().equals("true")) {
                    holder.mVideoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mVideoIcon.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Always false, so no instance compares equal to any object, itself included.
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * No section header is ever attached; setHeader below does nothing.
     */
    @Override
    public SectionItem getHeader() {
        return null;
    }

    public String getItemCategoryTitle() {
        return mItemCategoryTitle;
    }

    @Override
    public void setHeader(SectionItem header) {
    }
}
