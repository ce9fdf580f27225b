/*
 * Gives typed access to the views of the item_main_feed_article_small layout. Its ConstraintLayout
 * root holds a divider, red mark, comment icon and count, main image, subtitle, time, title, video
 * button and two inner layouts. inflate builds the layout and calls bind, which looks up the
 * eleven required children in a fixed order. It returns a filled instance, or throws naming the
 * first id missing. The root is kept twice, as rootView and smallArticleRootView.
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

public final class ItemMainFeedArticleSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts a view of any class with that id.
   */
  @NonNull
  public final View articleDivider;

  @NonNull
  public final ImageView articleRedMark;

  @NonNull
  public final ImageView feedSmallArticleCommentsIcon;

  @NonNull
  public final CustomTextView feedSmallArticleCommentsNumber;

  @NonNull
  public final ImageView feedSmallArticleMainImage;

  @NonNull
  public final CustomTextView feedSmallArticleSubtitle;

  @NonNull
  public final CustomTextView feedSmallArticleTime;

  @NonNull
  public final CustomTextView feedSmallArticleTitle;

  @NonNull
  public final ImageView feedSmallArticleVideoButton;

  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout smallArticleRootView;

  private ItemMainFeedArticleSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull View articleDivider, @NonNull ImageView articleRedMark,
      @NonNull ImageView feedSmallArticleCommentsIcon,
      @NonNull CustomTextView feedSmallArticleCommentsNumber,
      @NonNull ImageView feedSmallArticleMainImage,
      @NonNull CustomTextView feedSmallArticleSubtitle,
      @NonNull CustomTextView feedSmallArticleTime, @NonNull CustomTextView feedSmallArticleTitle,
      @NonNull ImageView feedSmallArticleVideoButton,
      @NonNull ConstraintLayout linearLayout3, @NonNull RelativeLayout relativeLayout4,
      @NonNull ConstraintLayout smallArticleRootView) {
    this.rootView = rootView;
    this.articleDivider = articleDivider;
    this.articleRedMark = articleRedMark;
    this.feedSmallArticleCommentsIcon = feedSmallArticleCommentsIcon;
    this.feedSmallArticleCommentsNumber = feedSmallArticleCommentsNumber;
    this.feedSmallArticleMainImage = feedSmallArticleMainImage;
    this.feedSmallArticleSubtitle = feedSmallArticleSubtitle;
    this.feedSmallArticleTime = feedSmallArticleTime;
    this.feedSmallArticleTitle = feedSmallArticleTitle;
    this.feedSmallArticleVideoButton = feedSmallArticleVideoButton;
    this.linearLayout3 = linearLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.smallArticleRootView = smallArticleRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedArticleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedArticleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, and attaching happens via addView. A true
    // attachToParent with a null parent therefore throws.
    View root = inflater.inflate(R.layout.item_main_feed_article_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedArticleSmallBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks to the throw with id still holding the id being searched. Example:
    // if feedSmallArticleMainImage is absent, the divider, red mark, comment icon and count are
    // found, and id is R.id.feedSmallArticleMainImage at the break. The later six lookups never
    // run.
    missingId: {
      id = R.id.article_divider;
      View articleDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleDivider == null) {
        break missingId;
      }

      id = R.id.article_red_mark;
      ImageView articleRedMark = ViewBindings.findChildViewById(rootView, id);
      if (articleRedMark == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleCommentsIcon;
      ImageView feedSmallArticleCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleCommentsIcon == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleCommentsNumber;
      // Each local's declared type is the cast target for findChildViewById's result. A view with
      // this id but of another class throws ClassCastException instead of breaking out.
      CustomTextView feedSmallArticleCommentsNumber = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleCommentsNumber == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleMainImage;
      ImageView feedSmallArticleMainImage = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleMainImage == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleSubtitle;
      CustomTextView feedSmallArticleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleSubtitle == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleTime;
      CustomTextView feedSmallArticleTime = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleTime == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleTitle;
      CustomTextView feedSmallArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleTitle == null) {
        break missingId;
      }

      id = R.id.feedSmallArticleVideoButton;
      ImageView feedSmallArticleVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (feedSmallArticleVideoButton == null) {
        break missingId;
      }

      // linearLayout3 and relativeLayout4 are required like the others, so either one missing
      // makes bind throw.
      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed. A root that isn't a
      // ConstraintLayout throws ClassCastException here, after the children were searched.
      ConstraintLayout smallArticleRootView = (ConstraintLayout) rootView;

      // Arguments are positional in the constructor's order, so any reordering of parameters must
      // be matched here.
      return new ItemMainFeedArticleSmallBinding((ConstraintLayout) rootView, articleDivider,
          articleRedMark, feedSmallArticleCommentsIcon, feedSmallArticleCommentsNumber,
          feedSmallArticleMainImage, feedSmallArticleSubtitle, feedSmallArticleTime,
          feedSmallArticleTitle, feedSmallArticleVideoButton, linearLayout3, relativeLayout4,
          smallArticleRootView);
    }
    // getResourceName maps the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
