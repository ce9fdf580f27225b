/*
 * Binds the views of the activity_new_radio_media_player layout to typed public fields, so callers
 * reach them without their own lookups. A binding comes from inflate, which inflates the layout
 * and passes its root to bind, or from bind called directly on a root that is already inflated.
 * bind looks up fifteen child views by ID in a fixed order. It then either builds the holder or
 * throws with the name of the first view it could not find. The root view is stored twice: once as
 * the value getRoot returns and once as the public root field.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Every field is final and set only in the private constructor, so a binding never changes once
 * bind has returned it.
 */
public final class ActivityNewRadioMediaPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it must be a RelativeLayout, or the casts in bind throw a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView backOfRadio;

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

  @NonNull
  public final SeekBar exoProgress;

  @NonNull
  public final ImageButton fwrButton;

  @NonNull
  public final ConstraintLayout newRadioControl;

  @NonNull
  public final TextView position;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after it has found every required view.
   */
  private ActivityNewRadioMediaPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageView backOfRadio,
      @NonNull ImageView btnCloseVideo, @NonNull ConstraintLayout clControllersNotLive,
      @NonNull CardView cvControllers, @NonNull CardView cvExit, @NonNull TextView duration,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull SeekBar exoProgress,
      @NonNull ImageButton fwrButton, @NonNull ConstraintLayout newRadioControl,
      @NonNull TextView position, @NonNull RelativeLayout root, @NonNull TextView textView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backOfRadio = backOfRadio;
    this.btnCloseVideo = btnCloseVideo;
    this.clControllersNotLive = clControllersNotLive;
    this.cvControllers = cvControllers;
    this.cvExit = cvExit;
    this.duration = duration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgress = exoProgress;
    this.fwrButton = fwrButton;
    this.newRadioControl = newRadioControl;
    this.position = position;
    this.root = root;
    this.textView = textView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes get no container to build layout parameters
   * from.
   */
  @NonNull
  public static ActivityNewRadioMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewRadioMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit it. Attaching stays false here
    // so that inflate returns the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_new_radio_media_player, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to its field's type, so a view that has a matching ID but a
   * different class throws a ClassCastException instead of being returned.
   */
  @NonNull
  public static ActivityNewRadioMediaPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break still names the missing view.
    // Example: if back_button and back_of_radio exist but btnCloseVideo does not, the break leaves
    // id equal to R.id.btnCloseVideo, and that name appears in the message.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_of_radio;
      ImageView backOfRadio = ViewBindings.findChildViewById(rootView, id);
      if (backOfRadio == null) {
        break missingId;
      }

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
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.fwr_button;
      ImageButton fwrButton = ViewBindings.findChildViewById(rootView, id);
      if (fwrButton == null) {
        break missingId;
      }

      id = R.id.new_radio_control;
      ConstraintLayout newRadioControl = ViewBindings.findChildViewById(rootView, id);
      if (newRadioControl == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      // The lookups search only below the root, so the root itself is taken by a cast.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView goes in twice, as the private root
      // and as the public root field.
      return new ActivityNewRadioMediaPlayerBinding((RelativeLayout) rootView, backButton,
          backOfRadio, btnCloseVideo, clControllersNotLive, cvControllers, cvExit, duration,
          exoPause, exoPlay, exoProgress, fwrButton, newRadioControl, position, root, textView,
          title);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
