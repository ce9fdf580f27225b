/*
 * Wraps the exo_playback_control layout so callers get each player control as a typed, non-null
 * field instead of looking views up by id. A caller either inflates the layout through one of the
 * inflate overloads or passes an existing root to bind. Both paths end in bind, which resolves
 * every child by id in a fixed order and only then calls the private constructor. The finished
 * instance holds references and nothing else; it does not react when the views change.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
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
 * getRoot and controlsRootView both return the same ConstraintLayout, because bind passes the root
 * for both.
 */
public final class ExoPlaybackControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnChangeOrientation;

  @NonNull
  public final ImageView btnCloseVideo;

  @NonNull
  public final ImageView btnVolumeIndicator;

  /**
   * clControllersNotLive, duration, position, exoProgress, exoFfwd and exoRew exist here but not
   * in ExoPlaybackControlLiveBinding.
   */
  @NonNull
  public final ConstraintLayout clControllersNotLive;

  @NonNull
  public final ConstraintLayout controlsRootView;

  @NonNull
  public final CardView cvControllers;

  @NonNull
  public final CardView cvExit;

  @NonNull
  public final CardView cvVolume;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * bind assigns the view with id exo_progress to a DefaultTimeBar variable, so a view of any
   * other class under that id throws ClassCastException there.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final TextView position;

  @NonNull
  public final SeekBar sbVolumeController;

  /**
   * Private, so only bind creates instances, and it does so only after every looked-up view has
   * passed its null check.
   */
  private ExoPlaybackControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnChangeOrientation, @NonNull ImageView btnCloseVideo,
      @NonNull ImageView btnVolumeIndicator, @NonNull ConstraintLayout clControllersNotLive,
      @NonNull ConstraintLayout controlsRootView, @NonNull CardView cvControllers,
      @NonNull CardView cvExit, @NonNull CardView cvVolume, @NonNull TextView duration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew, @NonNull TextView position,
      @NonNull SeekBar sbVolumeController) {
    this.rootView = rootView;
    this.btnChangeOrientation = btnChangeOrientation;
    this.btnCloseVideo = btnCloseVideo;
    this.btnVolumeIndicator = btnVolumeIndicator;
    this.clControllersNotLive = clControllersNotLive;
    this.controlsRootView = controlsRootView;
    this.cvControllers = cvControllers;
    this.cvExit = cvExit;
    this.cvVolume = cvVolume;
    this.duration = duration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.position = position;
    this.sbVolumeController = sbVolumeController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below. With true,
    // inflate would return the parent rather than this layout's root, and bind would then search
    // the wrong view. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.exo_playback_control, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error thrown below.
    int id;
    // The labeled block lets a failed lookup jump past the constructor straight to the throw, with
    // id still naming the missing view. Lookups stop at the first miss, so only that one is
    // reported.
    missingId: {
      id = R.id.btnChangeOrientation;
      ImageView btnChangeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeOrientation == null) {
        break missingId;
      }

      id = R.id.btnCloseVideo;
      ImageView btnCloseVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVideo == null) {
        break missingId;
      }

      id = R.id.btnVolumeIndicator;
      ImageView btnVolumeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeIndicator == null) {
        break missingId;
      }

      id = R.id.clControllersNotLive;
      ConstraintLayout clControllersNotLive = ViewBindings.findChildViewById(rootView, id);
      if (clControllersNotLive == null) {
        break missingId;
      }

      // The root itself serves as controlsRootView, so it gets no lookup or null check. If the
      // inflated root is not a ConstraintLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      ConstraintLayout controlsRootView = (ConstraintLayout) rootView;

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

      id = R.id.cvVolume;
      CardView cvVolume = ViewBindings.findChildViewById(rootView, id);
      if (cvVolume == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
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

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.sbVolumeController;
      SeekBar sbVolumeController = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeController == null) {
        break missingId;
      }

      // The second cast of the root fills the private rootView field; it is the same object as
      // controlsRootView.
      return new ExoPlaybackControlBinding((ConstraintLayout) rootView, btnChangeOrientation,
          btnCloseVideo, btnVolumeIndicator, clControllersNotLive, controlsRootView, cvControllers,
          cvExit, cvVolume, duration, exoFfwd, exoPause, exoPlay, exoProgress, exoRew, position,
          sbVolumeController);
    }
    // getResourceName turns the numeric id into a readable name. For example, if duration is
    // absent, the message ends with a name of the form package:id/duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
