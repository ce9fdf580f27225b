/*
 * Binds the notification_radio_player layout, whose root is a RelativeLayout, to its image, text
 * and play/pause views. inflate creates the view tree and passes its root to bind. bind looks up
 * six children by id and builds the binding only when all are found. The notificationbg field is
 * not looked up: it is the root view itself, so it and getRoot() refer to the same object.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class NotificationRadioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView8;

  /**
   * Holds the same object as rootView, because bind fills it from the root instead of searching
   * for it; changes made through either reference affect the same view.
   */
  @NonNull
  public final RelativeLayout notificationbg;

  @NonNull
  public final ImageView statusBarMediaButtonPlayPause;

  @NonNull
  public final TextView statusBarMediaDescription;

  @NonNull
  public final ImageView statusBarMediaImage;

  @NonNull
  public final TextView statusBarMediaLiveContentDescription;

  @NonNull
  public final TextView textView2;

  private NotificationRadioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView8, @NonNull RelativeLayout notificationbg,
      @NonNull ImageView statusBarMediaButtonPlayPause,
      @NonNull TextView statusBarMediaDescription, @NonNull ImageView statusBarMediaImage,
      @NonNull TextView statusBarMediaLiveContentDescription, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.notificationbg = notificationbg;
    this.statusBarMediaButtonPlayPause = statusBarMediaButtonPlayPause;
    this.statusBarMediaDescription = statusBarMediaDescription;
    this.statusBarMediaImage = statusBarMediaImage;
    this.statusBarMediaLiveContentDescription = statusBarMediaLiveContentDescription;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens afterwards, so the
    // binding never wraps the parent.
    View root = inflater.inflate(R.layout.notification_radio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRadioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A failure here exits before notificationbg is assigned, which makes imageView8 the only id
      // that can be reported ahead of the root cast.
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      // The cast needs no null check, because the root is given. It throws a ClassCastException if
      // the layout's root is not a RelativeLayout.
      RelativeLayout notificationbg = (RelativeLayout) rootView;

      id = R.id.statusBarMediaButtonPlayPause;
      ImageView statusBarMediaButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (statusBarMediaButtonPlayPause == null) {
        break missingId;
      }

      id = R.id.statusBarMediaDescription;
      TextView statusBarMediaDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusBarMediaDescription == null) {
        break missingId;
      }

      id = R.id.statusBarMediaImage;
      ImageView statusBarMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (statusBarMediaImage == null) {
        break missingId;
      }

      id = R.id.statusBarMediaLiveContentDescription;
      TextView statusBarMediaLiveContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusBarMediaLiveContentDescription == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as notificationbg, so both fields
      // point to the same view.
      return new NotificationRadioPlayerBinding((RelativeLayout) rootView, imageView8, notificationbg,
          statusBarMediaButtonPlayPause, statusBarMediaDescription, statusBarMediaImage,
          statusBarMediaLiveContentDescription, textView2);
    }
    // For example, if every view exists except statusBarMediaImage, id is
    // R.id.statusBarMediaImage, and the later lookups for the live description and textView2 never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
