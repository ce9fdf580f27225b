/*
 * Binds the main screen layout to one object of typed fields. inflate builds
 * R.layout.activity_main and hands the tree to bind. bind finds each required child by ID in a
 * fixed order and wraps the three included sub-layouts, backAgain, customLoaderLoading and
 * toolbarLayout, in their own binding objects. The root must be a ConstraintLayout, and it serves
 * as both rootView and mainLayout. The first ID that cannot be found stops the search and raises
 * NullPointerException naming that resource.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  /**
   * Wraps the exit-confirmation sub-layout. Its own bind also needs an againToExit child inside
   * it, so a missing child there throws from ConfirmToExitBinding.bind rather than from this
   * class.
   */
  @NonNull
  public final ConfirmToExitBinding backAgain;

  @NonNull
  public final View bottomNavDivider;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout bottomNavigationContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomLoaderLoadingBinding customLoaderLoading;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * The same object as rootView: bind assigns it by casting the root, with no lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView mainVariant;

  @NonNull
  public final FrameLayout menuFragmentContainer;

  @NonNull
  public final WebView redButton;

  @NonNull
  public final LinearLayout stickyBottomBannerContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling it.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull ConfirmToExitBinding backAgain,
      @NonNull View bottomNavDivider, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout bottomNavigationContainer, @NonNull RelativeLayout container,
      @NonNull CustomLoaderLoadingBinding customLoaderLoading,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout linearLayout2,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView mainVariant,
      @NonNull FrameLayout menuFragmentContainer, @NonNull WebView redButton,
      @NonNull LinearLayout stickyBottomBannerContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.backAgain = backAgain;
    this.bottomNavDivider = bottomNavDivider;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.container = container;
    this.customLoaderLoading = customLoaderLoading;
    this.fragmentContainer = fragmentContainer;
    this.linearLayout2 = linearLayout2;
    this.mainLayout = mainLayout;
    this.mainVariant = mainVariant;
    this.menuFragmentContainer = menuFragmentContainer;
    this.redButton = redButton;
    this.stickyBottomBannerContainer = stickyBottomBannerContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false because LayoutInflater returns the parent when attaching. bind
    // would then search and cast the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null on this branch. The one-argument inflate passes null together with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each check sets id first and breaks on null, so after the block id names
    // the first view not found. A successful pass returns from inside the block and skips the
    // throw.
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.backAgain;
      // Found as a plain View and then handed to ConfirmToExitBinding.bind, which casts it to
      // LinearLayout and searches its children.
      View backAgain = ViewBindings.findChildViewById(rootView, id);
      if (backAgain == null) {
        break missingId;
      }
      ConfirmToExitBinding binding_backAgain = ConfirmToExitBinding.bind(backAgain);

      id = R.id.bottom_nav_divider;
      View bottomNavDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDivider == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_container;
      ConstraintLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customLoaderLoading;
      View customLoaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (customLoaderLoading == null) {
        break missingId;
      }
      // CustomLoaderLoadingBinding.bind searches only below the view given here, for a second view
      // with the same customLoaderLoading ID. The sub-layout therefore needs that ID on an inner
      // view, not just on its root.
      CustomLoaderLoadingBinding binding_customLoaderLoading = CustomLoaderLoadingBinding.bind(customLoaderLoading);

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the main layout, so this step cannot break
      // out of the block.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.mainVariant;
      TextView mainVariant = ViewBindings.findChildViewById(rootView, id);
      if (mainVariant == null) {
        break missingId;
      }

      id = R.id.menuFragmentContainer;
      FrameLayout menuFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuFragmentContainer == null) {
        break missingId;
      }

      id = R.id.redButton;
      WebView redButton = ViewBindings.findChildViewById(rootView, id);
      if (redButton == null) {
        break missingId;
      }

      id = R.id.stickyBottomBannerContainer;
      LinearLayout stickyBottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyBottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ToolbarBinding.bind always receives a non-null view.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new ActivityMainBinding((ConstraintLayout) rootView, adContainer, binding_backAgain,
          bottomNavDivider, bottomNavigation, bottomNavigationContainer, container,
          binding_customLoaderLoading, fragmentContainer, linearLayout2, mainLayout, mainVariant,
          menuFragmentContainer, redButton, stickyBottomBannerContainer, swipeRefreshLayout,
          binding_toolbarLayout);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view. It throws Resources.NotFoundException instead if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
