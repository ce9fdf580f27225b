/*
 * Binds the notification_push_small_content layout, whose root is a LinearLayout, to its image and
 * message views. It uses the same two ids as the big push layout but has no title view. bind
 * requires both children and otherwise throws a NullPointerException naming the missing id.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class NotificationPushSmallContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPushImage;

  @NonNull
  public final TextView tvPushMessage;

  private NotificationPushSmallContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPushImage, @NonNull TextView tvPushMessage) {
    this.rootView = rootView;
    this.ivPushImage = ivPushImage;
    this.tvPushMessage = tvPushMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPushSmallContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPushSmallContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_push_small_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up iv_push_image first, then tv_push_message, stopping at the first one not found. A
   * root that is not a LinearLayout fails at the cast with a ClassCastException.
   */
  @NonNull
  public static NotificationPushSmallContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_push_image;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      id = R.id.tv_push_message;
      TextView tvPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPushMessage == null) {
        break missingId;
      }

      return new NotificationPushSmallContentBinding((LinearLayout) rootView, ivPushImage,
          tvPushMessage);
    }
    // For example, a root holding tv_push_message but not iv_push_image fails on the first lookup,
    // so id is R.id.iv_push_image and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
