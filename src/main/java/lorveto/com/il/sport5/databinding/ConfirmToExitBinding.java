/*
 * Binds the exit-confirmation layout: a LinearLayout root with one required LinearLayout child,
 * againToExit. It can be used alone through inflate, or as in ActivityMainBinding, by passing an
 * already inflated view to bind. bind throws NullPointerException naming againToExit if that child
 * is absent.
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

public final class ConfirmToExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout againToExit;

  private ConfirmToExitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout againToExit) {
    this.rootView = rootView;
    this.againToExit = againToExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmToExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmToExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives this layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.confirm_to_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmToExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView and not the root itself, so a root carrying this
      // ID would not count as the child.
      id = R.id.againToExit;
      LinearLayout againToExit = ViewBindings.findChildViewById(rootView, id);
      if (againToExit == null) {
        break missingId;
      }

      return new ConfirmToExitBinding((LinearLayout) rootView, againToExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
