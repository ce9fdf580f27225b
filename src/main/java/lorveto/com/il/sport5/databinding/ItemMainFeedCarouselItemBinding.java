/*
 * Inflates or wraps a single carousel entry and holds typed references to its views. The inflate
 * overloads feed bind, which checks each required child in order. bind returns a complete holder
 * or throws with the resource name of the first missing id. The root LinearLayout doubles as
 * mainLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemMainFeedCarouselItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Refers to the same LinearLayout as rootView; bind casts the root once and stores it in both
   * fields.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ConstraintLayout rlTitleBackground;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final CustomTextView title;

  private ItemMainFeedCarouselItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView ivVideo,
      @NonNull LinearLayout mainLayout, @NonNull ConstraintLayout rlTitleBackground,
      @NonNull CustomTextView text, @NonNull ImageView thumbnail,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.ivVideo = ivVideo;
    this.mainLayout = mainLayout;
    this.rlTitleBackground = rlTitleBackground;
    this.text = text;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, for callers that place the row
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding the view manually keeps the
    // returned root equal to the inflated row. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_main_feed_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedCarouselItemBinding bind(@NonNull View rootView) {
    // Keeps the last requested id, so the error below can name the view that caused the break.
    int id;
    // Any null lookup jumps past the return to the error path. Falling out of the block is the
    // only way to reach the throw.
    missingId: {
      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // Not looked up, because the root is the main layout. A root of any other type throws
      // ClassCastException here, before the thumbnail and title checks run.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.rl_title_background;
      ConstraintLayout rlTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBackground == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root goes in twice, as the getRoot value and as mainLayout, so both refer to one view.
      return new ItemMainFeedCarouselItemBinding((LinearLayout) rootView, imageLayout, ivVideo,
          mainLayout, rlTitleBackground, text, thumbnail, title);
    }
    // getResourceName turns the id into a readable name such as package:id/ivVideo when ivVideo is
    // the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
