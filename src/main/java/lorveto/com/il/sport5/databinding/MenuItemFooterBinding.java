/*
 * Wraps the menu_item_footer layout, which exposes no child views. The binding holds only the
 * ConstraintLayout root. bind checks that the root is non-null and casts it.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lorveto.com.il.sport5.R;

public final class MenuItemFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MenuItemFooterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the footer's own root is returned, then attaches it only on request.
    View root = inflater.inflate(R.layout.menu_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemFooterBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so a null root is the only failure reported by message, here
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a ConstraintLayout throws ClassCastException here.
    return new MenuItemFooterBinding((ConstraintLayout) rootView);
  }
}
