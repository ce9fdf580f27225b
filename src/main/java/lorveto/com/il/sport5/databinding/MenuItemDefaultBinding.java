/*
 * Binds the menu_item_default layout, a ConstraintLayout root with arrow image, icon image and
 * CustomTextView. These are the same three IDs that the back item looks up, but the root is not
 * exposed as a separate field. Both inflate overloads route into bind. bind finds the children in
 * order and throws on the first one missing.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class MenuItemDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView menuItemArrow;

  @NonNull
  public final AppCompatImageView menuItemImgIcon;

  @NonNull
  public final CustomTextView menuItemText;

  private MenuItemDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView menuItemArrow, @NonNull AppCompatImageView menuItemImgIcon,
      @NonNull CustomTextView menuItemText) {
    this.rootView = rootView;
    this.menuItemArrow = menuItemArrow;
    this.menuItemImgIcon = menuItemImgIcon;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching to parent happens only
    // through addView below.
    View root = inflater.inflate(R.layout.menu_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemDefaultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups go arrow, icon, text. If both icon and text are absent, only menu_item_img_icon is
    // reported, because the search stops at the first miss.
    missingId: {
      id = R.id.menu_item_arrow;
      AppCompatImageView menuItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemArrow == null) {
        break missingId;
      }

      id = R.id.menu_item_img_icon;
      AppCompatImageView menuItemImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemImgIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_text;
      CustomTextView menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all three lookups succeed.
      return new MenuItemDefaultBinding((ConstraintLayout) rootView, menuItemArrow, menuItemImgIcon,
          menuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
