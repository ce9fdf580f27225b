/*
 * Binds the image viewer layout to typed fields. inflate builds R.layout.activity_image_viewer and
 * passes the tree to bind. bind looks up the close button, the card and the zoomable image by ID
 * and stores them as final fields. The root must be a ConstraintLayout, because bind casts it. If
 * any of the three IDs is missing, bind throws NullPointerException naming the first one not
 * found.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

import com.jsibbold.zoomage.ZoomageView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseVideo;

  @NonNull
  public final CardView cvExit;

  @NonNull
  public final ZoomageView messageImage;

  private ActivityImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseVideo, @NonNull CardView cvExit,
      @NonNull ZoomageView messageImage) {
    this.rootView = rootView;
    this.btnCloseVideo = btnCloseVideo;
    this.cvExit = cvExit;
    this.messageImage = messageImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the returned view is the layout root rather than the
    // parent. The parent only supplies layout params, and adding it happens separately below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching. On a break, id still holds the view that was not
    // found, which the message below reports.
    missingId: {
      id = R.id.btnCloseVideo;
      ImageView btnCloseVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVideo == null) {
        break missingId;
      }

      id = R.id.cvExit;
      CardView cvExit = ViewBindings.findChildViewById(rootView, id);
      if (cvExit == null) {
        break missingId;
      }

      id = R.id.message_image;
      ZoomageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      return new ActivityImageViewerBinding((ConstraintLayout) rootView, btnCloseVideo, cvExit,
          messageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
