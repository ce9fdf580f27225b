/*
 * Wraps the fragment_main_menu layout: a ConstraintLayout root holding one CustomRecyclerView
 * under the id main_menu_recycler_view, exposed as mainMenuRecyclerView. Both inflate overloads
 * feed bind, which either returns the binding or throws an exception naming the missing id.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomRecyclerView;

public final class FragmentMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from the layout id main_menu_recycler_view, so lookups by id must use
   * the underscored name.
   */
  @NonNull
  public final CustomRecyclerView mainMenuRecyclerView;

  private FragmentMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView mainMenuRecyclerView) {
    this.rootView = rootView;
    this.mainMenuRecyclerView = mainMenuRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives this layout's root. The manual addView
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error thrown below.
    int id;
    missingId: {
      // If this view is absent, the error message carries a resource name ending in
      // id/main_menu_recycler_view.
      id = R.id.main_menu_recycler_view;
      CustomRecyclerView mainMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuRecyclerView == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentMainMenuBinding((ConstraintLayout) rootView, mainMenuRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
