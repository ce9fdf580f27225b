package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.interfaces.MainActivityVisibilityListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.BigArticleViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class's purpose is to store information and implement ux client for big article feed items
 *
 * <pre>
 *
 * This class extends {@link AbstractItem} class in order to implement data storage and take advantage of the {@link lorveto.com.il.sport5.views.flexadapter.flexibleadapter} ux client.
 * </pre>
 */
public class BigArticleItem extends AbstractItem<BigArticleViewHolder> implements ISectionable<BigArticleViewHolder, SectionItem>, MainActivityVisibilityListener {

    /**
     * Article fields stay fixed after construction; only the comments flag, header, colour, timer
     * and bound holder change.
     */
    private final String mName;
    private final String mAutore;
    private final String mTitle;
    private final String mSubtitle;
    private final String mUpdateTime;
    private final String mWapLink;
    private final String mFinaleUrl;
    private final String mImageSmlUrl;
    private final String mImageUrl;
    private final String mHasVideo;
    private final String mComments;
    private final String mShareLink;
    private final String mCategoryID;
    private final String mTargetingCategory;
    private final String mItemCategoryTitle;
    private final String mRedButton;
    private final String mMiniArticleTitleOne;
    private final String mMiniArticleLinkOne;
    private final String mMiniArticleTitleTwo;
    private final String mMiniArticleLinkTwo;
    private final Context mContext;
    private String mHasComments;
    private SectionItem mHeader;
    private String mItemCategoryColor;
    private Timer mRedButtonAnimationTimer;
    private GeneralUtils mGeneralUtils;
    private UrlNavigationManager mUrlNavigationManager;
    private AdsUtils mAdsUtils;
    private BigArticleViewHolder mHolder;

    public BigArticleItem(Context context, SectionItem header, String itemId, String categoryTitle, FeedItemType type,
                           String name, String autore,
                           String title, String subtitle, String updateTime, String wapLink,
                           String finaleUrl, String imageSmlUrl, String imageUrl, String hasVideo,
                           String hasComments, String itemCategoryColor, String comments, String categoryID,
                           String targetingCategory, String shareLink, String redButton,
                           String miniArticleTitleOne, String miniArticleLinkOne,
                           String miniArticleTitleTwo, String miniArticleLinkTwo) {

        // The item id drives equals and hashCode, so two items with the same id count as the same
        // article.
        super(itemId, type);

        mItemCategoryTitle = categoryTitle;
        mHeader = header;
        mContext = context;
        mName = name;
        mAutore = autore;
        mTitle = title;
        mSubtitle = subtitle;
        mUpdateTime = updateTime;
        mWapLink = wapLink;
        mFinaleUrl = finaleUrl;
        mImageUrl = imageUrl;
        mImageSmlUrl = imageSmlUrl;
        mHasVideo = hasVideo;
        // Lower-cased once here so the later check against "false" ignores case. A null value
        // throws here, so the null check in bindViewHolder never sees null.
        mHasComments = hasComments.toLowerCase();
        mItemCategoryColor = itemCategoryColor;
        mComments = comments;
        mCategoryID = categoryID;
        mTargetingCategory = targetingCategory;
        mShareLink = shareLink;
        mRedButton = redButton;
        mMiniArticleTitleOne = miniArticleTitleOne;
        mMiniArticleLinkOne = miniArticleLinkOne;
        mMiniArticleTitleTwo = miniArticleTitleTwo;
        mMiniArticleLinkTwo = miniArticleLinkTwo;

        mGeneralUtils = GeneralUtils.getInstance();
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        mAdsUtils = AdsUtils.getInstance();
    }

    //===== animation =====

