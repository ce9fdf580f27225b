/*
 * Inflates or wraps the feed row that hosts a video player, and holds its header texts, control
 * buttons, progress bar and the ExoPlayer PlayerView. The inflate overloads hand the inflated root
 * to bind. bind checks the children in a fixed order and returns a complete holder, or throws
 * naming the first id it could not find. The root ConstraintLayout is also exposed as
 * playerRootView.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

import com.google.android.exoplayer2.ui.PlayerView;

public final class ItemMainFeedPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton fullscreenBtn;

  /**
   * Typed as ConstraintLayout here, so the header view in this layout must be that class. The
   * carousel row's header with the same id name is a RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageButton muteBtn;

  @NonNull
  public final ProgressBar pbPlayer;

  @NonNull
  public final RelativeLayout playerControlsLayout;

  /**
   * The same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout playerRootView;

  /**
   * Declared as a plain View, so any view class carrying the spaceView id satisfies this lookup.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final CustomTextView textDirect;

  @NonNull
  public final CustomTextView textHeader;

  /**
   * An ExoPlayer PlayerView. The holder only stores it; attaching a player is left to callers.
   */
  @NonNull
  public final PlayerView videoView;

  private ItemMainFeedPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ImageButton fullscreenBtn,
      @NonNull ConstraintLayout header, @NonNull ImageButton muteBtn,
      @NonNull ProgressBar pbPlayer, @NonNull RelativeLayout playerControlsLayout,
      @NonNull ConstraintLayout playerRootView, @NonNull View spaceView,
      @NonNull CustomTextView textDirect, @NonNull CustomTextView textHeader,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.fullscreenBtn = fullscreenBtn;
    this.header = header;
    this.muteBtn = muteBtn;
    this.pbPlayer = pbPlayer;
    this.playerControlsLayout = playerControlsLayout;
    this.playerRootView = playerRootView;
    this.spaceView = spaceView;
    this.textDirect = textDirect;
    this.textHeader = textHeader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller decides where the player row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. The row is added by hand below so the
    // returned root is the row itself, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_feed_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedPlayerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it equal to the id that came back null.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.fullscreenBtn;
      ImageButton fullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenBtn == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.muteBtn;
      ImageButton muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.pbPlayer;
      ProgressBar pbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayer == null) {
        break missingId;
      }

      id = R.id.player_controls_layout;
      RelativeLayout playerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. If closeBtn through player_controls_layout fail first, it
      // never runs. A root that is not a ConstraintLayout throws ClassCastException here, not the
      // missing-id exception.
      ConstraintLayout playerRootView = (ConstraintLayout) rootView;

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.textDirect;
      CustomTextView textDirect = ViewBindings.findChildViewById(rootView, id);
      if (textDirect == null) {
        break missingId;
      }

      id = R.id.textHeader;
      CustomTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as playerRootView, so both fields share one view.
      return new ItemMainFeedPlayerBinding((ConstraintLayout) rootView, closeBtn, fullscreenBtn,
          header, muteBtn, pbPlayer, playerControlsLayout, playerRootView, spaceView, textDirect,
          textHeader, videoView);
    }
    // Example: if pbPlayer is absent, the four earlier lookups succeed, id equals R.id.pbPlayer,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
