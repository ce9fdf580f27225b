/*
 * Binds the radio menu item layout (menu_item_radio) to typed fields so callers can reach its
 * views without their own findViewById calls. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up all thirteen child views by id, in the order the fields
 * are declared, and builds the binding only when every one is found. If any is absent it throws a
 * NullPointerException that names the first missing id. The binding owns no other state; it only
 * holds references into the view tree it was given.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances can only come from bind, because the constructor is private, so every reference field
 * is non-null once an instance exists.
 */
public final class MenuItemRadioBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout menuRadioBottomLayout;

  @NonNull
  public final ConstraintLayout menuRadioHeaderLayout;

  @NonNull
  public final AppCompatImageButton menuRadioItemBackBtn;

  @NonNull
  public final AppCompatTextView menuRadioNowPlayingTitle;

  @NonNull
  public final AppCompatTextView menuRadioNowPlayingValue;

  @NonNull
  public final AppCompatImageButton menuRadioRedirectToRadioAppBtn;

  @NonNull
  public final AppCompatTextView menuRadioRedirectToRadioAppTitle;

  @NonNull
  public final ConstraintLayout menuRadioTopLayout;

  @NonNull
  public final AppCompatImageButton playPauseBtn;

  @NonNull
  public final AppCompatImageView radioHeaderLogo;

  @NonNull
  public final AppCompatImageView radioLogoImage;

  /**
   * Uses GifImageView from the pl.droidsonroids.gif library rather than an AppCompat view, so this
   * strip can show an animated GIF, next to the still radioStaticStrip image.
   */
  @NonNull
  public final GifImageView radioRunningStrip;

  @NonNull
  public final AppCompatImageView radioStaticStrip;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument reaches
   * it as null.
   */
  private MenuItemRadioBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout menuRadioBottomLayout,
      @NonNull ConstraintLayout menuRadioHeaderLayout,
      @NonNull AppCompatImageButton menuRadioItemBackBtn,
      @NonNull AppCompatTextView menuRadioNowPlayingTitle,
      @NonNull AppCompatTextView menuRadioNowPlayingValue,
      @NonNull AppCompatImageButton menuRadioRedirectToRadioAppBtn,
      @NonNull AppCompatTextView menuRadioRedirectToRadioAppTitle,
      @NonNull ConstraintLayout menuRadioTopLayout, @NonNull AppCompatImageButton playPauseBtn,
      @NonNull AppCompatImageView radioHeaderLogo, @NonNull AppCompatImageView radioLogoImage,
      @NonNull GifImageView radioRunningStrip, @NonNull AppCompatImageView radioStaticStrip) {
    this.rootView = rootView;
    this.menuRadioBottomLayout = menuRadioBottomLayout;
    this.menuRadioHeaderLayout = menuRadioHeaderLayout;
    this.menuRadioItemBackBtn = menuRadioItemBackBtn;
    this.menuRadioNowPlayingTitle = menuRadioNowPlayingTitle;
    this.menuRadioNowPlayingValue = menuRadioNowPlayingValue;
    this.menuRadioRedirectToRadioAppBtn = menuRadioRedirectToRadioAppBtn;
    this.menuRadioRedirectToRadioAppTitle = menuRadioRedirectToRadioAppTitle;
    this.menuRadioTopLayout = menuRadioTopLayout;
    this.playPauseBtn = playPauseBtn;
    this.radioHeaderLogo = radioHeaderLogo;
    this.radioLogoImage = radioLogoImage;
    this.radioRunningStrip = radioRunningStrip;
    this.radioStaticStrip = radioStaticStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params from, and the
   * root's layout_ attributes in the XML are not applied at this point.
   */
  @NonNull
  public static MenuItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that match that container.
   * Attaching is done by hand afterwards, so the returned binding always wraps the layout's own
   * root and never the parent. If attachToParent is true, parent must be non-null, because addView
   * is called on it.
   */
  @NonNull
  public static MenuItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the same lookup and checks in bind run on it.
    return bind(root);
  }

  /**
   * Finds each required child under rootView by its id, one at a time. The first id with no
   * matching view ends the search early, and the exception message reports that id.
   */
  @NonNull
  public static MenuItemRadioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break out of this labeled block leaves id holding the id of the lookup that just
    // failed. The code after the block relies on that to build its message.
    missingId: {
      id = R.id.menu_radio_bottom_layout;
      ConstraintLayout menuRadioBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioBottomLayout == null) {
        break missingId;
      }

      id = R.id.menu_radio_header_layout;
      ConstraintLayout menuRadioHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioHeaderLayout == null) {
        break missingId;
      }

      id = R.id.menu_radio_item_back_btn;
      AppCompatImageButton menuRadioItemBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioItemBackBtn == null) {
        break missingId;
      }

      id = R.id.menu_radio_now_playing_title;
      AppCompatTextView menuRadioNowPlayingTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioNowPlayingTitle == null) {
        break missingId;
      }

      id = R.id.menu_radio_now_playing_value;
      AppCompatTextView menuRadioNowPlayingValue = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioNowPlayingValue == null) {
        break missingId;
      }

      id = R.id.menu_radio_redirect_to_radio_app_btn;
      AppCompatImageButton menuRadioRedirectToRadioAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioRedirectToRadioAppBtn == null) {
        break missingId;
      }

      id = R.id.menu_radio_redirect_to_radio_app_title;
      AppCompatTextView menuRadioRedirectToRadioAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioRedirectToRadioAppTitle == null) {
        break missingId;
      }

      id = R.id.menu_radio_top_layout;
      ConstraintLayout menuRadioTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuRadioTopLayout == null) {
        break missingId;
      }

      id = R.id.playPauseBtn;
      AppCompatImageButton playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.radio_header_logo;
      AppCompatImageView radioHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (radioHeaderLogo == null) {
        break missingId;
      }

      id = R.id.radio_logo_image;
      AppCompatImageView radioLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (radioLogoImage == null) {
        break missingId;
      }

      id = R.id.radio_running_strip;
      GifImageView radioRunningStrip = ViewBindings.findChildViewById(rootView, id);
      if (radioRunningStrip == null) {
        break missingId;
      }

      id = R.id.radio_static_strip;
      AppCompatImageView radioStaticStrip = ViewBindings.findChildViewById(rootView, id);
      if (radioStaticStrip == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new MenuItemRadioBinding((LinearLayout) rootView, menuRadioBottomLayout,
          menuRadioHeaderLayout, menuRadioItemBackBtn, menuRadioNowPlayingTitle,
          menuRadioNowPlayingValue, menuRadioRedirectToRadioAppBtn, menuRadioRedirectToRadioAppTitle,
          menuRadioTopLayout, playPauseBtn, radioHeaderLogo, radioLogoImage, radioRunningStrip,
          radioStaticStrip);
    }
    // Turns the failed numeric id into a readable resource name. For example, if the first ten
    // views exist but radio_logo_image does not, id still equals R.id.radio_logo_image, so the
    // message ends with a name of the form package:id/radio_logo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
