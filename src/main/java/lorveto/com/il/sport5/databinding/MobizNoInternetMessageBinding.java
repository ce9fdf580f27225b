/*
 * Wraps the root ConstraintLayout of the mobiz_no_internet_message layout. The binding holds no
 * child views, so binding needs no id lookups: inflate creates the view, and bind only checks it
 * for null and casts it.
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

public final class MobizNoInternetMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MobizNoInternetMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobizNoInternetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobizNoInternetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mobiz_no_internet_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobizNoInternetMessageBinding bind(@NonNull View rootView) {
    // A null root fails at once with a message naming the parameter. A root that is not a
    // ConstraintLayout fails at the cast below with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MobizNoInternetMessageBinding((ConstraintLayout) rootView);
  }
}
