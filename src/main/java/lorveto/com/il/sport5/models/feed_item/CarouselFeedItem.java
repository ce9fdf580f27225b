/*
 * Feed row that shows a horizontal carousel of CarouselItem entries under either an image header
 * or a colored text header, built from one Item of the feed. Binding posts the header and list
 * setup to a Handler, hands the list to a new CarouselAdapter and jumps to a start index far into
 * the list. When the feed data says the row moves, a per-row Timer fires every mMovingSpeed
 * milliseconds and posts a scroll to the main thread. Attach, detach, rebinding and feed
 * visibility callbacks start and cancel that timer, and the timer scrolls whichever holder was
 * bound last.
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
import lorveto.com.il.sport5.interfaces.VODListUpdateListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.CarouselItem;
import lorveto.com.il.sport5.models.object_results.Item;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.CarouselFeedItemViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarouselFeedItem extends AbstractItem<CarouselFeedItemViewHolder> implements ISectionable<CarouselFeedItemViewHolder, SectionItem>, VODListUpdateListener, MainActivityVisibilityListener {

    private static final String TAG = "CarouselFeedItem";

    private Context mContext;
    /**
     * Cached result of isIsAutoScrolledEnabled(), fixed at construction; it gates both the speed
     * parse and every timer restart.
     */
    private boolean mIsAutoScrolledEnabled;
    private String mTitle;
    private String mTitleColor;
    private String mHeaderImage;
    private String mHeaderRef;
    private String mBackgroundColor;
    private String mSubtitleColor;
    private List<CarouselItem> mCarouselItems;
    private String mIsMovingStr;
    private String mMovingSpeedStr;
    private String mIsShowVideoStr;
    /**
     * Delay before the first scroll and the period between scrolls, in milliseconds as Timer reads
     * it; it stays 0 unless auto-scroll is on.
     */
    private long mMovingSpeed;
    private UrlNavigationManager mUrlNavigationManager;
    /**
     * Set true in onViewAttached and false in onViewDetached; onMainFeedVisibilityChanged reads it
     * so a row that is off screen does not restart its timer when the feed becomes visible again.
     */
    private boolean mIsViewAttached = false;
    /**
     * Each carousel row has its own timer, so starting or cancelling it leaves other rows alone.
     */
    private Timer mTimer;
    /**
     * Last holder bound to this item. The timer task reads it when it fires, not when it is
     * scheduled, and null means the item has not been bound yet.
     */
    private CarouselFeedItemViewHolder mHolder;

    public CarouselFeedItem(Context context, String itemId, Item item, FeedItemType feedItemType) {
        super(itemId, feedItemType);
        this.mContext = context;
        this.mTitle = item.getTitle();
        this.mTitleColor = item.getTitleColor();
        this.mHeaderImage = item.getMobileHeaderImage();
        this.mHeaderRef = item.getImageHref();
        this.mBackgroundColor = item.getBackgroundColor();
        this.mCarouselItems = item.getCarousels();
        this.mSubtitleColor = item.getSubtitleColor();
        this.mIsMovingStr = item.getMoving();
        this.mMovingSpeedStr = item.getMovingSpeed();
        this.mIsShowVideoStr = item.getIsShowVideo();
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        // Must run after the moving fields are assigned, since the check reads mIsMovingStr and
        // mMovingSpeedStr. Example: moving "true" with speed "3000" gives a 3000 ms period, while
        // moving "false" leaves mMovingSpeed at 0.
        mIsAutoScrolledEnabled = isIsAutoScrolledEnabled();
        if (mIsAutoScrolledEnabled) {
            mMovingSpeed = Long.parseLong(mMovingSpeedStr);
        }

    }

    /**
     * Identity is the item id alone, so a rebuilt item with the same id matches the old one, and
     * hashCode agrees with it.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CarouselFeedItem) {
            CarouselFeedItem vodCarouselFeedItem = (CarouselFeedItem) o;
            return this.getItemId().equals(vodCarouselFeedItem.getItemId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getItemId().hashCode();
    }

    public String getSubtitleColor() {
        return mSubtitleColor;
    }

    @Override
    public CarouselFeedItemViewHolder createViewHolder(View view,
                                                       FlexibleAdapter adapter) {
        return new CarouselFeedItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                               CarouselFeedItemViewHolder holder, int position,
                               List payloads) {
        mHolder = holder;
        // new Handler() binds to the calling thread's looper, which is the main thread during
        // binding, so the UI work runs on a later pass of that loop rather than inline.
        updateUI(adapter, holder, position, new Handler());
        MainActivity.addMainFeedVisibilityListener(this);
    }

    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, CarouselFeedItemViewHolder holder, int position) {
        super.onViewAttached(adapter, holder, position);
        mIsViewAttached = true;
        // Restarts scrolling when the row comes back on screen; setTimer cancels any existing
        // timer first, so repeated attaches keep a single timer.
        setTimer();
    }

    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, CarouselFeedItemViewHolder holder, int position) {
        super.onViewDetached(adapter, holder, position);
        mIsViewAttached = false;
        // Stops scrolling while the row is off screen.
        cancelTimer();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_carousel;
    }

    /**
     * Returning null and ignoring setHeader keeps this row outside any section header.
     */
    @Override
    public SectionItem getHeader() {
        return null;
    }

    @Override
    public void setHeader(SectionItem header) {

    }

    @Override
    public void onUpdate(FlexibleAdapter adapter, CarouselFeedItemViewHolder holder, int position, Handler handler) {
        // Skips the redraw when the list is null or empty, leaving the previous binding on screen.
        if (mCarouselItems != null && !mCarouselItems.isEmpty()) {
            updateUI(adapter, holder, position, handler);
        }
    }

    private void updateUI(FlexibleAdapter adapter, CarouselFeedItemViewHolder holder, int position, Handler handler) {
        handler.post(() -> {
            // Reads the holder's adapter position when the posted work runs, so the position
            // argument of updateUI is not used here.
            updateHeaderUI(adapter, holder, holder.getBindingAdapterPosition(), handler);
            setupRecyclerView(holder);

        });
    }

    public String getIsShowVideo() {
        return mIsShowVideoStr;
    }

    private boolean isIsAutoScrolledEnabled() {
        // Case-sensitive: only the exact string "true" enables moving, and a speed string must
        // also be present. "True", or "true" with no speed, gives false.
        if (mIsMovingStr != null && !mIsMovingStr.isEmpty() && mIsMovingStr.equals("true")) {
            return mMovingSpeedStr != null && !mMovingSpeedStr.isEmpty();
        }
        return false;
    }

    private void updateHeaderUI(FlexibleAdapter adapter, CarouselFeedItemViewHolder holder, int position, Handler handler) {
        S5Logger.d(" Title : " + mTitle + " mHeaderImage " + mHeaderImage + ": %s" + " mHeaderRef : " + mHeaderRef, FlowTag.NATIVE_CAROUSEL);
        // A non-empty header image takes precedence over the text header. Both views are toggled
        // on each bind because holders are reused across rows.
        if (mHeaderImage != null && !mHeaderImage.isEmpty()) {

            holder.carouselHeader.setVisibility(View.GONE);
            holder.imageHeader.setVisibility(View.VISIBLE);

            GlideUtils.getInstance().glideWithImageView(mContext, holder.imageHeader, mHeaderImage,
                    new Options.GlideOptions().withPlaceholder(R.drawable.new_default_image).build());

            if (mHeaderRef != null && !mHeaderRef.isEmpty()) {
                holder.imageHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlType urlType = new UrlType(Type.VIDEO_STREAM_URL, mHeaderRef, CarouselFeedItem.this);
                        mUrlNavigationManager.handleUrl(mContext, urlType, true);
                    }
                });
            } else {
                // Clears a listener left by an earlier binding of this reused view.
                holder.imageHeader.setOnClickListener(null);
            }

        } else {
            holder.carouselHeader.setVisibility(View.VISIBLE);
            holder.imageHeader.setVisibility(View.GONE);

            if (mTitle != null && !mTitle.isEmpty()) {
                holder.textHeader.setText(mTitle);
            }
            if (mTitleColor != null && !mTitleColor.isEmpty()) {
                // mTitleColor must be a string Color.parseColor accepts, such as #RRGGBB; the
                // title text is then forced to white.
                holder.carouselHeader.setBackgroundColor(Color.parseColor(mTitleColor));
                holder.textHeader.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.carouselHeader.setBackgroundColor(Color.BLACK);
                holder.textHeader.setTextColor(Color.WHITE);
            }
            if (mHeaderRef != null && !mHeaderRef.isEmpty()) {
                S5Logger.i(" Show Arrow", FlowTag.NATIVE_CAROUSEL);
                holder.sectionArrow.setVisibility(View.VISIBLE);
                holder.carouselHeader.setOnClickListener(v -> {
                    UrlType urlType = new UrlType(Type.VIDEO_STREAM_URL, mHeaderRef, CarouselFeedItem.this);
                    mUrlNavigationManager.handleUrl(mContext, urlType, true);
                });
            } else {
                S5Logger.i(" Hide Arrow", FlowTag.NATIVE_CAROUSEL);
                holder.sectionArrow.setVisibility(View.GONE);
                // Turns off clicks on a reused header whose previous row had a link.
                holder.carouselHeader.setClickable(false);
            }
        }

        // The same parse rule applies to mBackgroundColor; without one, the list falls back to
        // white.
        if (mBackgroundColor != null && !mBackgroundColor.isEmpty()) {
            holder.carouselRecyclerView.setBackgroundColor(Color.parseColor(mBackgroundColor));
        } else {
            holder.carouselRecyclerView.setBackgroundColor(Color.WHITE);
        }

    }

    private void setupRecyclerView(CarouselFeedItemViewHolder holder) {
        // A new adapter is built on every bind and update, so the list reflects the current
        // mCarouselItems.
        CarouselAdapter adapter = new CarouselAdapter(this, mContext);
        adapter.setCarouselItemList(mCarouselItems);
        int firstItemPosition = findFirstItemInTheList();
        holder.carouselRecyclerView.setAdapter(adapter);
        // Jumps to the index from findFirstItemInTheList so the row opens on the first carousel
        // item.
        holder.carouselRecyclerView.scrollToPosition(firstItemPosition);
        if (mIsAutoScrolledEnabled) {
            holder.carouselRecyclerView.setType(0);
            setTimer();
        } else {
            // A non-moving row must not keep a timer from an earlier binding.
            cancelTimer();
        }
    }

    private void setTimer() {
        // Cancelling first keeps at most one timer running per row.
        cancelTimer();
        try {
            S5Logger.i("  creating new timer", FlowTag.NATIVE_CAROUSEL);

            mTimer = new Timer();

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so the scroll is posted to the
                    // main looper, where views may be touched.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        S5Logger.i(" scrolling item", FlowTag.NATIVE_CAROUSEL);
                        if (mHolder != null) {
                            mHolder.carouselRecyclerView.scrollCarousel();
                        }
                    });
                }
            };

            // Timer.schedule throws IllegalArgumentException for a negative delay or a period that
            // is not positive. The catch logs it, and the row then simply does not move.
            mTimer.schedule(timerTask, mMovingSpeed, mMovingSpeed);
        } catch (IllegalArgumentException | IllegalStateException e) {
            S5Logger.e(e, FlowTag.NATIVE_CAROUSEL);
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            S5Logger.i(" canceling timer", FlowTag.NATIVE_CAROUSEL);
            mTimer.cancel();
            // Cleared so the null check above skips the next call; a cancelled Timer cannot be
            // scheduled again.
            mTimer = null;
        }
    }

    // Start position near the middle of the endless list that lines up with the first carousel item
    private int findFirstItemInTheList() {
        // Steps down from this start until it is a multiple of the list size. With 2 items,
        // 1073741823 is odd, so it returns 1073741822; with 3 items, it is already a multiple and
        // is returned unchanged. A null list throws NullPointerException and an empty one divides
        // by zero, and both are caught below.
        int i = 1073741823;
        try {
            while (i % this.mCarouselItems.size() != 0) {
                i--;
            }
        } catch (NullPointerException | ArithmeticException e) {
            // no carousel items: keep the default position
        }
        return i;
    }

    @Override
    public void onMainFeedVisibilityChanged(boolean isVisibleToUser) {
        // Ignored until the row has been bound once.
        if (mHolder != null) {
            // Stops when either the feed is hidden or the row is off screen. It starts again only
            // when both are visible and the row moves.
            if (!mIsViewAttached || !isVisibleToUser) {
                S5Logger.d(" Stopping timer for " + mTitle, FlowTag.NATIVE_CAROUSEL);
                cancelTimer();
            } else if (mIsAutoScrolledEnabled) {
                S5Logger.d(" Starting timer for " + mTitle, FlowTag.NATIVE_CAROUSEL);
                setTimer();
            }
        }
    }
}
