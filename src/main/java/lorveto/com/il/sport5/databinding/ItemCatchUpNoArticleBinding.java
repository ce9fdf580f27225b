/*
 * Binds the item_catch_up_no_article row, a RelativeLayout with a bold text view, a check
 * background view and a check image, to typed fields. inflate inflates the row and hands its root
 * to bind. bind looks up the three child views and throws with the first missing ID. The root is
 * stored in two fields, rootView_ and rootView, which hold the same object.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemCatchUpNoArticleBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * holds the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CustomTextView boldTileText;

  @NonNull
  public final View checkBg;

  @NonNull
  public final AppCompatImageView checkImg;

  /**
   * The same view as rootView_, exposed for callers that use this field name instead of getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ItemCatchUpNoArticleBinding(@NonNull RelativeLayout rootView_,
      @NonNull CustomTextView boldTileText, @NonNull View checkBg,
      @NonNull AppCompatImageView checkImg, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.boldTileText = boldTileText;
    this.checkBg = checkBg;
    this.checkImg = checkImg;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemCatchUpNoArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchUpNoArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the row root is returned and bind searches its own
    // children.
    View root = inflater.inflate(R.layout.item_catch_up_no_article, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchUpNoArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so with both check views missing, the message names only
      // check_bg.
      id = R.id.bold_tile_text;
      CustomTextView boldTileText = ViewBindings.findChildViewById(rootView, id);
      if (boldTileText == null) {
        break missingId;
      }

      id = R.id.check_bg;
      View checkBg = ViewBindings.findChildViewById(rootView, id);
      if (checkBg == null) {
        break missingId;
      }

      id = R.id.check_img;
      AppCompatImageView checkImg = ViewBindings.findChildViewById(rootView, id);
      if (checkImg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookups search only its descendants; a
      // root that is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // The first argument and rootView_ are the same object, which becomes both private rootView_
      // and public rootView.
      return new ItemCatchUpNoArticleBinding((RelativeLayout) rootView, boldTileText, checkBg,
          checkImg, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
