/*
 * Gives typed access to a placeholder layout rooted at a LinearLayout, with three plain
 * placeholder views, a LinearLayout container and a RelativeLayout placeholder group. Both inflate
 * overloads build the tree from R.layout.item_main_feed_taboola_widget and pass it to bind. bind
 * looks up the five views in a fixed order and either returns a binding with all of them or
 * throws. The first lookup that fails is the one reported.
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

import lorveto.com.il.sport5.R;

public final class ItemMainFeedTaboolaWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View imagePlaceholder;

  @NonNull
  public final View line1Placeholder;

  @NonNull
  public final View line2Placeholder;

  /**
   * The id here is the one bound as a FrameLayout in ItemMainFeedTaboolaHomeFeedBinding. In this
   * layout it must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout taboolaContainer;

  @NonNull
  public final RelativeLayout taboolaPlaceholderLayout;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private ItemMainFeedTaboolaWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull View imagePlaceholder, @NonNull View line1Placeholder,
      @NonNull View line2Placeholder, @NonNull LinearLayout taboolaContainer,
      @NonNull RelativeLayout taboolaPlaceholderLayout) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.line1Placeholder = line1Placeholder;
    this.line2Placeholder = line2Placeholder;
    this.taboolaContainer = taboolaContainer;
    this.taboolaPlaceholderLayout = taboolaPlaceholderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedTaboolaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedTaboolaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attachToParent alone decides the addView below. A null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_main_feed_taboola_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedTaboolaWidgetBinding bind(@NonNull View rootView) {
    // On a missing view, its id is kept and the block is left to report it below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a failed lookup leaves exactly its own id for the
      // message. For example, a missing line2_placeholder leaves id equal to
      // R.id.line2_placeholder.
      id = R.id.image_placeholder;
      View imagePlaceholder = rootView.findViewById(id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.line1_placeholder;
      View line1Placeholder = rootView.findViewById(id);
      if (line1Placeholder == null) {
        break missingId;
      }

      id = R.id.line2_placeholder;
      View line2Placeholder = rootView.findViewById(id);
      if (line2Placeholder == null) {
        break missingId;
      }

      id = R.id.taboola_container;
      LinearLayout taboolaContainer = rootView.findViewById(id);
      if (taboolaContainer == null) {
        break missingId;
      }

      id = R.id.taboola_placeholder_layout;
      RelativeLayout taboolaPlaceholderLayout = rootView.findViewById(id);
      if (taboolaPlaceholderLayout == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout for this cast to succeed.
      return new ItemMainFeedTaboolaWidgetBinding((LinearLayout) rootView, imagePlaceholder,
          line1Placeholder, line2Placeholder, taboolaContainer, taboolaPlaceholderLayout);
    }
    // getResourceName can throw Resources.NotFoundException if the id is unknown to these
    // resources, in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
