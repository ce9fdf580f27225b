/*
 * Gives typed access to the views of the fragment_web_view layout: the LinearLayout root, a nested
 * loader binding and a NonLeakingWebView. The inflate overloads build the layout and hand its root
 * to bind. bind checks that each required child exists, wraps the loader child in its own binding
 * and returns the instance, or throws naming the missing id.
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
import lorveto.com.il.sport5.views.NonLeakingWebView;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityWebView;

  /**
   * Holds the CustomLoaderLoadingBinding built from the customLoaderLoading child, not the raw
   * View.
   */
  @NonNull
  public final CustomLoaderLoadingBinding customLoaderLoading;

  @NonNull
  public final NonLeakingWebView webViewFragment;

  private FragmentWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityWebView,
      @NonNull CustomLoaderLoadingBinding customLoaderLoading,
      @NonNull NonLeakingWebView webViewFragment) {
    this.rootView = rootView;
    this.activityWebView = activityWebView;
    this.customLoaderLoading = customLoaderLoading;
    this.webViewFragment = webViewFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. A true attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as both the activityWebView field and getRoot(). A root that isn't a
      // LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout activityWebView = (LinearLayout) rootView;

      id = R.id.customLoaderLoading;
      View customLoaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (customLoaderLoading == null) {
        break missingId;
      }
      // The loader child is wrapped before the web view is searched for, so its binding is already
      // built even if the web view then turns out to be missing.
      CustomLoaderLoadingBinding binding_customLoaderLoading = CustomLoaderLoadingBinding.bind(customLoaderLoading);

      id = R.id.webViewFragment;
      NonLeakingWebView webViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (webViewFragment == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((LinearLayout) rootView, activityWebView,
          binding_customLoaderLoading, webViewFragment);
    }
    // getResourceName turns the int id left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
