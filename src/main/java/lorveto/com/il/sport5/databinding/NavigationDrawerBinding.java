/*
 * Gives typed access to the navigation drawer layout, rooted at a LinearLayout. It holds a loader
 * LinearLayout, a CustomTextView profile text, a RelativeLayout login tab, an arrow ImageView, a
 * ProgressBar, a WebView and a CircularImageView. Both inflate overloads build the tree from
 * R.layout.navigation_drawer and hand it to bind. bind is the only caller of the private
 * constructor, so every binding it returns holds all seven views. The binding stores references
 * only and leaves loading the WebView or showing the loaders to its callers.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customMenuLoader;

  @NonNull
  public final CustomTextView drawerHeaderProfileText;

  @NonNull
  public final RelativeLayout llLoginTab;

  @NonNull
  public final ImageView menuHeaderArrow;

  @NonNull
  public final ProgressBar menuLoader;

  @NonNull
  public final WebView menuSideBar;

  @NonNull
  public final CircularImageView userImage;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private NavigationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customMenuLoader, @NonNull CustomTextView drawerHeaderProfileText,
      @NonNull RelativeLayout llLoginTab, @NonNull ImageView menuHeaderArrow,
      @NonNull ProgressBar menuLoader, @NonNull WebView menuSideBar,
      @NonNull CircularImageView userImage) {
    this.rootView = rootView;
    this.customMenuLoader = customMenuLoader;
    this.drawerHeaderProfileText = drawerHeaderProfileText;
    this.llLoginTab = llLoginTab;
    this.menuHeaderArrow = menuHeaderArrow;
    this.menuLoader = menuLoader;
    this.menuSideBar = menuSideBar;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the manual addView below is used instead. That requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // On a missing view, its id is kept and the block is left to report it below.
    int id;
    missingId: {
      // Ids are used as the layout declares them, including mixed forms like custom_Menu_loader
      // and drawerHeaderProfileText. Each id is set before its lookup so that a failure leaves it
      // in id.
      id = R.id.custom_Menu_loader;
      LinearLayout customMenuLoader = rootView.findViewById(id);
      if (customMenuLoader == null) {
        break missingId;
      }

      id = R.id.drawerHeaderProfileText;
      // The declared type of each local fixes what findViewById returns. A view of another class
      // under this id throws ClassCastException here instead of taking the missing-id path.
      CustomTextView drawerHeaderProfileText = rootView.findViewById(id);
      if (drawerHeaderProfileText == null) {
        break missingId;
      }

      id = R.id.ll_login_tab;
      RelativeLayout llLoginTab = rootView.findViewById(id);
      if (llLoginTab == null) {
        break missingId;
      }

      id = R.id.menuHeaderArrow;
      ImageView menuHeaderArrow = rootView.findViewById(id);
      if (menuHeaderArrow == null) {
        break missingId;
      }

      id = R.id.menu_loader;
      ProgressBar menuLoader = rootView.findViewById(id);
      if (menuLoader == null) {
        break missingId;
      }

      id = R.id.menuSideBar;
      // The WebView is only found here, not configured. Any settings or page loading belong to the
      // code that holds this binding.
      WebView menuSideBar = rootView.findViewById(id);
      if (menuSideBar == null) {
        break missingId;
      }

      id = R.id.userImage;
      CircularImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast.
      return new NavigationDrawerBinding((LinearLayout) rootView, customMenuLoader,
          drawerHeaderProfileText, llLoginTab, menuHeaderArrow, menuLoader, menuSideBar, userImage);
    }
    // The full resource name of the first missing id makes the message point at the exact view.
    // For example, a layout without menuHeaderArrow fails after the first three lookups succeed,
    // and the name of R.id.menuHeaderArrow is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
