/*
 * Holds the views of the item_main_feed_web layout, a LinearLayout root around a single
 * FeedItemWebView. inflate creates the tree, and bind locates itemWebView by ID. webRootView is a
 * second reference to the root, so it needs no lookup. A missing web view makes bind throw with
 * the ID's resource name rather than return a partial holder.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.FeedItemWebView;

public final class ItemMainFeedWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FeedItemWebView itemWebView;

    @NonNull
    public final LinearLayout webRootView;

    @NonNull
    public static ItemMainFeedWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching is left to the
        // conditional addView, so callers that pass false can add the root themselves later.
        View root = inflater.inflate(R.layout.item_main_feed_web, parent, false);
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

    private ItemMainFeedWebBinding(@NonNull LinearLayout rootView,
            @NonNull FeedItemWebView itemWebView, @NonNull LinearLayout webRootView) {
        this.rootView = rootView;
        this.itemWebView = itemWebView;
        this.webRootView = webRootView;
    }

    @NonNull
    public static ItemMainFeedWebBinding bind(@NonNull View rootView) {
        int id;
        // If the lookup fails, control breaks out of the labeled block with id still set to
        // R.id.itemWebView, which the error message then names.
        missingId: {
            id = R.id.itemWebView;
            FeedItemWebView itemWebView = ViewBindings.findChildViewById(rootView, id);
            if (itemWebView == null) {
                break missingId;
            }

            // The root is reused instead of searched for. This cast, like the one in the
            // constructor call, throws ClassCastException if the layout's root element is not a
            // LinearLayout.
            LinearLayout webRootView = (LinearLayout) rootView;

            return new ItemMainFeedWebBinding((LinearLayout) rootView, itemWebView, webRootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
