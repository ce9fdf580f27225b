/*
 * Turns the item_main_feed_tbl_feed_unit layout into a typed holder. inflate builds the view tree
 * and passes its root to bind. bind finds the single required child, taboolaContainer, and stores
 * it with the RelativeLayout root in final fields. If the child is absent, bind throws an
 * exception that names the missing ID instead of returning a holder with a null field.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class ItemMainFeedTblFeedUnitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout taboolaContainer;

    @NonNull
    public static ItemMainFeedTblFeedUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedTblFeedUnitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params suited to it, while false keeps
        // the new tree detached. Attaching happens in the next step, so bind always gets the root
        // itself and not the parent.
        View root = inflater.inflate(R.layout.item_main_feed_tbl_feed_unit, parent, false);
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

    private ItemMainFeedTblFeedUnitBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout taboolaContainer) {
        this.rootView = rootView;
        this.taboolaContainer = taboolaContainer;
    }

    @NonNull
    public static ItemMainFeedTblFeedUnitBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out while id still holds the ID that was not
        // found, so the code after the block can report it.
        missingId: {
            id = R.id.taboola_container;
            FrameLayout taboolaContainer = ViewBindings.findChildViewById(rootView, id);
            if (taboolaContainer == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a RelativeLayout; any other root type
            // fails here with ClassCastException.
            return new ItemMainFeedTblFeedUnitBinding((RelativeLayout) rootView, taboolaContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
