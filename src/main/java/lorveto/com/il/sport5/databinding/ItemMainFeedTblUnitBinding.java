/*
 * Wraps the item_main_feed_tbl_unit layout in a typed holder whose root and single child,
 * taboolaContainer, are both LinearLayouts. inflate creates the tree and optionally attaches it.
 * bind then resolves the child by ID, and a missing child ends in an exception that names the ID.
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

public final class ItemMainFeedTblUnitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout taboolaContainer;

    @NonNull
    public static ItemMainFeedTblUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedTblUnitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_feed_tbl_unit, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. The one-argument inflate passes false and never reaches this call.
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

    private ItemMainFeedTblUnitBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout taboolaContainer) {
        this.rootView = rootView;
        this.taboolaContainer = taboolaContainer;
    }

    @NonNull
    public static ItemMainFeedTblUnitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.taboola_container;
            // findChildViewById searches the root's descendants, not the root itself, so the root
            // element's own ID cannot satisfy this lookup.
            LinearLayout taboolaContainer = ViewBindings.findChildViewById(rootView, id);
            if (taboolaContainer == null) {
                break missingId;
            }

            return new ItemMainFeedTblUnitBinding((LinearLayout) rootView, taboolaContainer);
        }
        // getResourceName converts the numeric ID into its readable resource name so the error
        // message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
