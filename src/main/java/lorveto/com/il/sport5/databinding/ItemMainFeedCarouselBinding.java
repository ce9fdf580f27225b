/*
 * Inflates or wraps the carousel feed row and holds typed references to its views. Both inflate
 * overloads end in bind, which looks up each required child by id in a fixed order. bind either
 * returns a holder with every reference filled or throws, naming the first id it could not find.
 * The root LinearLayout is exposed both through getRoot and as llBackground.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CarouselRecyclerView;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemMainFeedCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CarouselRecyclerView carouselScrollView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageHeader;

  /**
   * The same object as rootView, not a separate child: bind assigns both from the root view.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final ImageView sectionArrow;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final CustomTextView textHeader;

  private ItemMainFeedCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull CarouselRecyclerView carouselScrollView, @NonNull RelativeLayout header,
      @NonNull ImageView imageHeader, @NonNull LinearLayout llBackground,
      @NonNull ImageView sectionArrow, @NonNull Space spaceView,
      @NonNull CustomTextView textHeader) {
    this.rootView = rootView;
    this.carouselScrollView = carouselScrollView;
    this.header = header;
    this.imageHeader = imageHeader;
    this.llBackground = llBackground;
    this.sectionArrow = sectionArrow;
    this.spaceView = spaceView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row. With no parent, the root's own layout parameters are not resolved
    // against any container, so the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, because inflating with attach set to true would return the parent rather
    // than the row. When attachToParent is true, parent must be non-null, since it is
    // dereferenced.
    View root = inflater.inflate(R.layout.item_main_feed_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedCarouselBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // Each lookup that returns null breaks out of this block. Reaching the code after it therefore
    // always means a required view is absent from the layout.
    missingId: {
      id = R.id.carouselScrollView;
      CarouselRecyclerView carouselScrollView = ViewBindings.findChildViewById(rootView, id);
      if (carouselScrollView == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // The root itself serves as the background view, so it is cast rather than searched for. A
      // root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-id message.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.sectionArrow;
      ImageView sectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (sectionArrow == null) {
        break missingId;
      }

      id = R.id.spaceView;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      CustomTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new ItemMainFeedCarouselBinding((LinearLayout) rootView, carouselScrollView, header,
          imageHeader, llBackground, sectionArrow, spaceView, textHeader);
    }
    // Example: if image_header is absent, id still holds R.id.image_header, and the message
    // carries that resource's full name in the form package:id/image_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
