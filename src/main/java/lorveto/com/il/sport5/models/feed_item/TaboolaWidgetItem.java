/*
 * Wraps one content-recommendation widget as a feed list item and moves that single widget into
 * whichever view holder the adapter binds the item to. The constructor creates and configures the
 * widget from the location, and fetchTaboola starts the request and registers this item for the
 * SDK callbacks. The load and failure callbacks record the outcome in two flags and stop the
 * placeholder pulse. Binding reads those flags: after a successful load it shows the widget
 * container; otherwise it shows a pulsing placeholder layout. onAdLoaded also switches the views
 * at once, if the widget still sits in the last bound holder.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.views.view_holders.TaboolaWidgetViewHolder;

import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.MediationEventListener;
import com.cyratra.android.listeners.TaboolaEventListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import timber.log.Timber;

public class TaboolaWidgetItem extends AbstractItem<TaboolaWidgetViewHolder> implements TaboolaEventListener, MediationEventListener {

    /**
     * Location codes compared with mLocation in createTaboolaWidget; any other value leaves
     * placement, page type and page URL unset.
     */
    public static final int HOME = 0;
    public static final int SECTION = 1;
    /**
     * Last holder passed to bindViewHolder; null until the first bind and never cleared, so
     * callbacks may see a holder that now shows another item.
     */
    private TaboolaWidgetViewHolder mHolder;
    private ValueAnimator mImageAnim;
    private ValueAnimator mLine1Anim;
    private ValueAnimator mLine2Anim;
    /**
     * True once either load callback has fired, whether it succeeded or failed.
     */
    private boolean mDidTaboolaRespond;
    /**
     * True only after onAdLoaded; together with mDidTaboolaRespond it decides what bindViewHolder
     * shows.
     */
    private boolean mDidLoadTaboola;
    private TaboolaWidget mTaboolaWidget;
    private Context mContext;
    private int mLocation;
    /**
     * Passed to the widget as a decimal string in fetchTaboola.
     */
    private long mViewId;

    public TaboolaWidgetItem(Context context, String id, FeedItemType type, int location, long viewId) {
        super(id, type);
        mContext = context;
        mLocation = location;
        mViewId = viewId;
        // Must run after mLocation is assigned, since createTaboolaWidget branches on it; the
        // widget is created once and reused across rebinds.
        createTaboolaWidget(context);
    }

    /**
     * Needs mHolder to be set. A view can have only one parent, so the widget is detached from its
     * old parent before it is added to the current container.
     */
    private void addTaboolaView() {
        mTaboolaWidget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        try {
            ViewGroup parent = (ViewGroup) mTaboolaWidget.getParent();
            // Clears the container first so it never holds more than this widget.
            mHolder.mTaboolaContainer.removeAllViews();
            if (parent != null) {
                Timber.d("TaboolaWidgetItem.addTaboolaView() -> " +
                        "removing item for index %s ", mHolder.getAdapterPosition());
                parent.removeView(mTaboolaWidget);
            }
            mHolder.mTaboolaContainer.addView(mTaboolaWidget);
        } catch (IllegalStateException | NullPointerException e) {
            Timber.d(e, "TaboolaWidgetItem.addTaboolaView() -> ");
        }
    }

    /**
     * Each of the three placeholder backgrounds fades alpha from 255 to 125 over 500 ms, then
     * reverses, with no repeat limit, until endPlaceholderAnimations stops them.
     */
    private void animatePlaceholders() {
        mImageAnim = ObjectAnimator.ofInt(mHolder.mImagePlaceholder.getBackground(), "alpha",
                255, 125);
        mImageAnim.setDuration(500);
        mImageAnim.setEvaluator(new ArgbEvaluator());
        mImageAnim.setRepeatCount(ValueAnimator.INFINITE);
        mImageAnim.setRepeatMode(ValueAnimator.REVERSE);
        mImageAnim.start();

        mLine1Anim = ObjectAnimator.ofInt(mHolder.mLine1Placeholder.getBackground(), "alpha",
                255, 125);
        mLine1Anim.setDuration(500);
        mLine1Anim.setEvaluator(new ArgbEvaluator());
        mLine1Anim.setRepeatCount(ValueAnimator.INFINITE);
        mLine1Anim.setRepeatMode(ValueAnimator.REVERSE);
        mLine1Anim.start();

        mLine2Anim = ObjectAnimator.ofInt(mHolder.mLine2Placeholder.getBackground(), "alpha",
                255, 125);
        mLine2Anim.setDuration(500);
        mLine2Anim.setEvaluator(new ArgbEvaluator());
        mLine2Anim.setRepeatCount(ValueAnimator.INFINITE);
        mLine2Anim.setRepeatMode(ValueAnimator.REVERSE);
        mLine2Anim.start();
    }

    private void createTaboolaWidget(Context context) {
        mTaboolaWidget = new TaboolaWidget(context);
        mTaboolaWidget
                .setPublisher("sport5-android")
                .setMode("thumbnails-e")
                .setTargetType("mix");
        // HOME and SECTION differ only in placement name and page type; both use the same page
        // URL.
        if (mLocation == HOME) {
            mTaboolaWidget
                    .setPlacement("Home_Mobile Mid Main Column Thumbnails")
                    .setPageType("home")
                    .setPageUrl("https://www.sport5.co.il");
        } else if (mLocation == SECTION) {
            mTaboolaWidget
                    .setPlacement("Mobile Mid Main Column Thumbnails")
                    .setPageType("category")
                    .setPageUrl("https://www.sport5.co.il");
        }
    }

    /**
     * Stops whichever animators exist; the null checks cover callbacks that fire before the first
     * bind.
     */
    private void endPlaceholderAnimations() {
        if (mImageAnim != null) {
            mImageAnim.end();
        }
        if (mLine1Anim != null) {
            mLine1Anim.end();
        }
        if (mLine2Anim != null) {
            mLine2Anim.end();
        }
    }

    public boolean didTaboolaRespond() {
        return mDidTaboolaRespond;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the item id, so two items with the same id are equal whatever their
        // location or view id.
        if (o instanceof TaboolaWidgetItem) {
            TaboolaWidgetItem item = (TaboolaWidgetItem) o;
            return getItemId().equals(item.getItemId());
        }
        return false;
    }

    /**
     * Sets the view id before the fetch starts, then registers this item as the event and
     * mediation listener, so the callbacks below can record the outcome.
     */
    public void fetchTaboola() {
        Timber.d("TaboolaWidgetItem.fetchTaboola() -> taboolaViewId = %s ", mViewId);
        mTaboolaWidget.setViewId(String.valueOf(mViewId));
        mTaboolaWidget.fetchContent();
        mTaboolaWidget.setTaboolaEventListener(this);
        mTaboolaWidget.setMediationEventListener(this);
    }

    public long getViewId() {
        return mViewId;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(String s) {
        Timber.d("TaboolaWidgetItem.onAdFailedToLoad()");
        // A failure still counts as a response, so a later bind shows the placeholder again and
        // restarts its pulse.
        mDidTaboolaRespond = true;
        mDidLoadTaboola = false;
        endPlaceholderAnimations();
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        Timber.d("TaboolaWidgetItem.onAdLoaded() called");
        mDidTaboolaRespond = true;
        mDidLoadTaboola = true;
        endPlaceholderAnimations();
        // Views are switched only if the widget currently sits in the last bound holder's
        // container; otherwise the next bindViewHolder applies the flags.
        if (mHolder != null && mTaboolaWidget.getParent() == mHolder.mTaboolaContainer) {
            Timber.d("TaboolaWidgetItem.onAdLoaded() -> index %s taboolaViewId %s location %s ",
                    mHolder.getAdapterPosition(), mViewId, mLocation == 0 ? "Home" : "Section");
            mHolder.mTaboolaContainer.setVisibility(View.VISIBLE);
            mHolder.mPlaceholderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int i) {
    }

    /**
     * A click is handled here only when isOrganic is true: its URL is opened in the app as an
     * unbranded page. Otherwise the SDK opens it.
     */
    @Override
    public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
        if (isOrganic) {
            UrlType urlType = new UrlType(Type.UNBRANDED_PAGE, url);
            UrlNavigationManager.getInstance().handleUrl(mContext, urlType);
        }
        return !isOrganic;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TaboolaWidgetViewHolder holder, int position, List<Object> payloads) {
        Timber.d("TaboolaWidgetItem.bindViewHolder() -> called for index %s location %s ",
                holder.getAdapterPosition(), mLocation == 0 ? "Home" : "Section");
        // Stored so the load callbacks and addTaboolaView can reach this holder's views.
        mHolder = holder;
        addTaboolaView();
        // Example: after onAdLoaded both flags are true and the widget shows; after
        // onAdFailedToLoad only the first is true, so the else branch runs.
        if (mDidTaboolaRespond && mDidLoadTaboola) {
            mHolder.mTaboolaContainer.setVisibility(View.VISIBLE);
            mHolder.mPlaceholderLayout.setVisibility(View.GONE);
        } else {
            // Stops animators tied to the previous holder's backgrounds before new ones replace
            // them.
            endPlaceholderAnimations();
            mHolder.mTaboolaContainer.setVisibility(View.GONE);
            mHolder.mPlaceholderLayout.setVisibility(View.VISIBLE);
            mImageAnim = ObjectAnimator.ofInt(mHolder.mImagePlaceholder.getBackground(), "alpha",
                    255, 125);
            mLine1Anim = ObjectAnimator.ofInt(mHolder.mLine1Placeholder.getBackground(), "alpha",
                    255, 125);
            mLine2Anim = ObjectAnimator.ofInt(mHolder.mLine2Placeholder.getBackground(), "alpha",
                    255, 125);
            animatePlaceholders();
        }
    }

    @Override
    public TaboolaWidgetViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TaboolaWidgetViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_taboola_widget;
    }
}
