/*
 * Gives typed access to the views of the item_main_feed_article_big layout. Its ConstraintLayout
 * root holds a main image, video image, title, subtitle, time, comment icon and count, a red mark,
 * a divider, and a block of two mini-article lines with arrows. inflate builds the layout and
 * calls bind, which checks the fourteen required children in a fixed order. It either returns a
 * filled instance or throws naming the first id it could not find. The root is stored twice, as
 * rootView and bigArticleRootView.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemMainFeedArticleBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView articleRedMark;

  @NonNull
  public final ConstraintLayout bigArticleRootView;

  /**
   * Typed as plain View, so a view of any class with the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView feedBigArticleCommentsIcon;

  @NonNull
  public final CustomTextView feedBigArticleCommentsNumber;

  @NonNull
  public final ImageView feedBigArticleMainImage;

  @NonNull
  public final CustomTextView feedBigArticleSubtitle;

  @NonNull
  public final CustomTextView feedBigArticleTime;

  @NonNull
  public final CustomTextView feedBigArticleTitle;

  @NonNull
  public final ImageView feedBigArticleVideoImage;

  @NonNull
  public final CustomTextView miniArticleOne;

  /**
   * AppCompatImageView rather than ImageView, so the view with this id must be an
   * AppCompatImageView or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView miniArticleOneArrow;

  @NonNull
  public final CustomTextView miniArticleTwo;

  @NonNull
  public final AppCompatImageView miniArticleTwoArrow;

  @NonNull
  public final ConstraintLayout miniArticlesLayout;

  private ItemMainFeedArticleBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView articleRedMark, @NonNull ConstraintLayout bigArticleRootView,
      @NonNull View divider, @NonNull ImageView feedBigArticleCommentsIcon,
      @NonNull CustomTextView feedBigArticleCommentsNumber,
      @NonNull ImageView feedBigArticleMainImage, @NonNull CustomTextView feedBigArticleSubtitle,
      @NonNull CustomTextView feedBigArticleTime, @NonNull CustomTextView feedBigArticleTitle,
      @NonNull ImageView feedBigArticleVideoImage, @NonNull CustomTextView miniArticleOne,
      @NonNull AppCompatImageView miniArticleOneArrow, @NonNull CustomTextView miniArticleTwo,
      @NonNull AppCompatImageView miniArticleTwoArrow,
      @NonNull ConstraintLayout miniArticlesLayout) {
    this.rootView = rootView;
    this.articleRedMark = articleRedMark;
    this.bigArticleRootView = bigArticleRootView;
    this.divider = divider;
    this.feedBigArticleCommentsIcon = feedBigArticleCommentsIcon;
    this.feedBigArticleCommentsNumber = feedBigArticleCommentsNumber;
    this.feedBigArticleMainImage = feedBigArticleMainImage;
    this.feedBigArticleSubtitle = feedBigArticleSubtitle;
    this.feedBigArticleTime = feedBigArticleTime;
    this.feedBigArticleTitle = feedBigArticleTitle;
    this.feedBigArticleVideoImage = feedBigArticleVideoImage;
    this.miniArticleOne = miniArticleOne;
    this.miniArticleOneArrow = miniArticleOneArrow;
    this.miniArticleTwo = miniArticleTwo;
    this.miniArticleTwoArrow = miniArticleTwoArrow;
    this.miniArticlesLayout = miniArticlesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedArticleBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedArticleBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params. Attaching happens in addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_main_feed_article_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedArticleBigBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the throw, with id set to the id being
    // looked up. Example: if feedBigArticleTime is absent, the red mark through subtitle are found
    // and id is R.id.feedBigArticleTime at the break. The title, video image and mini-article
    // views are then never searched for.
    missingId: {
      id = R.id.article_red_mark;
      ImageView articleRedMark = ViewBindings.findChildViewById(rootView, id);
      if (articleRedMark == null) {
        break missingId;
      }

      // The root itself, cast rather than searched. This runs only after article_red_mark is
      // found, so a root of another class throws ClassCastException at that point.
      ConstraintLayout bigArticleRootView = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedBigArticleCommentsIcon;
      ImageView feedBigArticleCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleCommentsIcon == null) {
        break missingId;
      }

      id = R.id.feedBigArticleCommentsNumber;
      CustomTextView feedBigArticleCommentsNumber = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleCommentsNumber == null) {
        break missingId;
      }

      id = R.id.feedBigArticleMainImage;
      ImageView feedBigArticleMainImage = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleMainImage == null) {
        break missingId;
      }

      id = R.id.feedBigArticleSubtitle;
      CustomTextView feedBigArticleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleSubtitle == null) {
        break missingId;
      }

      id = R.id.feedBigArticleTime;
      CustomTextView feedBigArticleTime = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleTime == null) {
        break missingId;
      }

      id = R.id.feedBigArticleTitle;
      CustomTextView feedBigArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleTitle == null) {
        break missingId;
      }

      id = R.id.feedBigArticleVideoImage;
      ImageView feedBigArticleVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (feedBigArticleVideoImage == null) {
        break missingId;
      }

      id = R.id.mini_article_one;
      // The mini-article views are checked row by row, text then arrow: one, one arrow, two, two
      // arrow, and then the layout that holds them.
      CustomTextView miniArticleOne = ViewBindings.findChildViewById(rootView, id);
      if (miniArticleOne == null) {
        break missingId;
      }

      id = R.id.mini_article_one_arrow;
      AppCompatImageView miniArticleOneArrow = ViewBindings.findChildViewById(rootView, id);
      if (miniArticleOneArrow == null) {
        break missingId;
      }

      id = R.id.mini_article_two;
      CustomTextView miniArticleTwo = ViewBindings.findChildViewById(rootView, id);
      if (miniArticleTwo == null) {
        break missingId;
      }

      id = R.id.mini_article_two_arrow;
      AppCompatImageView miniArticleTwoArrow = ViewBindings.findChildViewById(rootView, id);
      if (miniArticleTwoArrow == null) {
        break missingId;
      }

      id = R.id.mini_articles_layout;
      ConstraintLayout miniArticlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniArticlesLayout == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order. The root goes into both
      // rootView and bigArticleRootView.
      return new ItemMainFeedArticleBigBinding((ConstraintLayout) rootView, articleRedMark,
          bigArticleRootView, divider, feedBigArticleCommentsIcon, feedBigArticleCommentsNumber,
          feedBigArticleMainImage, feedBigArticleSubtitle, feedBigArticleTime, feedBigArticleTitle,
          feedBigArticleVideoImage, miniArticleOne, miniArticleOneArrow, miniArticleTwo,
          miniArticleTwoArrow, miniArticlesLayout);
    }
    // Resolves the int id left in id to its full resource name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
