/*
 * Binds the item_main_feed_url_banner layout, which contains an ad container, an AdManagerAdView
 * and a close button under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind resolves the three children in a fixed order, and the first missing one ends the
 * process with an exception naming its ID. urlBannerRootView is the same object as the root, not a
 * separate child.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class ItemMainFeedUrlBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout adsContainer;

    @NonNull
    public final AdManagerAdView urlBannerAdView;

    @NonNull
    public final ImageView urlBannerCloseBtn;

    @NonNull
    public final LinearLayout urlBannerRootView;

    @NonNull
    public static ItemMainFeedUrlBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedUrlBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can compute layout params; the tree stays detached
        // until the optional addView that follows.
        View root = inflater.inflate(R.layout.item_main_feed_url_banner, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemMainFeedUrlBannerBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout adsContainer, @NonNull AdManagerAdView urlBannerAdView,
            @NonNull ImageView urlBannerCloseBtn, @NonNull LinearLayout urlBannerRootView) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.urlBannerAdView = urlBannerAdView;
        this.urlBannerCloseBtn = urlBannerCloseBtn;
        this.urlBannerRootView = urlBannerRootView;
    }

    @NonNull
    public static ItemMainFeedUrlBannerBinding bind(@NonNull View rootView) {
        int id;
        // The label lets each failed lookup jump straight to error reporting. id always holds the
        // ID of the lookup that just failed, because it is assigned before that search.
        missingId: {
            id = R.id.adsContainer;
            RelativeLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer == null) {
                break missingId;
            }

            id = R.id.urlBannerAdView;
            // The ad view is only located here; nothing in this class loads or configures an ad.
            AdManagerAdView urlBannerAdView = ViewBindings.findChildViewById(rootView, id);
            if (urlBannerAdView == null) {
                break missingId;
            }

            id = R.id.urlBannerCloseBtn;
            ImageView urlBannerCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (urlBannerCloseBtn == null) {
                break missingId;
            }

            // Taken from the root instead of searched for, because findChildViewById only looks
            // below the root and would not find the root's own ID.
            LinearLayout urlBannerRootView = (LinearLayout) rootView;

            // The root reaches the constructor twice, as rootView and as urlBannerRootView, so
            // both fields refer to one view.
            return new ItemMainFeedUrlBannerBinding((LinearLayout) rootView, adsContainer,
                    urlBannerAdView, urlBannerCloseBtn, urlBannerRootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
