/*
 * Inflates the item_main_feed_ticker layout and exposes the carousel pager, the header, the
 * pager-dot row and the root layout as final fields. inflate produces the root, and bind resolves
 * three children by ID in a fixed order, stopping at the first one that is missing. tickerLayout
 * is not looked up: it is the root cast to RelativeLayout, so it is the same object getRoot
 * returns.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import lorveto.com.il.sport5.R;

public final class ItemMainFeedTickerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewPager2 tickerCarousel;

    @NonNull
    public final RelativeLayout tickerHeader;

    @NonNull
    public final RelativeLayout tickerLayout;

    @NonNull
    public final LinearLayout tickerPagerDots;

    @NonNull
    public static ItemMainFeedTickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedTickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is built against parent but not attached, so the explicit addView below is the
        // only attachment and bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.item_main_feed_ticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ItemMainFeedTickerBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewPager2 tickerCarousel, @NonNull RelativeLayout tickerHeader,
            @NonNull RelativeLayout tickerLayout, @NonNull LinearLayout tickerPagerDots) {
        this.rootView = rootView;
        this.tickerCarousel = tickerCarousel;
        this.tickerHeader = tickerHeader;
        this.tickerLayout = tickerLayout;
        this.tickerPagerDots = tickerPagerDots;
    }

    @NonNull
    public static ItemMainFeedTickerBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before it searches. Because of that, the exception after the block
        // names exactly the child that failed. Since lookups run in order, if both ticker_carousel
        // and ticker_pager_dots are missing, only ticker_carousel is reported.
        missingId: {
            id = R.id.ticker_carousel;
            ViewPager2 tickerCarousel = ViewBindings.findChildViewById(rootView, id);
            if (tickerCarousel == null) {
                break missingId;
            }

            id = R.id.ticker_header;
            RelativeLayout tickerHeader = ViewBindings.findChildViewById(rootView, id);
            if (tickerHeader == null) {
                break missingId;
            }

            // No ID check is needed here, because this field reuses the root view passed to bind.
            RelativeLayout tickerLayout = (RelativeLayout) rootView;

            id = R.id.ticker_pager_dots;
            LinearLayout tickerPagerDots = ViewBindings.findChildViewById(rootView, id);
            if (tickerPagerDots == null) {
                break missingId;
            }

            return new ItemMainFeedTickerBinding((RelativeLayout) rootView, tickerCarousel,
                    tickerHeader, tickerLayout, tickerPagerDots);
        }
        // getResourceName converts the numeric ID into the resource's full name, so the message
        // identifies the missing entry in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
