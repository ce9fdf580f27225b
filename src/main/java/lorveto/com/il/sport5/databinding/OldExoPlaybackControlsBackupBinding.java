/*
 * Binds the old_exo_playback_controls_backup layout, whose root is a LinearLayout, to its playback
 * controls. These are the back, fast-forward, rewind, next, previous, play and pause buttons, a
 * SeekBar for progress, position and duration texts, a title, an icon and a nested LinearLayout.
 * inflate creates the tree and passes it to bind. bind requires all thirteen children and
 * otherwise throws a NullPointerException naming the first missing id. The binding only holds the
 * views; it adds no listeners or playback state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

/**
 * Instances come only from bind, through the private constructor, so every exposed view is
 * non-null and belongs to the root returned by getRoot.
 */
public final class OldExoPlaybackControlsBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  /**
   * exoPlay and exoPause are separate buttons, not one toggle, so the code that uses this binding
   * decides which one to show.
   */
  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * A plain SeekBar; its range and position are whatever the caller sets, and nothing here links
   * it to exoPosition or exoDuration.
   */
  @NonNull
  public final SeekBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  /**
   * The LinearLayout named middle is a child found by id, not the root; the two are different
   * views.
   */
  @NonNull
  public final LinearLayout middle;

  @NonNull
  public final ImageView sport5Ic;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the views in the same order as the lookups in bind.
   */
  private OldExoPlaybackControlsBackupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoNext, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull ImageButton exoPrev, @NonNull SeekBar exoProgress,
      @NonNull ImageButton exoRew, @NonNull LinearLayout middle, @NonNull ImageView sport5Ic,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.middle = middle;
    this.sport5Ic = sport5Ic;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldExoPlaybackControlsBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldExoPlaybackControlsBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the returned binding always wraps this layout's
    // root, even when a parent is given.
    View root = inflater.inflate(R.layout.old_exo_playback_controls_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldExoPlaybackControlsBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field declaration order, from btn_back through txt_title. The first one
    // not found breaks out, and id keeps its value for the error message.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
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

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.middle;
      LinearLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.sport5Ic;
      ImageView sport5Ic = ViewBindings.findChildViewById(rootView, id);
      if (sport5Ic == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen children have been found. The root cast throws a
      // ClassCastException if the layout's root is not a LinearLayout.
      return new OldExoPlaybackControlsBackupBinding((LinearLayout) rootView, btnBack, exoDuration,
          exoFfwd, exoNext, exoPause, exoPlay, exoPosition, exoPrev, exoProgress, exoRew, middle,
          sport5Ic, txtTitle);
    }
    // For example, a layout without exo_next passes the first three lookups and stops at the
    // fourth, so the message names exo_next and the remaining views are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
