/*
 * Inflates or wraps the section-header row of the feed, holding its ad button, label text and
 * arrow image. The inflate overloads pass the new root to bind. bind checks three children and
 * returns a holder, or throws with the name of the first id not found. The root RelativeLayout
 * also serves as feedSectionRootView.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemMainFeedSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton adView;

  /**
   * The same RelativeLayout as rootView; bind takes it from a cast, not a search.
   */
  @NonNull
  public final RelativeLayout feedSectionRootView;

  @NonNull
  public final CustomTextView feedSectionText;

  @NonNull
  public final ImageView sectionArrow;

  private ItemMainFeedSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton adView, @NonNull RelativeLayout feedSectionRootView,
      @NonNull CustomTextView feedSectionText, @NonNull ImageView sectionArrow) {
    this.rootView = rootView;
    this.adView = adView;
    this.feedSectionRootView = feedSectionRootView;
    this.feedSectionText = feedSectionText;
    this.sectionArrow = sectionArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for root layout params. Manual attachment keeps the returned view
    // the row itself and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_feed_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedSectionBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the failure message can name it.
    int id;
    missingId: {
      id = R.id.ad_view;
      ImageButton adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root is the section view itself. A root of another type throws ClassCastException, but
      // only after the ad_view lookup has passed.
      RelativeLayout feedSectionRootView = (RelativeLayout) rootView;

      id = R.id.feedSectionText;
      CustomTextView feedSectionText = ViewBindings.findChildViewById(rootView, id);
      if (feedSectionText == null) {
        break missingId;
      }

      id = R.id.sectionArrow;
      ImageView sectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (sectionArrow == null) {
        break missingId;
      }

      return new ItemMainFeedSectionBinding((RelativeLayout) rootView, adView, feedSectionRootView,
          feedSectionText, sectionArrow);
    }
    // Example: with ad_view present and feedSectionText missing, id holds R.id.feedSectionText and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
