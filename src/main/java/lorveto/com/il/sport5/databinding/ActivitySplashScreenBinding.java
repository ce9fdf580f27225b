/*
 * Binds the splash screen layout. inflate builds R.layout.activity_splash_screen, and bind fills
 * typed fields for a retry button of the app's CustomButton type, a logo frame, an animated GIF
 * view and a static image. The RelativeLayout root doubles as activitySplashScreen. Lookups run in
 * that order, and the first missing ID ends bind with a NullPointerException naming that resource.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomButton;

import pl.droidsonroids.gif.GifImageView;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same instance as rootView, obtained by casting in bind, so it needs no ID in the layout.
   */
  @NonNull
  public final RelativeLayout activitySplashScreen;

  @NonNull
  public final CustomButton checkInternetButton;

  @NonNull
  public final View logoFrame;

  @NonNull
  public final GifImageView newSplash;

  @NonNull
  public final AppCompatImageView staticSplashImage;

  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySplashScreen, @NonNull CustomButton checkInternetButton,
      @NonNull View logoFrame, @NonNull GifImageView newSplash,
      @NonNull AppCompatImageView staticSplashImage) {
    this.rootView = rootView;
    this.activitySplashScreen = activitySplashScreen;
    this.checkInternetButton = checkInternetButton;
    this.logoFrame = logoFrame;
    this.newSplash = newSplash;
    this.staticSplashImage = staticSplashImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects.
    // Attaching is done below only when asked.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root of another type therefore fails here with
      // ClassCastException, not with the missing-view message.
      RelativeLayout activitySplashScreen = (RelativeLayout) rootView;

      id = R.id.checkInternetButton;
      CustomButton checkInternetButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInternetButton == null) {
        break missingId;
      }

      id = R.id.logo_frame;
      // Typed as a plain View, so any widget carrying this ID satisfies the lookup.
      View logoFrame = ViewBindings.findChildViewById(rootView, id);
      if (logoFrame == null) {
        break missingId;
      }

      id = R.id.new_splash;
      GifImageView newSplash = ViewBindings.findChildViewById(rootView, id);
      if (newSplash == null) {
        break missingId;
      }

      id = R.id.static_splash_image;
      AppCompatImageView staticSplashImage = ViewBindings.findChildViewById(rootView, id);
      if (staticSplashImage == null) {
        break missingId;
      }

      return new ActivitySplashScreenBinding((RelativeLayout) rootView, activitySplashScreen,
          checkInternetButton, logoFrame, newSplash, staticSplashImage);
    }
    // Reached only through a break, with id holding the view not found. The resource name goes
    // into the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
