/*
 * A feed list item that owns one recommendation widget, built in the constructor and configured by
 * the location code. fetchTaboola starts loading content and registers this item for the widget's
 * callbacks. bindViewHolder moves that single widget into the bound holder's container and shows
 * either the widget or pulsing placeholders, based on two flags. The load callbacks set those
 * flags, stop the placeholder pulse and, on success, switch visibility at once if a holder is
 * already bound. mHolder always refers to the most recently bound holder, and both the callbacks
 * and addTaboolaView act on it.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.views.view_holders.TaboolaFeedViewHolder;

import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.MediationEventListener;
import com.cyratra.android.listeners.TaboolaEventListener;
import com.cyratra.android.utils.SdkDetailsHelper;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class TaboolaFeedItem extends AbstractItem<TaboolaFeedViewHolder> implements TaboolaEventListener, MediationEventListener {
    /**
     * Location codes passed to the constructor; createTaboolaWidget uses them to pick the
     * placement and page type.
     */
    public static final int HOME = 100;
    public static final int SECTION = 200;
    private TaboolaWidget mTaboolaWidget;
    private TaboolaFeedViewHolder mHolder;
    /**
     * Set by either load callback, success or failure; mDidLoadTaboola is true only after success,
     * and binding shows the widget only when both flags are true.
     */
    private boolean mDidTaboolaRespond;
    private boolean mDidLoadTaboola;
    /**
     * Passed to the widget as its view id (as a string) and to each created view holder.
     */
    private long mViewId;
    private Context mContext;
    /**
     * One alpha animator is added per placeholder view on every bind that shows placeholders.
     */
    private ArrayList<ValueAnimator> mPlaceholderAnimators = new ArrayList<>();
    private int mLocation;

    /**
     * mLocation must be assigned before createTaboolaWidget runs, because that method reads it to
     * choose the placement.
     */
    public TaboolaFeedItem(Context context, String itemId, FeedItemType feedItemType, int location, long viewId) {
        super(itemId, feedItemType);
        mContext = context;
        mLocation = location;
        mViewId = viewId;
        createTaboolaWidget(context);
    }

    /**
     * The same widget View is reused across holders, and a View can have only one parent. It is
     * therefore detached from its previous parent before being added to the current container;
     * otherwise addView would throw IllegalStateException. The match-parent LinearLayout params
     * set here replace the params set at creation. A null mHolder or a null container surfaces as
     * NullPointerException, which is caught and only logged.
     */
    private void addTaboolaView() {
        mTaboolaWidget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        try {
            ViewGroup taboolaContainer = (ViewGroup) mTaboolaWidget.getParent();
            // Clears whatever the container held before, such as a widget placed there by another
            // item.
            mHolder.mTaboolaContainer.removeAllViews();
            
            if (taboolaContainer != null) {
                Timber.d("TaboolaFeedItem.bindViewHolder() -> removing item for index %s ", mHolder.getAdapterPosition());
                taboolaContainer.removeView(mTaboolaWidget);
            }

            mHolder.mTaboolaContainer.addView(mTaboolaWidget);
        } catch (IllegalStateException | NullPointerException e) {
            Timber.d(e, "TaboolaFeedItem.bindViewHolder() -> ");
        }
    }

    /**
     * Each animator runs 500 ms forward and then reverses, repeating without end, so alpha swings
     * 255 to 125 and back once a second until endPlaceholderAnimations stops it.
     */
    private void animatePlaceholders() {
        for (ValueAnimator colorAnimation : mPlaceholderAnimators) {
            colorAnimation.setDuration(500);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimation.start();
        }
    }

    private void createTaboolaWidget(Context context) {
        mTaboolaWidget = new TaboolaWidget(context);
        int displayHeight = SdkDetailsHelper.getDisplayHeight(context);
        // Height is twice the display height; for example, a 1920 px display gives 3840 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayHeight * 2);

        mTaboolaWidget.setLayoutParams(lp);

        mTaboolaWidget.setPublisher("sport5-android")
                .setMode("thumbnails-e")
                .setPageUrl("sport5.co.il")
                .setTargetType("mix");

        // Any location other than HOME or SECTION leaves the placement and page type unset.
        if (mLocation == HOME) {
            mTaboolaWidget.setPlacement("Mobile Below Home Thumbnails")
                    .setPageType("home");
        } else if (mLocation == SECTION) {
            mTaboolaWidget.setPlacement("Below Category Thumbnails")
                    .setPageType("category");
        }
    }

    /**
     * Stops every animator collected so far; the animators stay in the list.
     */
    private void endPlaceholderAnimations() {
        for (ValueAnimator animator : mPlaceholderAnimators) {
            animator.end();
        }
    }

    public boolean didTaboolaRespond() {
        return mDidTaboolaRespond;
    }

    /**
     * Two items are equal when their item ids are equal, whatever their widget state.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TaboolaFeedItem) {
            TaboolaFeedItem inItem = (TaboolaFeedItem) o;
            return this.getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    /**
     * Sets the extra properties, scroll interception and view id on the widget, calls
     * fetchContent, and then registers this item as the event and mediation listener.
     */
    public void fetchTaboola() {
        Timber.d("TaboolaFeedItem.fetchTaboola() -> taboolaViewId = %s ", mViewId);
        HashMap<String, String> options = new HashMap<>();
        options.put("useOnlineTemplate", "true");
        mTaboolaWidget.setExtraProperties(options);

        mTaboolaWidget
                .setInterceptScroll(true);
        mTaboolaWidget.setViewId(String.valueOf(mViewId));
        mTaboolaWidget.fetchContent();

        mTaboolaWidget.setTaboolaEventListener(this);
        mTaboolaWidget.setMediationEventListener(this);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {

    }

    /**
     * A failure still counts as a response. Because mDidLoadTaboola is false, a later bind shows
     * the placeholder layout again and restarts its animation.
     */
    @Override
    public void onAdFailedToLoad(String s) {
        mDidTaboolaRespond = true;
        mDidLoadTaboola = false;
        endPlaceholderAnimations();
    }

    @Override
    public void onAdLeftApplication() {

    }

    /**
     * If no holder is bound yet, the next bindViewHolder shows the widget from the two flags
     * instead.
     */
    @Override
    public void onAdLoaded() {
        mDidTaboolaRespond = true;
        mDidLoadTaboola = true;
        endPlaceholderAnimations();

        if (mHolder != null) {
            mHolder.mTaboolaContainer.setVisibility(View.VISIBLE);
            mHolder.mTaboolaPlaceholderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
        // Organic clicks are routed inside the app and return false; other clicks return true with
        // no handling here. For example, ".../a" becomes ".../a?chromeless=true" and ".../a?id=3"
        // becomes ".../a?id=3&chromeless=true".
        if (isOrganic) {
            // Opens the click in the app as an unbranded page, with chromeless=true added to the
            // url's query.
            UrlType urlType = new UrlType(Type.UNBRANDED_PAGE, url + (url.contains("?") ? "&" : "?") + "chromeless=true");
            UrlNavigationManager.getInstance().handleUrl(mContext, urlType);

            return false;
        }

        return true;
    }

    @Override
    public void taboolaViewResizeHandler(final TaboolaWidget taboolaWidget, int height) {
    }

    /**
     * Keeps the holder so the load callbacks can update it later, moves the widget into it, and
     * then picks the visible layout from the load flags.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TaboolaFeedViewHolder holder, int position, List<Object> payloads) {
        mHolder = holder;
        addTaboolaView();

        if (mDidTaboolaRespond && mDidLoadTaboola) {
            mHolder.mTaboolaContainer.setVisibility(View.VISIBLE);
            mHolder.mTaboolaPlaceholderLayout.setVisibility(View.GONE);
        } else {
            mHolder.mTaboolaContainer.setVisibility(View.GONE);
            mHolder.mTaboolaPlaceholderLayout.setVisibility(View.VISIBLE);
            for (View placeholderView : mHolder.mPlaceholderViews) {
                // Each animator drives the background drawable's alpha from 255 down to 125.
                mPlaceholderAnimators.add(ObjectAnimator.ofInt(placeholderView.getBackground(), "alpha", 255, 125));
            }
            animatePlaceholders();
        }
    }

    @Override
    public TaboolaFeedViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The holder receives the same view id that the widget was given.
        return new TaboolaFeedViewHolder(view, adapter, mViewId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_taboola_home_feed;
    }
}
