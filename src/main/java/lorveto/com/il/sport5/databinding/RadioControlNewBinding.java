/*
 * Gives typed access to the views of the radio_control_new layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind fetches ten required
 * children by id in a fixed order and stops at the first one absent, throwing NullPointerException
 * with that id's resource name. After a successful bind every public field holds a non-null view,
 * and newRadioControl is the root itself, obtained by a cast.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * Constructed only through bind, so holding an instance means all eleven public view fields were
 * found.
 */
public final class RadioControlNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseVideo;

  @NonNull
  public final ConstraintLayout clControllersNotLive;

  @NonNull
  public final CardView cvControllers;

  @NonNull
  public final CardView cvExit;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * Typed as the ExoPlayer UI library's DefaultTimeBar, so the view under exo_progress must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  /**
   * Same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final ConstraintLayout newRadioControl;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView textView;

  private RadioControlNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseVideo, @NonNull ConstraintLayout clControllersNotLive,
      @NonNull CardView cvControllers, @NonNull CardView cvExit, @NonNull TextView duration,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull DefaultTimeBar exoProgress, @NonNull ConstraintLayout newRadioControl,
      @NonNull TextView position, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnCloseVideo = btnCloseVideo;
    this.clControllersNotLive = clControllersNotLive;
    this.cvControllers = cvControllers;
    this.cvExit = cvExit;
    this.duration = duration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgress = exoProgress;
    this.newRadioControl = newRadioControl;
    this.position = position;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioControlNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioControlNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root and not parent. The
    // addView below then attaches it on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.radio_control_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioControlNewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    // Example: a layout that lacks both cvExit and position breaks at the cvExit check, because
    // that check comes first, and only cvExit's name reaches the message.
    missingId: {
      id = R.id.btnCloseVideo;
      ImageView btnCloseVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVideo == null) {
        break missingId;
      }

      id = R.id.clControllersNotLive;
      ConstraintLayout clControllersNotLive = ViewBindings.findChildViewById(rootView, id);
      if (clControllersNotLive == null) {
        break missingId;
      }

      id = R.id.cvControllers;
      CardView cvControllers = ViewBindings.findChildViewById(rootView, id);
      if (cvControllers == null) {
        break missingId;
      }

      id = R.id.cvExit;
      CardView cvExit = ViewBindings.findChildViewById(rootView, id);
      if (cvExit == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // Taken by cast, with no null check. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException after the first eight lookups have passed; the constructor call repeats
      // the same cast.
      ConstraintLayout newRadioControl = (ConstraintLayout) rootView;

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, which is alphabetical by
      // field name.
      return new RadioControlNewBinding((ConstraintLayout) rootView, btnCloseVideo,
          clControllersNotLive, cvControllers, cvExit, duration, exoPause, exoPlay, exoProgress,
          newRadioControl, position, textView);
    }
    // Reached only by a break, so id holds the failing lookup's id, and getResourceName renders it
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
