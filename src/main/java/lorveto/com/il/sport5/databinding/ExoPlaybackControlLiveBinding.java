/*
 * Wraps the exo_playback_control_live layout, a smaller control set than
 * ExoPlaybackControlBinding. It has play, pause, volume, orientation and close controls plus a
 * LinearLayout and a TextView, but no time bar, position, duration or skip buttons. Both inflation
 * and an existing root lead to bind, which resolves the views in order and fails on the first
 * missing one. The finished instance only holds the references.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

/**
 * rootView and controlsRootView refer to the same ConstraintLayout.
 */
public final class ExoPlaybackControlLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnChangeOrientation;

  @NonNull
  public final ImageView btnCloseVideo;

  @NonNull
  public final ImageView btnVolumeIndicator;

  @NonNull
  public final ConstraintLayout controlsRootView;

  @NonNull
  public final CardView cvControllers;

  @NonNull
  public final CardView cvExit;

  @NonNull
  public final CardView cvVolume;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * linearLayout5 and textView are looked up by exactly those ids; bind throws if either is
   * missing from the layout.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final SeekBar sbVolumeController;

  @NonNull
  public final TextView textView;

  /**
   * Private; bind is the only caller, and every view it passes has been null-checked.
   */
  private ExoPlaybackControlLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnChangeOrientation, @NonNull ImageView btnCloseVideo,
      @NonNull ImageView btnVolumeIndicator, @NonNull ConstraintLayout controlsRootView,
      @NonNull CardView cvControllers, @NonNull CardView cvExit, @NonNull CardView cvVolume,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull LinearLayout linearLayout5, @NonNull SeekBar sbVolumeController,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnChangeOrientation = btnChangeOrientation;
    this.btnCloseVideo = btnCloseVideo;
    this.btnVolumeIndicator = btnVolumeIndicator;
    this.controlsRootView = controlsRootView;
    this.cvControllers = cvControllers;
    this.cvExit = cvExit;
    this.cvVolume = cvVolume;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.linearLayout5 = linearLayout5;
    this.sbVolumeController = sbVolumeController;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. If it were, the parent rather than this
    // layout's root would reach bind. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.exo_playback_control_live, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlLiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error thrown below.
    int id;
    // A break out of this block skips the constructor and reaches the throw with id set to the
    // lookup that failed.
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

      // controlsRootView is the root cast, not a lookup, so it has no id check. A root of another
      // type throws ClassCastException here, before cvControllers is searched for.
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

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.sbVolumeController;
      SeekBar sbVolumeController = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeController == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ExoPlaybackControlLiveBinding((ConstraintLayout) rootView, btnChangeOrientation,
          btnCloseVideo, btnVolumeIndicator, controlsRootView, cvControllers, cvExit, cvVolume,
          exoPause, exoPlay, linearLayout5, sbVolumeController, textView);
    }
    // The id becomes its resource name so the NullPointerException names the view; for example, a
    // missing textView gives a message ending in id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
