/*
 * Gives typed access to a layout whose root is a FrameLayout holding a single TaboolaWidget. Both
 * inflate overloads build the view tree from R.layout.item_main_feed_taboola_category_feed and
 * hand it to bind, which can also wrap a tree inflated elsewhere. bind either returns a binding
 * with the widget found or throws, so a returned binding never holds a null view.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lorveto.com.il.sport5.R;

import com.cyratra.android.TaboolaWidget;

public final class ItemMainFeedTaboolaCategoryFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaboolaWidget taboolaView;

  private ItemMainFeedTaboolaCategoryFeedBinding(@NonNull FrameLayout rootView,
      @NonNull TaboolaWidget taboolaView) {
    this.rootView = rootView;
    this.taboolaView = taboolaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedTaboolaCategoryFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedTaboolaCategoryFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is done by hand below, and parent
    // must then be non-null. Passing parent still lets the inflater give the root layout params
    // suited to it.
    View root = inflater.inflate(R.layout.item_main_feed_taboola_category_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedTaboolaCategoryFeedBinding bind(@NonNull View rootView) {
    // On a missing view, its id is kept and the block is left to report it below.
    int id;
    missingId: {
      TaboolaWidget taboolaView = rootView.findViewById(R.id.taboola_view);
      if (taboolaView == null) {
        // id is set only on this path, and it is the only way out of the block that does not
        // return, so id is always assigned before it is read below.
        id = R.id.taboola_view;
        break missingId;
      }
      // The cast requires the given root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemMainFeedTaboolaCategoryFeedBinding((FrameLayout) rootView, taboolaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
