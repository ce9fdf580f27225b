/*
 * Binds the views of the sport5_small_widget layout to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up the image and text children by ID and wraps them together
 * with the root. The root also serves as widgetRoot, so getRoot() and widgetRoot return the same
 * RelativeLayout. A missing child stops construction with a NullPointerException naming the absent
 * resource.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class Sport5SmallWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView widgetArticleImg;

  @NonNull
  public final TextView widgetArticleText;

  @NonNull
  public final RelativeLayout widgetRoot;

  private Sport5SmallWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView widgetArticleImg, @NonNull TextView widgetArticleText,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.widgetArticleImg = widgetArticleImg;
    this.widgetArticleText = widgetArticleText;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Sport5SmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Sport5SmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here, even when a parent is given. The parent only
    // supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.sport5_small_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sport5SmallWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id on the view that was not found, and the code after the block turns it into a readable
    // error.
    missingId: {
      id = R.id.widget_article_img;
      ImageView widgetArticleImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetArticleImg == null) {
        break missingId;
      }

      id = R.id.widget_article_text;
      TextView widgetArticleText = ViewBindings.findChildViewById(rootView, id);
      if (widgetArticleText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top view must be a RelativeLayout
      // or a ClassCastException follows.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new Sport5SmallWidgetBinding((RelativeLayout) rootView, widgetArticleImg,
          widgetArticleText, widgetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