    /**
     * fades in the red button and schedules a fade out after 1,5 seconds
     **/
    private void fadeInRedButton() {
        // With no bound holder the fade chain ends here, and no new timer is scheduled.
        if (mHolder == null) {
            return;
        }
        S5Logger.i("fading in article red button,IMAGE_LOADER", FlowTag.ARTICLE_BIG);
        GeneralUtils.getInstance().fadeInAnimation(mHolder.redButton);
        // Cancel any pending timer before scheduling a new one. Otherwise every call would start
        // another fade in/out chain, and the button would flicker.
        invalidateRedButtonTimer();
        mRedButtonAnimationTimer = new Timer();
        mRedButtonAnimationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread. Views may only be changed on
                // the main thread, so the fade is posted to the main looper.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(() -> fadeOutRedButton());
            }
        }, 1500);
    }

    /**
     * fades out the red button and schedules a fade in after 1,5 seconds
     **/
    private void fadeOutRedButton() {
        // With no bound holder the fade chain ends here, and no new timer is scheduled.
        if (mHolder == null) {
            return;
        }
        S5Logger.i("fading out article red button", FlowTag.ARTICLE_BIG);
        GeneralUtils.getInstance().fadeOutAnimation(mHolder.redButton);
        // Same single-timer rule as fadeInRedButton, so only one chain is ever pending.
        invalidateRedButtonTimer();
        mRedButtonAnimationTimer = new Timer();
        mRedButtonAnimationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler h = new Handler(Looper.getMainLooper());
                h.post(() -> fadeInRedButton());
            }
        }, 1500);
    }

    /**
     * handles mini articles logic
     * if item is not main article, layout will not be visible
     **/
    private void handleMiniArticles() {
        // A non-empty category title marks an article outside the main feed. Mini articles are
        // shown only for main feed articles.
        if (mItemCategoryTitle != null && !mItemCategoryTitle.isEmpty()) {
            S5Logger.d("article big is not main article in main feed" +
                    "returning without setting up article", FlowTag.ARTICLE_BIG);
            mHolder.miniArticlesLayout.setVisibility(View.GONE);
            mHolder.miniArticleOne.setOnClickListener(null);
            mHolder.miniArticleTwo.setOnClickListener(null);
            return;
        }

        // A mini article needs both a title and a link; either one missing or empty hides its row
        // and arrow.
        if (mMiniArticleTitleOne != null && !mMiniArticleTitleOne.isEmpty()
                && mMiniArticleLinkOne != null && !mMiniArticleLinkOne.isEmpty()) {

            S5Logger.d("setting up mini article one", FlowTag.ARTICLE_BIG);

            mHolder.miniArticleOne.setVisibility(View.VISIBLE);
            mHolder.miniArticleOneArrow.setVisibility(View.VISIBLE);
            mHolder.miniArticleOne.setText(mMiniArticleTitleOne);
            // Mini article links always open as an unbranded page.
            mHolder.miniArticleOne.setOnClickListener(v -> {
                UrlType urlType = new UrlType(Type.UNBRANDED_PAGE, mMiniArticleLinkOne);
                handleNavigation(urlType);
            });
        } else {
            S5Logger.d("mini article one not set, hiding article", FlowTag.ARTICLE_BIG);
            mHolder.miniArticleOne.setVisibility(View.GONE);
            mHolder.miniArticleOneArrow.setVisibility(View.GONE);
            mHolder.miniArticleOne.setOnClickListener(null);
        }

        if (mMiniArticleTitleTwo != null && !mMiniArticleTitleTwo.isEmpty()
                && mMiniArticleLinkTwo != null && !mMiniArticleLinkTwo.isEmpty()) {

            S5Logger.d("setting up mini article two,IMAGE_LOADER", FlowTag.ARTICLE_BIG);

            mHolder.miniArticleTwo.setVisibility(View.VISIBLE);
            mHolder.miniArticleTwoArrow.setVisibility(View.VISIBLE);
            mHolder.miniArticleTwo.setText(mMiniArticleTitleTwo);
            mHolder.miniArticleTwo.setOnClickListener(v -> {
                UrlType urlType = new UrlType(Type.UNBRANDED_PAGE, mMiniArticleLinkTwo);
                handleNavigation(urlType);
            });
        } else {
            S5Logger.d("mini article two not set, hiding article", FlowTag.ARTICLE_BIG);
            mHolder.miniArticleTwo.setVisibility(View.GONE);
            mHolder.miniArticleTwoArrow.setVisibility(View.GONE);
            mHolder.miniArticleTwo.setOnClickListener(null);
        }

        // The container stays visible while at least one mini article row is shown.
        if (mHolder.miniArticleOne.getVisibility() == View.GONE && mHolder.miniArticleTwo.getVisibility() == View.GONE) {
            S5Logger.d("both mini articles not set, hiding mini articles layout", FlowTag.ARTICLE_BIG);
            mHolder.miniArticlesLayout.setVisibility(View.GONE);

        } else {
            S5Logger.d("setting mini articles visibility to visible", FlowTag.ARTICLE_BIG);
            mHolder.miniArticlesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * handles url navigation
     *
     * @param urlType the type used when navigating
     */
    private void handleNavigation(UrlType urlType) {
        S5Logger.d("handling navigation for article - big clicks", FlowTag.ARTICLE_BIG);
        // Navigation runs first, and its returned type, not the requested one, decides on the
        // interstitial below.
        UrlType retUrlType = mUrlNavigationManager.handleUrl(mContext, urlType, true);

        // Sticky banners are set on every click. The final URL is used when present, otherwise the
        // wap link.
        mAdsUtils.setStickyBanners(mContext, mName, mCategoryID, mTargetingCategory, mTitle, mSubtitle, 0, mFinaleUrl != null ? mFinaleUrl : mWapLink);

        // The interstitial counter advances only when navigation resolved to a page or a feed, not
        // for other types.
        if (retUrlType.getType().equals(Type.UNBRANDED_PAGE) ||
                retUrlType.getType().equals(Type.BRANDED_PAGE) ||
                retUrlType.getType().equals(Type.FEED_URL) ||
                retUrlType.getType().equals(Type.FEED_XML)) {

            S5Logger.d("attempting to show interstitial", FlowTag.ARTICLE_BIG);
            mAdsUtils.setInterstitialAdsCounter(mContext, mName, mCategoryID, mTargetingCategory, mTitle, mSubtitle, getItemId(), mWapLink);
        }
    }

    /**
     * handles red button visibility and animation
     */
    private void handleRedButton() {
        if (mHolder == null) {
            return;
        }
        // Boolean.parseBoolean is true only for "true" in any case. Null or any other value leaves
        // the button unanimated.
        if (Boolean.parseBoolean(mRedButton)) {
            S5Logger.i("creating timers and beginning animations,IMAGE_LOADER", FlowTag.ARTICLE_BIG);
            fadeInRedButton();
        }
    }

    /**
     * invalidates timer and sets its reference to null for GC
     */
    private void invalidateRedButtonTimer() {
        // Safe to call repeatedly; a null timer is skipped.
        if (mRedButtonAnimationTimer != null) {
            mRedButtonAnimationTimer.cancel();
            mRedButtonAnimationTimer = null;
        }
    }

    //===== override methods =====

    /**
     * comparing instances of {@link BigArticleItem}
     *
     * @param o other object
     * @return boolean if its item ids are equals
     */
    @Override
    public boolean equals(Object o) {
        // Equality compares item ids only and matches hashCode below. A non-BigArticleItem is
        // never equal.
        if (o instanceof BigArticleItem) {
            BigArticleItem inItem = (BigArticleItem) o;
            return this.getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    /**
     * @return the item's category title
     */
    public String getItemCategoryTitle() {
        return mItemCategoryTitle;
    }

    /**
     * item layout resource
     * @return resource
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_article_big;
    }

    /**
     * @see #mCategoryID
     */
    public String getmCategoryID() {
        return mCategoryID;
    }

    /**
     * @see #mComments
     */
    public String getmComments() {
        return mComments;
    }

    /**
     * @see #mFinaleUrl
     */
    public String getmFinaleUrl() {
        return mFinaleUrl;
    }

    /**
     * @see #mHasComments
     */
    public String getmHasComments() {
        return mHasComments;
    }

    /**
     * @see #mHasVideo
     */
    public String getmHasVideo() {
        return mHasVideo;
    }

    /**
     * @see #mImageSmlUrl
     */
    public String getmImageSmlUrl() {
        return mImageSmlUrl;
    }

    /**
     * @see #mImageUrl
     */
    public String getmImageUrl() {
        return mImageUrl;
    }

    /**
     * @see #mItemCategoryColor
     */
    public String getmItemCategoryColor() {
        return mItemCategoryColor;
    }

    /**
     * @see #mItemCategoryTitle
     */
    public String getmItemCategoryTitle() {
        return mItemCategoryTitle;
    }

    /**
     * @see #mName
     */
    public String getmName() {
        return mName;
    }

    /**
     * @see #mShareLink
     */
    public String getmShareLink() {
        return mShareLink;
    }

    /**
     * @see #mSubtitle
     */
    public String getmSubtitle() {
        return mSubtitle;
    }

    /**
     * @see #mTargetingCategory
     */
    public String getmTargetingCategory() {
        return mTargetingCategory;
    }

    /**
     * @see #mTitle
     */
    public String getmTitle() {
        return mTitle;
    }

    /**
     * @see #mUpdateTime
     */
    public String getmUpdateTime() {
        return mUpdateTime;
    }

    /**
     * @see #mWapLink
     */
    public String getmWapLink() {
        return mWapLink;
    }

    /**
     * returns hashcode by its {@link AbstractItem#getItemId()}
     * @return hashcode
     */
    @Override
    public int hashCode() {
        return this.getItemId().hashCode();
    }

    /**
     * registered as listener in {@link #bindViewHolder(FlexibleAdapter, BigArticleViewHolder, int, List)}
     * in order to handle visibility changes in main feed
     * @param isMainFeedVisible visibility indicator
     */
    @Override
    public void onMainFeedVisibilityChanged(boolean isMainFeedVisible) {
        // Animation runs only while the main feed is visible. Hiding it cancels the pending timer
        // so no fades fire off screen.
        if (isMainFeedVisible) {
            handleRedButton();
        } else {
            invalidateRedButtonTimer();
        }
    }


    /**
     * Called when this binds a {@link BigArticleViewHolder}, bindViewHolder
     * data to create the content of views appropriately.
     *
     * @param adapter      The adapter, can be used to get additional information.
     * @param holder       The ViewHolder to bind data to and show on screen.
     * @param position     The position of this item in the adapter's data set.
     * @param payloads     List of partial changes or empty if a full bindViewHolder happened
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, BigArticleViewHolder holder, final int position, List payloads) {
        // Must be set before handleRedButton and handleMiniArticles, which read mHolder.
        mHolder = holder;

        // Registration happens on every bind.
        MainActivity.addMainFeedVisibilityListener(this);

        handleRedButton();

        handleMiniArticles();

        if (mImageUrl != null && !mImageUrl.isEmpty() && mContext != null) {
            S5Logger.i(" Sport5 Article", FlowTag.IMAGE_LOADER, FlowTag.ARTICLE_BIG);
            GlideUtils.getInstance().glideWithImageView(mContext, holder.mainImage, mImageUrl, new Options.GlideOptions().build());
        }

        if (mTitle != null && !mTitle.isEmpty()) {
            holder.title.setText(mTitle);
        } else {
            holder.title.setText("");
        }
        if (mSubtitle != null && !mSubtitle.isEmpty()) {
            holder.subtitle.setText(mSubtitle);
        } else {
            holder.subtitle.setText("");
        }

        if (mUpdateTime != null && !mUpdateTime.isEmpty()) {
            // When the formatted time contains this marker, the time view is hidden instead of
            // showing the text.
            if (mGeneralUtils.getTimeInText(mUpdateTime).contains("0 שנים")) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(mGeneralUtils.getTimeInText(mUpdateTime));
            }
        }

        if (mHasVideo != null && !mHasVideo.isEmpty()) {
            // Any value other than "true", ignoring case, hides the video icon. A null or empty
            // value leaves visibility as it was.
            if (mHasVideo.toLowerCase().equals("true")) {
                holder.feedArticleVideoImage.setVisibility(View.VISIBLE);
            } else {
                holder.feedArticleVideoImage.setVisibility(View.GONE);
            }
        }


        if (mHasComments != null && !mHasComments.isEmpty()) {
            if (mHasComments.equals("false")) {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
                holder.feedArticleCommentsIcon.setVisibility(View.INVISIBLE);
                holder.feedArticleCommentsNumber.setVisibility(View.INVISIBLE);
            } else {
                // Falls back to the colour name if the hex form fails to parse; both give white.
                try {
                    holder.feedArticleCommentsIcon.setColorFilter(Color.parseColor("#ffffff"));
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    holder.feedArticleCommentsIcon.setColorFilter(Color.parseColor("white"));
                }
                holder.feedArticleCommentsIcon.setVisibility(View.VISIBLE);
                holder.feedArticleCommentsNumber.setVisibility(View.VISIBLE);
                holder.feedArticleCommentsNumber.setText(mComments);
            }
        }


        holder.bigArticleRootView.setOnClickListener(v -> {
            // The clicked item is the item bound to this view.
            UrlType urlType = new UrlType(Type.UNBRANDED_PAGE, mWapLink, BigArticleItem.this);
            handleNavigation(urlType);
        });

    }

    /**
     * Called when a {@link BigArticleViewHolder} is being created by the adapter
     * @param view           The layout inflated View for this ViewHolder (will be reused).
     * @param adapter        The Adapter Implementation to bind and slide views.
     * @return an instance of {@link BigArticleViewHolder}
     */
    @Override
    public BigArticleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new BigArticleViewHolder(view, adapter);
    }

    /**
     * invoked when views are attached and we can animate our red button
     * @param adapter  The adapter, can be used to get additional information.
     * @param holder   The ViewHolder that will be used to bind the item to a View.
     * @param position The current position of the item to bind.
     */
    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, BigArticleViewHolder holder, int position) {
        // Restart the red button cycle when the view comes back on screen.
        super.onViewAttached(adapter, holder, position);
        mHolder = holder;
        handleRedButton();
    }

    /**
     * called when view are detached as we do not need to animate our red button
     * @param adapter  The adapter, can be used to get additional information.
     * @param holder   The ViewHolder that will be used to bind the item to a View.
     * @param position The current position of the item to bind.
     */
    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, BigArticleViewHolder holder, int position) {
        super.onViewDetached(adapter, holder, position);
        // Stop the timer once the view leaves the screen so fades do not run against a detached
        // view.
        invalidateRedButtonTimer();
        mHolder = null;
    }

    @Override
    public SectionItem getHeader() {
        return mHeader;
    }

    @Override
    public void setHeader(SectionItem header) {
        this.mHeader = header;
    }
}
