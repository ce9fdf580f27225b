/*
 * Shows a feed item with a horizontally swiping ViewPager2 of live games, two games to a page,
 * that loops and advances on its own. The constructor groups the games into maps keyed gameA and
 * gameB. Each bind stores the holder and installs a TickerCarouselAdapter over those maps. It then
 * jumps to a start page near the middle of a very long page range and registers the item for main
 * feed visibility changes. When there is more than one page it also starts the timer, registers
 * the page callback and draws one dot per page. A Timer posts a one-page advance to the main
 * thread every 4 seconds, and attach, detach, feed visibility and user drags start or cancel it.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.interfaces.MainActivityVisibilityListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.ticker.Game;
import lorveto.com.il.sport5.utils.GeneralUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.TickerCarouselViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TickerCarousel extends AbstractItem<TickerCarouselViewHolder> implements ISectionable<TickerCarouselViewHolder, SectionItem>, MainActivityVisibilityListener {

    private Context mContext;
    /**
     * Holder from the most recent bind; the timer tick, the swipe tweak and the dots all act on
     * its carousel and dots container.
     */
    private TickerCarouselViewHolder mHolder;
    private List<Game> mGames;
    /**
     * One map per carousel page, each with up to two games under the keys gameA and gameB; built
     * once in the constructor and passed to every adapter this item creates.
     */
    private ArrayList<HashMap<String, Game>> mGameMaps;
    /**
     * Auto-advance timer, null when cancelTimer has run; setTimer cancels any existing one before
     * creating a new one.
     */
    private Timer mTimer;
    /**
     * One dot view per page, sized in setUpTickerSlider; entries stay null when there is only one
     * page because addBottomDots is then skipped.
     */
    private View[] mIndicators;
    /**
     * Index of the highlighted dot, from 0 to mGameMaps.size() - 1, derived from the selected page
     * modulo the page count.
     */
    private int mCurrentIndicator = 0;
    /**
     * Whether the holder is attached to the window; visibility changes and the delayed restart
     * after a drag check it before starting the timer.
     */
    private boolean mIsViewAttached = false;

    /**
     * Pairs the games at construction, so the page count stays fixed for this item even though the
     * view is rebound many times.
     */
    public TickerCarousel(Context context, String itemId, FeedItemType type, List<Game> games) {
        super(itemId, type);
        mContext = context;
        mGames = games;

        mGameMaps = new ArrayList<>();
        createGameList();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_ticker;
    }

    @Override
    public TickerCarouselViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TickerCarouselViewHolder(view, adapter);
    }

    @Override
    public SectionItem getHeader() {
        return null;
    }

    @Override
    public void setHeader(SectionItem header) {

    }

    /**
     * Rebuilds the adapter, swipe tweak and dots on every bind, not just the first.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TickerCarouselViewHolder holder, int position, List<Object> payloads) {
        mHolder = holder;
        setUpTickerSlider();
        MainActivity.addMainFeedVisibilityListener(this);
    }

    /**
     * Attaching starts auto-advance; because setTimer cancels first, this does not double up with
     * a timer already started during bind.
     */
    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, TickerCarouselViewHolder holder, int position) {
        super.onViewAttached(adapter, holder, position);
        mIsViewAttached = true;
        setTimer();
    }

    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, TickerCarouselViewHolder holder, int position) {
        super.onViewDetached(adapter, holder, position);
        mIsViewAttached = false;
        cancelTimer();
    }

    /**
     * Two items are equal when their item ids match, whatever games they hold.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof TickerCarousel) {
            TickerCarousel item = (TickerCarousel) object;
            return this.getItemId().equals(item.getItemId());
        }
        return false;
    }

    private void increaseCarouselSwipeSensitivity() {
        // Halves the touch slop of the ViewPager2's inner RecyclerView via reflection,
        // so shorter swipes are enough to move the carousel.
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            // Reads the ViewPager2's private inner RecyclerView; any reflection failure is logged
            // and the default slop stays in place.
            RecyclerView recyclerView =(RecyclerView) field.get(mHolder.mCarousel);

            Field fieldTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            fieldTouchSlop.setAccessible(true);
            // Example: a paging slop of 16 px is set to 8 px on the RecyclerView.
            int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledPagingTouchSlop();
            fieldTouchSlop.set(recyclerView, touchSlop/2);
        }catch (Exception ex){
            S5Logger.e(ex, FlowTag.NATIVE_TICKER);
        }
    }

    /**
     * First run and repeat period are both 4000 ms. Each tick posts to the main looper because the
     * Timer runs on its own thread and views may only be changed on the main thread.
     */
    private void setTimer() {
        try {
            cancelTimer();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (mHolder != null && mGameMaps.size() > 1) {
                            S5Logger.i(" setting current item", FlowTag.NATIVE_TICKER);
                            // Moves from page p to p + 1 with a smooth scroll; pages do not run
                            // out in practice because the adapter reports Integer.MAX_VALUE pages
                            // when there are two or more.
                            mHolder.mCarousel.setCurrentItem(mHolder.mCarousel.getCurrentItem() + 1, true);
                        }
                    });
                }
            }, 4000, 4000);
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            S5Logger.e(e, FlowTag.NATIVE_TICKER);
        }
    }

    /**
     * Nulling the field lets onMainFeedVisibilityChanged tell whether a timer still exists.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            S5Logger.i(" TickerCarousel.cancelTimer() canceling timer", FlowTag.NATIVE_TICKER);
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Returns the largest multiple of the page count that is not above Integer.MAX_VALUE / 2, so
     * the carousel starts on page 0 with room to scroll both ways. Example: Integer.MAX_VALUE / 2
     * is 1073741823, which already divides by 3 and is returned for 3 pages; for 2 pages the loop
     * steps down once to 1073741822.
     */
    private int findFirstItemInTheList() {
        int loopStartIndex = Integer.MAX_VALUE / 2;
        while (loopStartIndex % mGameMaps.size() != 0) {
            loopStartIndex--;
        }
        return loopStartIndex;
    }

    /**
     * Groups games two to a page in order; with an odd count of three or more, the last page pairs
     * the final game with the first again. Example: g0..g4 give {g0,g1}, {g2,g3}, {g4,g0}; one
     * game gives a single page holding only gameA.
     */
    private void createGameList() {
        HashMap<String, Game> map = null;
        //case when there is only one item in mGames array
        if (mGames.size() == 1) {
            map = new HashMap<>();
            map.put("gameA", mGames.get(0));
            mGameMaps.add(map);
        } else {
            for (int i = 0; i < mGames.size(); i++) {
                // An even index opens a new page with gameA; an odd index fills gameB on the page
                // opened just before and adds that page.
                if (i % 2 == 0) {
                    map = new HashMap<>();
                    map.put("gameA", mGames.get(i));
                    if (i == mGames.size() - 1) {
                        map.put("gameB", mGames.get(0));
                        mGameMaps.add(map);
                    }
                } else {
                    map.put("gameB", mGames.get(i));
                    mGameMaps.add(map);
                }
            }
        }
    }

    /**
     * Unregisters the shared page callback before the optional register, so repeated binds leave
     * it registered at most once. With a single page no timer or callback is set up.
     */
    private void setUpAdapter() {
        final TickerCarouselAdapter adapter = new TickerCarouselAdapter(mContext, mGameMaps);
        mHolder.mCarousel.setAdapter(adapter);
        mHolder.mCarousel.setCurrentItem(findFirstItemInTheList(), true);
        mHolder.mCarousel.unregisterOnPageChangeCallback(mPagerListener);
        increaseCarouselSwipeSensitivity();
        if (mGameMaps.size() > 1) {
            setTimer();
            mHolder.mCarousel.registerOnPageChangeCallback(mPagerListener);
        }
    }

    /**
     * changes the timer based on main feed visibility.
     *
     * @param visible true if the main feed is visible
     */
    @Override
    public void onMainFeedVisibilityChanged(boolean visible) {
        // Showing the feed while the view is detached starts nothing, so off-screen carousels stay
        // idle.
        if (mIsViewAttached && visible) {
            S5Logger.i(" Starting timer for ticker", FlowTag.NATIVE_TICKER);
            setTimer();
        } else if (mTimer != null) {
            S5Logger.i(" Stopping timer for ticker", FlowTag.NATIVE_TICKER);
            cancelTimer();
        }
    }

    /**
     * Kept in a field so setUpAdapter can unregister the exact object it registered on an earlier
     * bind.
     */
    private ViewPager2.OnPageChangeCallback mPagerListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Redraws the dots on every scroll state change, using the mCurrentIndicator that
            // onPageSelected last set.
            changeIndicator();
            // A user drag pauses auto-advance; setTimer runs again 10 seconds later, if the view
            // is still attached and shown, and replaces any timer that exists then.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                if (mTimer != null)
                    mTimer.cancel();
                new Handler().postDelayed(() -> {
                    if (mIsViewAttached && mHolder != null && mHolder.mCarousel.isShown()) {
                        setTimer();
                    }
                }, 10000);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Maps the looping page index back to a page of games. Example: with 3 pages, page
            // 1073741825 gives dot 2.
            mCurrentIndicator = position % mGameMaps.size();
        }
    };

    /**
     * Replaces the dots container contents with one 12 dp square view per page (margins in raw
     * pixels). It then highlights dot 0, which matches the start page because
     * findFirstItemInTheList returns a multiple of the page count.
     */
    private void addBottomDots() {
        if (mContext == null) {
            return;
        }
        mCurrentIndicator = 0;
        mHolder.mDots.removeAllViews();
        for (int i = 0; i < mIndicators.length; i++) {
            mIndicators[i] = new TextView(mContext);
            int size = GeneralUtils.getInstance().DpToPx(mContext, 12);
            LinearLayout.LayoutParams paramsOptions = new LinearLayout.LayoutParams(size, size);
            paramsOptions.setMargins(4, 4, 4, 17);
            paramsOptions.gravity = Gravity.CENTER_VERTICAL;
            mIndicators[i].setLayoutParams(paramsOptions);
            mHolder.mDots.addView(mIndicators[i]);
        }
        changeIndicator();
    }

    /**
     * Gives the active drawable to the dot at mCurrentIndicator and the inactive one to every
     * other dot; null entries are skipped.
     */
    private void changeIndicator() {
        if (mIndicators.length > 0) {
            final Drawable activeDot = getDrawableById(R.drawable.active_dot_circle);
            final Drawable inactiveDot = getDrawableById(R.drawable.inactive_dot_circle);
            for (int i = 0; i < mIndicators.length; i++) {
                if (i == mCurrentIndicator && mIndicators[i] != null) {
                    mIndicators[i].setBackground(activeDot);
                } else if (mIndicators[i] != null) {
                    mIndicators[i].setBackground(inactiveDot);
                }
            }
        }
    }

    /**
     * Sizes the dot array before setUpAdapter and addBottomDots use it.
     */
    private void setUpTickerSlider() {
        mIndicators = new TextView[mGameMaps.size()];
        setUpAdapter();
        if (mGameMaps.size() > 1) {
            addBottomDots();
        }
    }

    /**
     * Returns null if the lookup throws, and the dot is then given no background.
     */
    private Drawable getDrawableById(int id) {
        Drawable drawable = null;
        try {
            drawable = mContext.getResources().getDrawable(id, null);
        } catch (RuntimeException e) {
            S5Logger.e(e);
        }
        return drawable;
    }
}
