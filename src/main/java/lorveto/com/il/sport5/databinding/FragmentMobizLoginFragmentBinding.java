/*
 * Wraps the fragment_mobiz_login_fragment layout, whose root is a LinearLayout rather than the
 * ConstraintLayout the other bindings use. Besides plain views (back button, progress frame,
 * header logo, two frames, a WebView), it nests a MobizNoInternetMessageBinding for the view under
 * mobizNoNetwork. bind looks up the views in order and hands that view to the nested binding as
 * soon as it is found. It throws naming the first missing id; otherwise it builds the binding.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class FragmentMobizLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageView ivHeaderLogo;

  @NonNull
  public final FrameLayout mainFrameLayout;

  /**
   * mobizNoNetwork holds a binding, not a View; callers reach the views inside it through this
   * binding.
   */
  @NonNull
  public final MobizNoInternetMessageBinding mobizNoNetwork;

  @NonNull
  public final FrameLayout mobizNoNetworkFrame;

  /**
   * This class only holds the WebView reference and configures nothing on it.
   */
  @NonNull
  public final WebView webview;

  private FragmentMobizLoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton back, @NonNull FrameLayout flProgressBar, @NonNull ImageView ivHeaderLogo,
      @NonNull FrameLayout mainFrameLayout, @NonNull MobizNoInternetMessageBinding mobizNoNetwork,
      @NonNull FrameLayout mobizNoNetworkFrame, @NonNull WebView webview) {
    this.rootView = rootView;
    this.back = back;
    this.flProgressBar = flProgressBar;
    this.ivHeaderLogo = ivHeaderLogo;
    this.mainFrameLayout = mainFrameLayout;
    this.mobizNoNetwork = mobizNoNetwork;
    this.mobizNoNetworkFrame = mobizNoNetworkFrame;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobizLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobizLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; attaching is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobiz_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobizLoginFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error thrown below.
    int id;
    // A break leaves id at the lookup that failed and skips straight to the throw below.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.flProgressBar;
      FrameLayout flProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (flProgressBar == null) {
        break missingId;
      }

      id = R.id.ivHeaderLogo;
      ImageView ivHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderLogo == null) {
        break missingId;
      }

      id = R.id.mainFrameLayout;
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameLayout == null) {
        break missingId;
      }

      id = R.id.mobizNoNetwork;
      // The view is first found as a plain View, so if it is absent the error names mobizNoNetwork
      // before any nested binding is attempted.
      View mobizNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (mobizNoNetwork == null) {
        break missingId;
      }
      // The nested bind runs before mobizNoNetworkFrame and webview are looked up. Anything it
      // throws leaves this method directly, without reaching the error code below.
      MobizNoInternetMessageBinding binding_mobizNoNetwork = MobizNoInternetMessageBinding.bind(mobizNoNetwork);

      id = R.id.mobizNoNetworkFrame;
      FrameLayout mobizNoNetworkFrame = ViewBindings.findChildViewById(rootView, id);
      if (mobizNoNetworkFrame == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws
      // ClassCastException.
      return new FragmentMobizLoginFragmentBinding((LinearLayout) rootView, back, flProgressBar,
          ivHeaderLogo, mainFrameLayout, binding_mobizNoNetwork, mobizNoNetworkFrame, webview);
    }
    // getResourceName gives the failed id a readable form, for example one ending in id/webview,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
