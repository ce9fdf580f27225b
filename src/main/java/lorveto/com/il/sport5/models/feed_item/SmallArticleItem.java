/*
 * Binds one small article card in the main feed. bindViewHolder fills the holder's image, texts,
 * time, video and comment indicators from the constructor's strings, and wires a click that sends
 * the article link through UrlNavigationManager and then updates ad state through AdsUtils. When
 * the red-button flag parses as true, a loop alternates fadeInRedButton and fadeOutRedButton every
 * 1500 ms, using a Timer whose steps are posted back to the main thread. The loop depends on two
 * fields: mHolder, which bind and attach set and detach clears, and mRedButtonAnimationTimer,
 * which every step cancels and replaces. Main-feed visibility callbacks restart the loop or cancel
 * it.
 */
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
import lorveto.com.il.sport5.views.view_holders.SmallArticleViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmallArticleItem extends AbstractItem<SmallArticleViewHolder>
    implements ISectionable<SmallArticleViewHolder, SectionItem>, MainActivityVisibilityListener
    {

  private final String mItemCategoryTitle;
  private final GeneralUtils mGeneralUtils;
  private final UrlNavigationManager mUrlNavigationManager;

  //red button
  private SmallArticleViewHolder mHolder;
  /**
   * The pending timer of the red-button loop, or null when no step is scheduled. Each fade step
   * cancels it before creating a new one, so only the latest timer stays pending.
   */
  private Timer mRedButtonAnimationTimer;

  private final String mName;
  private final String mAutore;
  private final String mTitle;
  private final String mSubtitle;
  private final String mUpdateTime;
  private final String mWapLink;
  private final String mFinaleUrl;
  private final String mImageUrl;
  private final String mImageSmlUrl;
  private final String mHasVideo;
  private final String mHasComments;
  /**
   * Not final because bindViewHolder writes the "#"-prefixed color back here, so later binds and
   * getmItemCategoryColor see the prefixed value.
   */
  private String mItemCategoryColor;
  private final String mComments;
  private final String mCategoryID;
  private final String mTargetingCategory;
  private final String mShareLink;
  private final String mRedButton;
  private final AdsUtils mAdsUtils;
  private final Context mContext;
  private SectionItem mHeader;


  /**
   * Stores the feed values as given, except mHasComments, which is lowercased. That argument must
   * therefore be non-null, and a value such as "FALSE" later matches the "false" check in
   * bindViewHolder. The three utility singletons are fetched once here.
   */
  public SmallArticleItem(Context ctx, SectionItem mHeader, String mItemId, String
      mItemCategoryTitle, FeedItemType mFeedItemType
      , String mName, String mAutore, String mTitle
      , String mSubtitle, String mUpdateTime, String mWapLink, String mFinaleUrl, String
      mImageSmlUrl, String mImageUrl, String mHasVideo,
      String mHasComments, String mItemCategoryColor,
      String mComments, String mCategoryID, String mTargetingCategory,
      String mShareLink, String mRedButton) {

    super(mItemId, mFeedItemType);

    this.mItemCategoryTitle = mItemCategoryTitle;

    this.mContext = ctx;
    this.mHeader = mHeader;
    this.mName = mName;
    this.mAutore = mAutore;
    this.mTitle = mTitle;
    this.mSubtitle = mSubtitle;
    this.mUpdateTime = mUpdateTime;
    this.mWapLink = mWapLink;
    this.mFinaleUrl = mFinaleUrl;
    this.mImageUrl = mImageUrl;
    this.mImageSmlUrl = mImageSmlUrl;
    this.mHasVideo = mHasVideo;
    this.mHasComments = mHasComments.toLowerCase();
    this.mItemCategoryColor = mItemCategoryColor;
    this.mComments = mComments;
    this.mCategoryID = mCategoryID;
    this.mTargetingCategory = mTargetingCategory;
    this.mShareLink = mShareLink;
    this.mRedButton = mRedButton;

    this.mGeneralUtils = GeneralUtils.getInstance();
    this.mUrlNavigationManager = UrlNavigationManager.getInstance();
    this.mAdsUtils = AdsUtils.getInstance();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_main_feed_article_small;
  }


  //red button
  private void fadeInRedButton() {
    if(mHolder==null){
      return;
    }

    S5Logger.i("fading in article red button", FlowTag.ARTICLE_SMALL);
    GeneralUtils.getInstance().fadeInAnimation(mHolder.redButton);

    // Without this cancel, repeated starts from bind, attach and visibility changes would each add
    // another parallel loop.
    invalidateRedButtonTimer();

    mRedButtonAnimationTimer = new Timer();
    mRedButtonAnimationTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // A TimerTask runs on the Timer's background thread, so the next step is posted to the
        // main looper, where views may be animated.
        new Handler(Looper.getMainLooper()).post(() -> SmallArticleItem.this.fadeOutRedButton());
      }
    }, 1500);
  }

  /**
   * Mirror of fadeInRedButton: hides the button and schedules fadeInRedButton 1500 ms later.
   */
  private void fadeOutRedButton() {
    if(mHolder==null){
      return;
    }

    S5Logger.i("fading out article red button", FlowTag.ARTICLE_SMALL);
    GeneralUtils.getInstance().fadeOutAnimation(mHolder.redButton);

    invalidateRedButtonTimer();

    mRedButtonAnimationTimer = new Timer();
    mRedButtonAnimationTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        new Handler(Looper.getMainLooper()).post(() -> SmallArticleItem.this.fadeInRedButton());
      }
    }, 1500);

  }

  /**
   * Starts the loop with a fade-in only when a holder exists and mRedButton parses as true.
   * Boolean.parseBoolean accepts "true" in any case and treats null or any other text as false.
   */
  private void handleRedButton(){
    if(mHolder==null){
      return;
    }
    if(Boolean.parseBoolean(mRedButton)){
      S5Logger.i("creating timers and beginning animations", FlowTag.ARTICLE_SMALL);
      fadeInRedButton();
    }
  }

  /**
   * Cancels and forgets the pending timer, and does nothing when there is none.
   */
  private void invalidateRedButtonTimer() {
    if (mRedButtonAnimationTimer != null) {
      mRedButtonAnimationTimer.cancel();
      mRedButtonAnimationTimer = null;
    }
  }

  /**
   * Equality and hash both use only the item id, so two items with the same id count as the same
   * entry whatever their other fields hold.
   */
  @Override
  public int hashCode() {
    return getItemId().hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof SmallArticleItem) {
      SmallArticleItem inItem = (SmallArticleItem) o;
      return this.getItemId().equals(inItem.getItemId());
    }
    return false;
  }

  @Override
  public void bindViewHolder(final FlexibleAdapter adapter, SmallArticleViewHolder holder, int position, List payloads) {
    // Registers this item as a main-feed visibility listener on every bind and starts the
    // red-button loop before the views are filled.
    mHolder = holder;
    MainActivity.addMainFeedVisibilityListener(this);
    handleRedButton();


      // Items whose category title matches the Mako article type load the full mImageUrl, and all
      // others load mImageSmlUrl. A null or empty URL, or a null context, skips loading.
      if (mItemCategoryTitle.equals(ArticleType.ARTICLE_TYPE_MAKO.getArticleType())) {
        S5Logger.i(" SmallArticleItem.bindViewHolder() , Mako Article",FlowTag.IMAGE_LOADER);
        if(mImageUrl!=null && !mImageUrl.isEmpty() && mContext!=null) {

          GlideUtils.getInstance().glideWithImageView(mContext,
              holder.image,
              mImageUrl,
              new Options.GlideOptions().build());
        }

      } else {
        if(mImageSmlUrl!=null && !mImageSmlUrl.isEmpty() && mContext!=null) {
          S5Logger.i(" SmallArticleItem.bindViewHolder() , Sport5 Article",FlowTag.IMAGE_LOADER);
          GlideUtils.getInstance().glideWithImageView(mContext,
              holder.image,
              mImageSmlUrl,
              new Options.GlideOptions().build());
        }
      }

    // if feed article title and subtitle messages wont empty we will sit it.
    if (mTitle != null && !mTitle.isEmpty()) {
      holder.title.setText(mTitle);
    } else {
      // An explicit empty string clears text left from an earlier bind of this reused holder.
      holder.title.setText("");
    }

    if (mSubtitle != null && !mSubtitle.isEmpty()) {
      holder.subtitle.setText(mSubtitle);
    } else {
      holder.subtitle.setText("");
    }

    // if the feed article time text reads "0 years" we wont show it (we will hide it).
    if (mGeneralUtils.getTimeInText(mUpdateTime).contains("0 \u05e9\u05e0\u05d9\u05dd")) {
      holder.time.setVisibility(View.GONE);
    } else {
      holder.time.setText(mGeneralUtils.getTimeInText(mUpdateTime));
      holder.time.setVisibility(View.VISIBLE);
    }

    // A null flag leaves the button's visibility unchanged. Otherwise the button shows only for
    // "true", in any case.
    if (mHasVideo != null) {
      // if there is video to this article we will sit the play icon.
      if (mHasVideo.equalsIgnoreCase("true")) {
        holder.feedArticleVideoButton.setVisibility(View.VISIBLE);
      } else {
        holder.feedArticleVideoButton.setVisibility(View.GONE);
      }
    }
    // Because mHasComments was lowercased in the constructor, only "false" hides the icon and
    // count, and any other non-empty value, for example "12", shows them. INVISIBLE keeps their
    // space in the layout.
    if(mHasComments != null && !mHasComments.isEmpty()) {
      // if there are comments on this article we will sit the comments logo.
      if (mHasComments.equals("false")) {
        S5Logger.d("mHasComments = false");
        holder.feedArticleCommentsIcon.setVisibility(View.INVISIBLE);
        holder.feedArticleCommentsNumber.setVisibility(View.INVISIBLE);
      } else {
        try {

          S5Logger.d("mHasComments = true");
          // An empty color makes charAt throw IndexOutOfBoundsException, which the catch below
          // turns into the fallback color. A value like "c0c0c0" becomes "#c0c0c0" and parses.
          char firstChar = mItemCategoryColor.charAt(0);

          // colors may arrive without the leading "#", so it is added; for the default "#014bad"
          // the extra "#" makes the color unparsable and the fallback color below is used.
          if (mItemCategoryColor.equalsIgnoreCase("#014bad") || firstChar != '#') {
            mItemCategoryColor = "#" + mItemCategoryColor;
          }

          // Color.parseColor throws IllegalArgumentException for text it can't parse, and that
          // exception selects the fallback.
          holder.feedArticleCommentsIcon.setColorFilter(Color.parseColor(mItemCategoryColor));//update the color filter of the icon
          holder.feedArticleCommentsNumber.setTextColor(Color.parseColor(mItemCategoryColor));//update the text color
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
          // fallback color when the category color can't be used, right now just blue
          holder.feedArticleCommentsIcon.setColorFilter(Color.parseColor("#1E4EAE"));
          holder.feedArticleCommentsNumber.setTextColor(Color.parseColor("#1E4EAE"));
        }
        // The count and the visibility are set after the try block, so they apply on both the
        // parsed path and the fallback path.
        holder.feedArticleCommentsNumber.setText(mComments);//set comments number
        holder.feedArticleCommentsIcon.setVisibility(View.VISIBLE);
        holder.feedArticleCommentsNumber.setVisibility(View.VISIBLE);
      }
    }

    holder.smallArticleRootView.setOnClickListener(v -> {

          // Passes this item itself, so later inserts or removals in the adapter do not matter.
          UrlType urlToOpen = new UrlType(Type.UNIDENTIFIED_URL, mWapLink, SmallArticleItem.this);

          // The UrlType returned by handleUrl replaces the request, and its resolved type decides
          // below whether the interstitial counter is updated.
          urlToOpen = mUrlNavigationManager.handleUrl(mContext, urlToOpen, true);

          // Handling of article click
          String adsName = mName;
          String adsCategoryID = mCategoryID;
          String adsTargeting = mTargetingCategory;
          String adsTitle = mTitle;
          String adsSubtitle = mSubtitle;
          String adsFinaleUrl = mFinaleUrl;


          // Sticky banners are updated on every click with the article's ad fields. The URL passed
          // is mFinaleUrl, or mWapLink only when mFinaleUrl is null, so an empty mFinaleUrl is
          // passed as it is.
          mAdsUtils.setStickyBanners(mContext, adsName, adsCategoryID, adsTargeting, adsTitle, adsSubtitle, 0, ((adsFinaleUrl == null) ? mWapLink: adsFinaleUrl));

          // Only the four page types listed here count toward interstitials, and any other
          // resolved type skips the counter.
          if (urlToOpen.getType().equals(Type.UNBRANDED_PAGE) || urlToOpen.getType().equals(Type.BRANDED_PAGE) || urlToOpen.getType().equals(Type.FEED_URL) || urlToOpen.getType().equals(Type.FEED_XML)) {
            mAdsUtils.setInterstitialAdsCounter(mContext, adsName, adsCategoryID, adsTargeting, adsTitle, adsSubtitle, getItemId(), mWapLink);
          }

        }
    );

  }

  @Override
  public SmallArticleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new SmallArticleViewHolder(view, adapter);
  }

  @Override
  public SectionItem getHeader() {
    return mHeader;
  }

  @Override
  public void onViewAttached(FlexibleAdapter<IFlexible> adapter, SmallArticleViewHolder holder, int position) {
    super.onViewAttached(adapter,holder,position);
    // When the view re-enters the screen, the holder is restored and the loop restarts if the flag
    // is set.
    mHolder = holder;
    handleRedButton();

  }

  @Override
  public void onViewDetached(FlexibleAdapter<IFlexible> adapter, SmallArticleViewHolder holder, int position) {
    super.onViewDetached(adapter,holder,position);
    // Cancels the loop and clears mHolder, so a step that was already posted returns early on its
    // null check.
    invalidateRedButtonTimer();
    mHolder = null;
  }

  @Override
  public void setHeader(SectionItem header) {
    this.mHeader = header;
  }


  public String getItemCategoryTitle() {
    return mItemCategoryTitle;
  }

  public String getmCategoryID() {
    return mCategoryID;
  }

  public String getmComments() {
    return mComments;
  }

  public String getmFinaleUrl() {
    return mFinaleUrl;
  }

  public String getmHasComments() {
    return mHasComments;
  }

  public String getmHasVideo() {
    return mHasVideo;
  }

  public String getmImageSmlUrl() {
    return mImageSmlUrl;
  }

  public String getmImageUrl() {
    return mImageUrl;
  }

  public String getmItemCategoryColor() {
    return mItemCategoryColor;
  }

  public String getmItemCategoryTitle() {
    return mItemCategoryTitle;
  }

  public String getmName() {
    return mName;
  }

  public String getmShareLink() {
    return mShareLink;
  }

  public String getmSubtitle() {
    return mSubtitle;
  }

  public String getmTargetingCategory() {
    return mTargetingCategory;
  }

  public String getmTitle() {
    return mTitle;
  }

  public String getmUpdateTime() {
    return mUpdateTime;
  }

  public String getmWapLink() {
    return mWapLink;
  }

  //run the red button animation only while the main feed is displayed
  @Override
  public void onMainFeedVisibilityChanged(boolean visible) {
    if(visible){
      // handleRedButton reaches fadeInRedButton, which cancels any pending timer before scheduling
      // a new one, so becoming visible twice does not double the loop.
      handleRedButton();
    }
    else{
      // Hiding the feed cancels the loop and leaves the button at the last fade state it reached.
      // A step already posted to the main thread still runs and continues the loop.
      invalidateRedButtonTimer();
    }
  }
}
