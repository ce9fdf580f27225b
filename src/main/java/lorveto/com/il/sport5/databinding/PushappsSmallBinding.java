/*
 * Gives typed access to the views of the pushapps_small layout. inflate builds the view tree from
 * that resource and passes its root to bind, which looks up each required child by id and hands
 * the results to the private constructor. bind can also be called on a tree inflated elsewhere, as
 * long as the root is a RelativeLayout that holds every listed id. The search stops at the first
 * id not found and throws NullPointerException naming it, so a binding exists only when all twelve
 * public view fields are non-null. Apart from these final references the object keeps no state.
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

/**
 * Instances come only from bind, because the constructor is private, and every field points into
 * the same tree whose root getRoot returns.
 */
public final class PushappsSmallBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to RelativeLayout; getRoot hands back this exact
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pushappsNotificationDragToExpandImageView;

  @NonNull
  public final ImageView pushappsNotificationIconImageView;

  @NonNull
  public final ImageView pushappsNotificationMainImageView;

  @NonNull
  public final ImageView pushappsNotificationMainPlayImageView;

  @NonNull
  public final RelativeLayout pushappsNotificationMainRelativeLayout;

  @NonNull
  public final TextView pushappsNotificationMessageTextView;

  @NonNull
  public final ImageView pushappsNotificationShareImageView;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by an id lookup, so it
   * can never be reported as missing.
   */
  @NonNull
  public final RelativeLayout pushappsNotificationSmallMainLayout;

  @NonNull
  public final RelativeLayout pushappsNotificationSubmainRelativeLayout;

  @NonNull
  public final RelativeLayout pushappsNotificationTimeRelativeLayout;

  @NonNull
  public final TextView pushappsNotificationTimeTextView;

  @NonNull
  public final TextView pushappsNotificationTitleTextView;

  /**
   * The parameter order matches the field order, which is alphabetical by field name, and bind's
   * argument list must follow it. Several parameters share a type, so a swap would still compile.
   */
  private PushappsSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pushappsNotificationDragToExpandImageView,
      @NonNull ImageView pushappsNotificationIconImageView,
      @NonNull ImageView pushappsNotificationMainImageView,
      @NonNull ImageView pushappsNotificationMainPlayImageView,
      @NonNull RelativeLayout pushappsNotificationMainRelativeLayout,
      @NonNull TextView pushappsNotificationMessageTextView,
      @NonNull ImageView pushappsNotificationShareImageView,
      @NonNull RelativeLayout pushappsNotificationSmallMainLayout,
      @NonNull RelativeLayout pushappsNotificationSubmainRelativeLayout,
      @NonNull RelativeLayout pushappsNotificationTimeRelativeLayout,
      @NonNull TextView pushappsNotificationTimeTextView,
      @NonNull TextView pushappsNotificationTitleTextView) {
    this.rootView = rootView;
    this.pushappsNotificationDragToExpandImageView = pushappsNotificationDragToExpandImageView;
    this.pushappsNotificationIconImageView = pushappsNotificationIconImageView;
    this.pushappsNotificationMainImageView = pushappsNotificationMainImageView;
    this.pushappsNotificationMainPlayImageView = pushappsNotificationMainPlayImageView;
    this.pushappsNotificationMainRelativeLayout = pushappsNotificationMainRelativeLayout;
    this.pushappsNotificationMessageTextView = pushappsNotificationMessageTextView;
    this.pushappsNotificationShareImageView = pushappsNotificationShareImageView;
    this.pushappsNotificationSmallMainLayout = pushappsNotificationSmallMainLayout;
    this.pushappsNotificationSubmainRelativeLayout = pushappsNotificationSubmainRelativeLayout;
    this.pushappsNotificationTimeRelativeLayout = pushappsNotificationTimeRelativeLayout;
    this.pushappsNotificationTimeTextView = pushappsNotificationTimeTextView;
    this.pushappsNotificationTitleTextView = pushappsNotificationTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushappsSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so whoever adds it to a
    // parent later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushappsSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent, but still return the layout's own root rather than the parent. Attaching is then
    // done by hand below, so bind always sees the layout root.
    View root = inflater.inflate(R.layout.pushapps_small, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushappsSmallBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    // Example: if both the message text view and the title text view are absent, the break at the
    // message check fires first, and the exception names only that id.
    missingId: {
      id = R.id.pushapps_notification_drag_to_expand_image_view;
      // findChildViewById takes its return type from the variable it is assigned to. A view that
      // has this id but is not an ImageView therefore throws ClassCastException here instead of
      // being reported as missing.
      ImageView pushappsNotificationDragToExpandImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationDragToExpandImageView == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_icon_image_view;
      ImageView pushappsNotificationIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationIconImageView == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_main_image_view;
      ImageView pushappsNotificationMainImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationMainImageView == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_main_play_image_view;
      ImageView pushappsNotificationMainPlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationMainPlayImageView == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_main_relative_layout;
      RelativeLayout pushappsNotificationMainRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationMainRelativeLayout == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_message_text_view;
      TextView pushappsNotificationMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationMessageTextView == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_share_image_view;
      ImageView pushappsNotificationShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationShareImageView == null) {
        break missingId;
      }

      // No null check is needed, since the root is always present. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout pushappsNotificationSmallMainLayout = (RelativeLayout) rootView;

      id = R.id.pushapps_notification_submain_relative_layout;
      RelativeLayout pushappsNotificationSubmainRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationSubmainRelativeLayout == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_time_relative_layout;
      RelativeLayout pushappsNotificationTimeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationTimeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_time_text_view;
      TextView pushappsNotificationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationTimeTextView == null) {
        break missingId;
      }

      id = R.id.pushapps_notification_title_text_view;
      TextView pushappsNotificationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushappsNotificationTitleTextView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The root goes in twice: once as rootView
      // and once as the small-main-layout field.
      return new PushappsSmallBinding((RelativeLayout) rootView,
          pushappsNotificationDragToExpandImageView, pushappsNotificationIconImageView,
          pushappsNotificationMainImageView, pushappsNotificationMainPlayImageView,
          pushappsNotificationMainRelativeLayout, pushappsNotificationMessageTextView,
          pushappsNotificationShareImageView, pushappsNotificationSmallMainLayout,
          pushappsNotificationSubmainRelativeLayout, pushappsNotificationTimeRelativeLayout,
          pushappsNotificationTimeTextView, pushappsNotificationTitleTextView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
