/*
 * Binds the menu_item_push layout, a ConstraintLayout root with an icon image, a CustomTextView
 * and an AppCompatImageButton. It has no arrow, unlike the other menu item layouts. Both inflate
 * overloads pass the inflated root to bind. bind looks up the three children in order and throws,
 * naming the first missing ID, so every field is non-null once the object exists.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class MenuItemPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView menuItemImgIcon;

  @NonNull
  public final CustomTextView menuItemText;

  /**
   * Typed as AppCompatImageButton, so callers get ImageButton methods on it, not a compound-button
   * API.
   */
  @NonNull
  public final AppCompatImageButton pushNotificationsSwitch;

  private MenuItemPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView menuItemImgIcon, @NonNull CustomTextView menuItemText,
      @NonNull AppCompatImageButton pushNotificationsSwitch) {
    this.rootView = rootView;
    this.menuItemImgIcon = menuItemImgIcon;
    this.menuItemText = menuItemText;
    this.pushNotificationsSwitch = pushNotificationsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; addView attaches it when
    // requested.
    View root = inflater.inflate(R.layout.menu_item_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemPushBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Order is icon, text, button; id always holds the ID of the lookup that just ran, so the
    // throw below names the right view.
    missingId: {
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

      // The last required lookup; a layout lacking push_notifications_switch yields an error
      // ending in id/push_notifications_switch.
      id = R.id.push_notifications_switch;
      AppCompatImageButton pushNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsSwitch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found, so a wrong
      // root type surfaces as ClassCastException here.
      return new MenuItemPushBinding((ConstraintLayout) rootView, menuItemImgIcon, menuItemText,
          pushNotificationsSwitch);
    }
    // Resolves the int ID to its resource name for the message, so the failing view is named
    // rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
