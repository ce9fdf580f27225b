/*
 * Gives typed access to a placeholder layout rooted at a RelativeLayout, made of three numbered
 * sets of four plain views, three RelativeLayouts, a FrameLayout container and a LinearLayout.
 * Both inflate overloads build the tree from R.layout.item_main_feed_taboola_home_feed and pass it
 * to bind. bind is the single place where views are looked up and the private constructor is
 * called. The binding only keeps references: it sets no view state, and callers work on the public
 * fields directly.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lorveto.com.il.sport5.R;

public final class ItemMainFeedTaboolaHomeFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The twelve item fields are held as plain View, so only View methods are available on them
   * without a cast; each one is the view found under the id of the same stem in bind.
   */
  @NonNull
  public final View item1ImagePlaceholder;

  @NonNull
  public final View item1Line1Placeholder;

  @NonNull
  public final View item1Line2Placeholder;

  @NonNull
  public final View item1Seperator;

  @NonNull
  public final View item2ImagePlaceholder;

  @NonNull
  public final View item2Line1Placeholder;

  @NonNull
  public final View item2Line2Placeholder;

  @NonNull
  public final View item2Seperator;

  @NonNull
  public final View item3ImagePlaceholder;

  @NonNull
  public final View item3Line1Placeholder;

  @NonNull
  public final View item3Line2Placeholder;

  @NonNull
  public final View item3Seperator;

  /**
   * Only these three layouts and the two taboola fields below have a more specific type than View,
   * taken from the type their lookup in bind is assigned to.
   */
  @NonNull
  public final RelativeLayout placeholder1Layout;

  @NonNull
  public final RelativeLayout placeholder2Layout;

  @NonNull
  public final RelativeLayout placeholder3Layout;

  /**
   * The same id R.id.taboola_container is bound as a FrameLayout here but as a LinearLayout in
   * ItemMainFeedTaboolaWidgetBinding. Each layout file must therefore declare the matching type
   * under that id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout taboolaContainer;

  @NonNull
  public final LinearLayout taboolaPlaceholderLayout;

  /**
   * Private, so instances come only from bind, and only after all seventeen lookups have returned
   * non-null views.
   */
  private ItemMainFeedTaboolaHomeFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull View item1ImagePlaceholder, @NonNull View item1Line1Placeholder,
      @NonNull View item1Line2Placeholder, @NonNull View item1Seperator,
      @NonNull View item2ImagePlaceholder, @NonNull View item2Line1Placeholder,
      @NonNull View item2Line2Placeholder, @NonNull View item2Seperator,
      @NonNull View item3ImagePlaceholder, @NonNull View item3Line1Placeholder,
      @NonNull View item3Line2Placeholder, @NonNull View item3Seperator,
      @NonNull RelativeLayout placeholder1Layout, @NonNull RelativeLayout placeholder2Layout,
      @NonNull RelativeLayout placeholder3Layout, @NonNull FrameLayout taboolaContainer,
      @NonNull LinearLayout taboolaPlaceholderLayout) {
    this.rootView = rootView;
    this.item1ImagePlaceholder = item1ImagePlaceholder;
    this.item1Line1Placeholder = item1Line1Placeholder;
    this.item1Line2Placeholder = item1Line2Placeholder;
    this.item1Seperator = item1Seperator;
    this.item2ImagePlaceholder = item2ImagePlaceholder;
    this.item2Line1Placeholder = item2Line1Placeholder;
    this.item2Line2Placeholder = item2Line2Placeholder;
    this.item2Seperator = item2Seperator;
    this.item3ImagePlaceholder = item3ImagePlaceholder;
    this.item3Line1Placeholder = item3Line1Placeholder;
    this.item3Line2Placeholder = item3Line2Placeholder;
    this.item3Seperator = item3Seperator;
    this.placeholder1Layout = placeholder1Layout;
    this.placeholder2Layout = placeholder2Layout;
    this.placeholder3Layout = placeholder3Layout;
    this.taboolaContainer = taboolaContainer;
    this.taboolaPlaceholderLayout = taboolaPlaceholderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object that was passed to bind, not a copy or a lookup.
    return rootView;
  }

  @NonNull
  public static ItemMainFeedTaboolaHomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything. The caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedTaboolaHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below. parent must
    // therefore be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_main_feed_taboola_home_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedTaboolaHomeFeedBinding bind(@NonNull View rootView) {
    // On a missing view, its id is kept and the block is left to report it below.
    int id;
    missingId: {
      // Each step stores its id before the lookup. Whichever lookup fails first therefore leaves
      // its own id in id. For example, if the first three views exist but item1_seperator does
      // not, the block is left with id equal to R.id.item1_seperator. The later lookups are never
      // run.
      id = R.id.item_1_image_placeholder;
      View item1ImagePlaceholder = rootView.findViewById(id);
      if (item1ImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.item_1_line1_placeholder;
      View item1Line1Placeholder = rootView.findViewById(id);
      if (item1Line1Placeholder == null) {
        break missingId;
      }

      id = R.id.item_1_line2_placeholder;
      View item1Line2Placeholder = rootView.findViewById(id);
      if (item1Line2Placeholder == null) {
        break missingId;
      }

      // The ids here are used exactly as the layout declares them, with both item_1_ and item1_
      // forms. A new lookup must copy the id's exact spelling from the layout.
      id = R.id.item1_seperator;
      View item1Seperator = rootView.findViewById(id);
      if (item1Seperator == null) {
        break missingId;
      }

      id = R.id.item_2_image_placeholder;
      View item2ImagePlaceholder = rootView.findViewById(id);
      if (item2ImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.item_2_line1_placeholder;
      View item2Line1Placeholder = rootView.findViewById(id);
      if (item2Line1Placeholder == null) {
        break missingId;
      }

      id = R.id.item_2_line2_placeholder;
      View item2Line2Placeholder = rootView.findViewById(id);
      if (item2Line2Placeholder == null) {
        break missingId;
      }

      id = R.id.item2_seperator;
      View item2Seperator = rootView.findViewById(id);
      if (item2Seperator == null) {
        break missingId;
      }

      id = R.id.item_3_image_placeholder;
      View item3ImagePlaceholder = rootView.findViewById(id);
      if (item3ImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.item_3_line1_placeholder;
      View item3Line1Placeholder = rootView.findViewById(id);
      if (item3Line1Placeholder == null) {
        break missingId;
      }

      id = R.id.item_3_line2_placeholder;
      View item3Line2Placeholder = rootView.findViewById(id);
      if (item3Line2Placeholder == null) {
        break missingId;
      }

      id = R.id.item3_seperator;
      View item3Seperator = rootView.findViewById(id);
      if (item3Seperator == null) {
        break missingId;
      }

      id = R.id.placeholder1_layout;
      RelativeLayout placeholder1Layout = rootView.findViewById(id);
      if (placeholder1Layout == null) {
        break missingId;
      }

      id = R.id.placeholder2_layout;
      RelativeLayout placeholder2Layout = rootView.findViewById(id);
      if (placeholder2Layout == null) {
        break missingId;
      }

      id = R.id.placeholder3_layout;
      RelativeLayout placeholder3Layout = rootView.findViewById(id);
      if (placeholder3Layout == null) {
        break missingId;
      }

      // findViewById infers its return type from this assignment, so a view of another type under
      // this id throws ClassCastException here rather than reaching the missing-id path.
      id = R.id.taboola_container;
      FrameLayout taboolaContainer = rootView.findViewById(id);
      if (taboolaContainer == null) {
        break missingId;
      }

      id = R.id.taboola_placeholder_layout;
      LinearLayout taboolaPlaceholderLayout = rootView.findViewById(id);
      if (taboolaPlaceholderLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast; findViewById also searches the
      // root, not only its children.
      return new ItemMainFeedTaboolaHomeFeedBinding((RelativeLayout) rootView,
          item1ImagePlaceholder, item1Line1Placeholder, item1Line2Placeholder, item1Seperator,
          item2ImagePlaceholder, item2Line1Placeholder, item2Line2Placeholder, item2Seperator,
          item3ImagePlaceholder, item3Line1Placeholder, item3Line2Placeholder, item3Seperator,
          placeholder1Layout, placeholder2Layout, placeholder3Layout, taboolaContainer,
          taboolaPlaceholderLayout);
    }
    // getResourceName turns the id into its full package:type/entry name, so the message names the
    // first missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
