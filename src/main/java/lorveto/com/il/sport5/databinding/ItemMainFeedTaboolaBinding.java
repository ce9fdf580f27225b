/*
 * Inflates or wraps a feed row showing an external article card, holding its image, title,
 * publisher, sponsor label, text and two inner RelativeLayouts. Both inflate overloads end in
 * bind. bind checks seven children in a fixed order, casts the root in between, and returns a
 * fully populated holder. If any child is absent it throws with that child's resource name. The
 * root ConstraintLayout is also exposed as taboolaArticleRootView.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemMainFeedTaboolaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound by its id like the other children; bind only checks that the view exists and is a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final ImageView taboolaArticleMainImage;

  @NonNull
  public final CustomTextView taboolaArticlePublisher;

  /**
   * The same ConstraintLayout as rootView, taken from the cast root.
   */
  @NonNull
  public final ConstraintLayout taboolaArticleRootView;

  @NonNull
  public final CustomTextView taboolaArticleTitle;

  /**
   * The field keeps the id's spelling taboolaSponsered. Renaming it would require changing the id
   * in the layout too, since bind looks it up by R.id.taboolaSponsered.
   */
  @NonNull
  public final CustomTextView taboolaSponsered;

  @NonNull
  public final CustomTextView taboolaText;

  private ItemMainFeedTaboolaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull ImageView taboolaArticleMainImage, @NonNull CustomTextView taboolaArticlePublisher,
      @NonNull ConstraintLayout taboolaArticleRootView,
      @NonNull CustomTextView taboolaArticleTitle, @NonNull CustomTextView taboolaSponsered,
      @NonNull CustomTextView taboolaText) {
    this.rootView = rootView;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.taboolaArticleMainImage = taboolaArticleMainImage;
    this.taboolaArticlePublisher = taboolaArticlePublisher;
    this.taboolaArticleRootView = taboolaArticleRootView;
    this.taboolaArticleTitle = taboolaArticleTitle;
    this.taboolaSponsered = taboolaSponsered;
    this.taboolaText = taboolaText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedTaboolaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedTaboolaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-based layout params and
    // still returns the row. The addView below then needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_feed_taboola, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedTaboolaBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the view that was not found.
    int id;
    // Each null result leaves this block early. The only normal exit is the return at its end.
    missingId: {
      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.taboolaArticleMainImage;
      ImageView taboolaArticleMainImage = ViewBindings.findChildViewById(rootView, id);
      if (taboolaArticleMainImage == null) {
        break missingId;
      }

      id = R.id.taboolaArticlePublisher;
      CustomTextView taboolaArticlePublisher = ViewBindings.findChildViewById(rootView, id);
      if (taboolaArticlePublisher == null) {
        break missingId;
      }

      // Cast after four successful lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, and the last three lookups never run.
      ConstraintLayout taboolaArticleRootView = (ConstraintLayout) rootView;

      id = R.id.taboolaArticleTitle;
      CustomTextView taboolaArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (taboolaArticleTitle == null) {
        break missingId;
      }

      id = R.id.taboolaSponsered;
      CustomTextView taboolaSponsered = ViewBindings.findChildViewById(rootView, id);
      if (taboolaSponsered == null) {
        break missingId;
      }

      id = R.id.taboolaText;
      CustomTextView taboolaText = ViewBindings.findChildViewById(rootView, id);
      if (taboolaText == null) {
        break missingId;
      }

      // rootView fills both the root and taboolaArticleRootView, so the two fields are one view.
      return new ItemMainFeedTaboolaBinding((ConstraintLayout) rootView, relativeLayout2,
          relativeLayout3, taboolaArticleMainImage, taboolaArticlePublisher, taboolaArticleRootView,
          taboolaArticleTitle, taboolaSponsered, taboolaText);
    }
    // Example: if relativeLayout3 is missing, relativeLayout2 has already passed, id equals
    // R.id.relativeLayout3, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
