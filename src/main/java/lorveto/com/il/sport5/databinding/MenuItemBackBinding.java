/*
 * Binds the menu_item_back layout, whose ConstraintLayout root holds an arrow image, an icon image
 * and a CustomTextView. The root is also exposed a second time as menuItemBack. Both inflate
 * overloads pass the inflated root to bind. bind finds the three children in order and throws,
 * naming the first missing ID.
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

public final class MenuItemBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView menuItemArrow;

  /**
   * Not a child: bind stores the cast root here, so menuItemBack and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout menuItemBack;

  @NonNull
  public final AppCompatImageView menuItemImgIcon;

  @NonNull
  public final CustomTextView menuItemText;

  private MenuItemBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView menuItemArrow, @NonNull ConstraintLayout menuItemBack,
      @NonNull AppCompatImageView menuItemImgIcon, @NonNull CustomTextView menuItemText) {
    this.rootView = rootView;
    this.menuItemArrow = menuItemArrow;
    this.menuItemBack = menuItemBack;
    this.menuItemImgIcon = menuItemImgIcon;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's root comes back; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.menu_item_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The arrow is searched first; if it is missing, the icon and text are never looked up and the
    // error names menu_item_arrow.
    missingId: {
      id = R.id.menu_item_arrow;
      AppCompatImageView menuItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemArrow == null) {
        break missingId;
      }

      // Taken between two lookups without changing id; if the root is not a ConstraintLayout,
      // ClassCastException is thrown here rather than the missing-view message.
      ConstraintLayout menuItemBack = (ConstraintLayout) rootView;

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

      // rootView and menuItemBack receive the same ConstraintLayout instance.
      return new MenuItemBackBinding((ConstraintLayout) rootView, menuItemArrow, menuItemBack,
          menuItemImgIcon, menuItemText);
    }
    // For a missing text view the message ends in id/menu_item_text, since id was set just before
    // that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
