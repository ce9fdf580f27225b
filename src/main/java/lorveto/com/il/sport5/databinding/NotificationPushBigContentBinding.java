/*
 * Binds the notification_push_big_content layout, whose root is a LinearLayout, to an image and
 * two text views. It looks up the same iv_push_image and tv_push_message ids as the small push
 * layout's binding, plus tv_push_title. Callers get an instance through inflate, or through bind
 * on a view tree they inflated themselves. bind refuses to build the binding unless all three
 * children are present.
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

public final class NotificationPushBigContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPushImage;

  @NonNull
  public final TextView tvPushMessage;

  @NonNull
  public final TextView tvPushTitle;

  private NotificationPushBigContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPushImage, @NonNull TextView tvPushMessage,
      @NonNull TextView tvPushTitle) {
    this.rootView = rootView;
    this.ivPushImage = ivPushImage;
    this.tvPushMessage = tvPushMessage;
    this.tvPushTitle = tvPushTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPushBigContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPushBigContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the returned binding always
    // wraps the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.notification_push_big_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPushBigContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are found in the order image, message, title. Only the first missing one is
    // reported, because each break ends the search.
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

      id = R.id.tv_push_title;
      TextView tvPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTitle == null) {
        break missingId;
      }

      return new NotificationPushBigContentBinding((LinearLayout) rootView, ivPushImage,
          tvPushMessage, tvPushTitle);
    }
    // id still holds the failed lookup. For example, if only tv_push_title is absent, the message
    // names tv_push_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
