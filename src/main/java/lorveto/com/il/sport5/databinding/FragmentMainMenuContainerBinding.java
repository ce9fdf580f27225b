/*
 * Wraps the fragment_main_menu_container layout. Its ConstraintLayout root holds a close button, a
 * profile text, a FrameLayout for menu content, a header arrow, a user-info group and a user
 * image. Callers inflate or pass an existing root; either way bind looks up the six views in
 * order. It stops at the first missing one and throws with its name, or else builds the binding.
 * The instance holds references only.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public final class FragmentMainMenuContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeNativeMenuBtn;

  /**
   * CustomTextView here and AppCompatImageView below are concrete types, so a view of a different
   * class under those ids throws ClassCastException in bind.
   */
  @NonNull
  public final CustomTextView drawerHeaderProfileText;

  /**
   * menuFragment is bound as a plain FrameLayout; this class puts nothing into it.
   */
  @NonNull
  public final FrameLayout menuFragment;

  @NonNull
  public final ImageView menuHeaderArrow;

  /**
   * mobizUserInfo is looked up by the underscored id mobiz_user_info, unlike the camel-case ids
   * around it.
   */
  @NonNull
  public final ConstraintLayout mobizUserInfo;

  @NonNull
  public final AppCompatImageView userImage;

  /**
   * Private; bind is the only caller, and every view it passes has been null-checked.
   */
  private FragmentMainMenuContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeNativeMenuBtn, @NonNull CustomTextView drawerHeaderProfileText,
      @NonNull FrameLayout menuFragment, @NonNull ImageView menuHeaderArrow,
      @NonNull ConstraintLayout mobizUserInfo, @NonNull AppCompatImageView userImage) {
    this.rootView = rootView;
    this.closeNativeMenuBtn = closeNativeMenuBtn;
    this.drawerHeaderProfileText = drawerHeaderProfileText;
    this.menuFragment = menuFragment;
    this.menuHeaderArrow = menuHeaderArrow;
    this.mobizUserInfo = mobizUserInfo;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below so that bind gets this layout's root rather than the
    // parent; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuContainerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error thrown below.
    int id;
    // Each break leaves id at the lookup that just failed. Views already found are dropped, and
    // nothing is attached or changed on the way out.
    missingId: {
      id = R.id.closeNativeMenuBtn;
      ImageButton closeNativeMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeNativeMenuBtn == null) {
        break missingId;
      }

      id = R.id.drawerHeaderProfileText;
      CustomTextView drawerHeaderProfileText = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderProfileText == null) {
        break missingId;
      }

      id = R.id.menuFragment;
      FrameLayout menuFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuFragment == null) {
        break missingId;
      }

      id = R.id.menuHeaderArrow;
      ImageView menuHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderArrow == null) {
        break missingId;
      }

      id = R.id.mobiz_user_info;
      ConstraintLayout mobizUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (mobizUserInfo == null) {
        break missingId;
      }

      id = R.id.userImage;
      AppCompatImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all six lookups have succeeded.
      return new FragmentMainMenuContainerBinding((ConstraintLayout) rootView, closeNativeMenuBtn,
          drawerHeaderProfileText, menuFragment, menuHeaderArrow, mobizUserInfo, userImage);
    }
    // The numeric id is converted to its resource name, such as one ending in id/userImage, so the
    // exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
