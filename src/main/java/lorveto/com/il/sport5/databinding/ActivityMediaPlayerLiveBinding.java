/*
 * Binds the live-stream player layout, which has the same shape as the on-demand player binding:
 * ad and content player views and a loader container, found by ID under a RelativeLayout root.
 * inflate builds R.layout.activity_media_player_live and delegates to bind. bind either returns a
 * fully filled binding or stops at the first absent ID and throws NullPointerException with that
 * resource's name.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityMediaPlayerLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerView adPlayerView;

  @NonNull
  public final PlayerView contentPlayerView;

  @NonNull
  public final RelativeLayout mediaPlayerLoader;

  /**
   * An alias of rootView. bind fills it by casting the root, so it can never be a different view.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityMediaPlayerLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerView adPlayerView, @NonNull PlayerView contentPlayerView,
      @NonNull RelativeLayout mediaPlayerLoader, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.adPlayerView = adPlayerView;
    this.contentPlayerView = contentPlayerView;
    this.mediaPlayerLoader = mediaPlayerLoader;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPlayerLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below. Inflating with attach true would return the parent,
    // and bind would cast that parent to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_media_player_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerLiveBinding bind(@NonNull View rootView) {
    int id;
    // The ad player is checked first, then the content player, then the loader. If several are
    // missing, only the first one in that order appears in the exception.
    missingId: {
      id = R.id.adPlayerView;
      PlayerView adPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (adPlayerView == null) {
        break missingId;
      }

      id = R.id.contentPlayerView;
      PlayerView contentPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (contentPlayerView == null) {
        break missingId;
      }

      id = R.id.mediaPlayerLoader;
      RelativeLayout mediaPlayerLoader = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerLoader == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityMediaPlayerLiveBinding((RelativeLayout) rootView, adPlayerView,
          contentPlayerView, mediaPlayerLoader, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
