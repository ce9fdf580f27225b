/*
 * Binds the newsflash_alert layout, whose root is a ConstraintLayout, to four child views: a
 * CustomButton, an ImageView and two CustomTextViews. inflate creates the view tree and hands its
 * root to bind. bind finds each child by id and builds the binding only when all four exist, so a
 * layout missing any of them fails immediately rather than when a field is first used.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomButton;
import lorveto.com.il.sport5.views.CustomTextView;

public final class NewsflashAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton alertAction;

  /**
   * Declared as an ImageView, unlike the text-holding alertMessageTxt and alertTitle fields, so a
   * caller must set an image or drawable on it, not text.
   */
  @NonNull
  public final ImageView alertMessage;

  @NonNull
  public final CustomTextView alertMessageTxt;

  @NonNull
  public final CustomTextView alertTitle;

  private NewsflashAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton alertAction, @NonNull ImageView alertMessage,
      @NonNull CustomTextView alertMessageTxt, @NonNull CustomTextView alertTitle) {
    this.rootView = rootView;
    this.alertAction = alertAction;
    this.alertMessage = alertMessage;
    this.alertMessageTxt = alertMessageTxt;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsflashAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsflashAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is left to
    // the check below, so the binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.newsflash_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsflashAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: alert_action, alert_message, alert_message_txt, alert_title. A
    // break leaves id set to the first one that was not found.
    missingId: {
      id = R.id.alert_action;
      CustomButton alertAction = ViewBindings.findChildViewById(rootView, id);
      if (alertAction == null) {
        break missingId;
      }

      id = R.id.alert_message;
      ImageView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_message_txt;
      CustomTextView alertMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageTxt == null) {
        break missingId;
      }

      id = R.id.alert_title;
      CustomTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      return new NewsflashAlertBinding((ConstraintLayout) rootView, alertAction, alertMessage,
          alertMessageTxt, alertTitle);
    }
    // For example, if alert_action and alert_message exist but alert_message_txt does not, the
    // exception names alert_message_txt, and alert_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
