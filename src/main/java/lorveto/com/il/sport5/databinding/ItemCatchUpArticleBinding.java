/*
 * Binds one article row of the item_catch_up_article layout to typed fields: title, subtitle,
 * time, comment count and icon, share button, images and layout containers. inflate inflates the
 * row, optionally adds it to a parent, and passes the root to bind. bind searches the root's
 * descendants for thirteen required views in a fixed order. It then either builds the holder or
 * throws with the name of the first ID it could not find. The root ConstraintLayout is reachable
 * both through getRoot and through the public catchUpArticleLayout field.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

/**
 * A holder for one inflated row; its fields are final, so a new binding is needed for each new
 * inflation.
 */
public final class ItemCatchUpArticleBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the given view to that type twice.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout articleActionsLayout;

  @NonNull
  public final RelativeLayout articleCommentsContainer;

  @NonNull
  public final CustomTextView articleCommentsCount;

  @NonNull
  public final AppCompatImageView articleCommentsIcon;

  @NonNull
  public final AppCompatImageButton articleShareButton;

  @NonNull
  public final CustomTextView articleSubTitle;

  @NonNull
  public final CustomTextView articleTime;

  @NonNull
  public final CustomTextView articleTitleText;

  @NonNull
  public final ImageView catchUpArticleImage;

  /**
   * Refers to the same object as rootView; it is exposed publicly because the row's root is itself
   * one of the named views.
   */
  @NonNull
  public final ConstraintLayout catchUpArticleLayout;

  @NonNull
  public final AppCompatImageView catchUpArticleVideoImage;

  @NonNull
  public final CustomTextView fullArticleText;

  @NonNull
  public final AppCompatImageView textBackground;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Both the first and the eleventh argument receive the same root object from bind.
   */
  private ItemCatchUpArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout articleActionsLayout,
      @NonNull RelativeLayout articleCommentsContainer,
      @NonNull CustomTextView articleCommentsCount,
      @NonNull AppCompatImageView articleCommentsIcon,
      @NonNull AppCompatImageButton articleShareButton, @NonNull CustomTextView articleSubTitle,
      @NonNull CustomTextView articleTime, @NonNull CustomTextView articleTitleText,
      @NonNull ImageView catchUpArticleImage, @NonNull ConstraintLayout catchUpArticleLayout,
      @NonNull AppCompatImageView catchUpArticleVideoImage,
      @NonNull CustomTextView fullArticleText, @NonNull AppCompatImageView textBackground,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.articleActionsLayout = articleActionsLayout;
    this.articleCommentsContainer = articleCommentsContainer;
    this.articleCommentsCount = articleCommentsCount;
    this.articleCommentsIcon = articleCommentsIcon;
    this.articleShareButton = articleShareButton;
    this.articleSubTitle = articleSubTitle;
    this.articleTime = articleTime;
    this.articleTitleText = articleTitleText;
    this.catchUpArticleImage = catchUpArticleImage;
    this.catchUpArticleLayout = catchUpArticleLayout;
    this.catchUpArticleVideoImage = catchUpArticleVideoImage;
    this.fullArticleText = fullArticleText;
    this.textBackground = textBackground;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchUpArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout_ attributes have no container to build layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchUpArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields layout parameters suited to that parent.
    // It still returns the row's own root, which bind needs to search.
    View root = inflater.inflate(R.layout.item_catch_up_article, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to the type of its local variable, so a view with the right ID but
   * another class throws a ClassCastException.
   */
  @NonNull
  public static ItemCatchUpArticleBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being searched, so a break leaves it on the first
    // absent view. Example: if the first eight views exist but catch_up_article_image is missing,
    // the break leaves id as R.id.catch_up_article_image. That name is then reported, and the
    // remaining views are never searched.
    missingId: {
      id = R.id.article_actions_layout;
      RelativeLayout articleActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleActionsLayout == null) {
        break missingId;
      }

      id = R.id.article_comments_container;
      RelativeLayout articleCommentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleCommentsContainer == null) {
        break missingId;
      }

      id = R.id.article_comments_count;
      CustomTextView articleCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCommentsCount == null) {
        break missingId;
      }

      id = R.id.article_comments_icon;
      AppCompatImageView articleCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleCommentsIcon == null) {
        break missingId;
      }

      id = R.id.article_share_button;
      AppCompatImageButton articleShareButton = ViewBindings.findChildViewById(rootView, id);
      if (articleShareButton == null) {
        break missingId;
      }

      id = R.id.article_sub_title;
      CustomTextView articleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle == null) {
        break missingId;
      }

      id = R.id.article_time;
      CustomTextView articleTime = ViewBindings.findChildViewById(rootView, id);
      if (articleTime == null) {
        break missingId;
      }

      id = R.id.article_title_text;
      CustomTextView articleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleText == null) {
        break missingId;
      }

      id = R.id.catch_up_article_image;
      ImageView catchUpArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (catchUpArticleImage == null) {
        break missingId;
      }

      // The root is taken by cast, not lookup, because findChildViewById searches only the
      // children of rootView and would not match rootView itself.
      ConstraintLayout catchUpArticleLayout = (ConstraintLayout) rootView;

      // Lookups continue after the cast; id still names the image lookup until this line, and the
      // cast cannot break out.
      id = R.id.catch_up_article_video_image;
      AppCompatImageView catchUpArticleVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (catchUpArticleVideoImage == null) {
        break missingId;
      }

      id = R.id.full_article_text;
      CustomTextView fullArticleText = ViewBindings.findChildViewById(rootView, id);
      if (fullArticleText == null) {
        break missingId;
      }

      id = R.id.text_background;
      AppCompatImageView textBackground = ViewBindings.findChildViewById(rootView, id);
      if (textBackground == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; rootView appears as both the first
      // argument and catchUpArticleLayout.
      return new ItemCatchUpArticleBinding((ConstraintLayout) rootView, articleActionsLayout,
          articleCommentsContainer, articleCommentsCount, articleCommentsIcon, articleShareButton,
          articleSubTitle, articleTime, articleTitleText, catchUpArticleImage, catchUpArticleLayout,
          catchUpArticleVideoImage, fullArticleText, textBackground, topLayout);
    }
    // Converts the numeric ID held in id into its readable resource name, so the error shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException, so callers that catch only other exception types will
    // not handle a layout that lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
