/*
 * Binds the loading indicator layout: a LinearLayout root, exposed as both rootView and
 * loadingContainer, and an inner LinearLayout with ID customLoaderLoading. ActivityMainBinding
 * finds a view with that same ID on the main screen and passes it here, so the inner view is
 * sought only among that view's descendants. A missing inner view makes bind throw
 * NullPointerException naming it.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class CustomLoaderLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customLoaderLoading;

  @NonNull
  public final LinearLayout loadingContainer;

  private CustomLoaderLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customLoaderLoading, @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.customLoaderLoading = customLoaderLoading;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoaderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_loader_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoaderLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customLoaderLoading;
      // Only children are searched. The outer view that ActivityMainBinding found under this same
      // ID therefore cannot match itself here.
      LinearLayout customLoaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (customLoaderLoading == null) {
        break missingId;
      }

      // A cast instead of a lookup. A root that is not a LinearLayout throws ClassCastException
      // here, after the child check has already passed.
      LinearLayout loadingContainer = (LinearLayout) rootView;

      return new CustomLoaderLoadingBinding((LinearLayout) rootView, customLoaderLoading, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
