/*
 * Holds typed references to the views of the item_new_chat_message_feed_placeholder layout.
 * inflate builds the tree and passes its root to bind, which finds each required child, throws
 * when one is absent, and otherwise builds the binding. Most of its fields are typed as plain
 * View, so callers get no widget-specific methods without a cast. The root RelativeLayout is kept
 * both as rootView and as writersChatMessagePlaceholderLayout.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

/**
 * Its fields are final and assigned once through bind, so each instance belongs to exactly one
 * inflated tree.
 */
public final class ItemNewChatMessageFeedPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView curveBorder;

  @NonNull
  public final LinearLayout messageBox;

  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final RelativeLayout nameAndTimeDisplayLayout;

  /**
   * Declared as plain View, so the layout may use any view class for this ID and bind still
   * accepts it.
   */
  @NonNull
  public final View senderNamePlaceholder;

  @NonNull
  public final View senderPhotoPlaceholder;

  @NonNull
  public final View shadowBackgroundPlaceholder;

  @NonNull
  public final View timeDisplayPlaceholder;

  /**
   * Not found by ID: bind stores the root view here, making it the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout writersChatMessagePlaceholderLayout;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private ItemNewChatMessageFeedPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView curveBorder, @NonNull LinearLayout messageBox,
      @NonNull RelativeLayout messageContent, @NonNull RelativeLayout nameAndTimeDisplayLayout,
      @NonNull View senderNamePlaceholder, @NonNull View senderPhotoPlaceholder,
      @NonNull View shadowBackgroundPlaceholder, @NonNull View timeDisplayPlaceholder,
      @NonNull RelativeLayout writersChatMessagePlaceholderLayout) {
    this.rootView = rootView;
    this.curveBorder = curveBorder;
    this.messageBox = messageBox;
    this.messageContent = messageContent;
    this.nameAndTimeDisplayLayout = nameAndTimeDisplayLayout;
    this.senderNamePlaceholder = senderNamePlaceholder;
    this.senderPhotoPlaceholder = senderPhotoPlaceholder;
    this.shadowBackgroundPlaceholder = shadowBackgroundPlaceholder;
    this.timeDisplayPlaceholder = timeDisplayPlaceholder;
    this.writersChatMessagePlaceholderLayout = writersChatMessagePlaceholderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is not attached and gets no LayoutParams from a parent.
   */
  @NonNull
  public static ItemNewChatMessageFeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent set to false; otherwise parent.addView
   * throws.
   */
  @NonNull
  public static ItemNewChatMessageFeedPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams matching the parent while still
    // returning the layout root, not parent, for bind.
    View root = inflater.inflate(R.layout.item_new_chat_message_feed_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root whose descendants carry every required ID; the root cast comes
   * after all the lookups.
   */
  @NonNull
  public static ItemNewChatMessageFeedPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks to the throw with id still set. For example, if curve_border through
    // sender_name_placeholder are found but sender_photo_placeholder is not, the message names
    // sender_photo_placeholder.
    missingId: {
      id = R.id.curve_border;
      ImageView curveBorder = ViewBindings.findChildViewById(rootView, id);
      if (curveBorder == null) {
        break missingId;
      }

      id = R.id.message_box;
      LinearLayout messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.name_and_time_display_layout;
      RelativeLayout nameAndTimeDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameAndTimeDisplayLayout == null) {
        break missingId;
      }

      id = R.id.sender_name_placeholder;
      View senderNamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (senderNamePlaceholder == null) {
        break missingId;
      }

      id = R.id.sender_photo_placeholder;
      View senderPhotoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (senderPhotoPlaceholder == null) {
        break missingId;
      }

      id = R.id.shadow_background_placeholder;
      View shadowBackgroundPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackgroundPlaceholder == null) {
        break missingId;
      }

      id = R.id.time_display_placeholder;
      View timeDisplayPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (timeDisplayPlaceholder == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, so any ClassCastException here means the root
      // itself is not a RelativeLayout.
      RelativeLayout writersChatMessagePlaceholderLayout = (RelativeLayout) rootView;

      return new ItemNewChatMessageFeedPlaceholderBinding((RelativeLayout) rootView, curveBorder,
          messageBox, messageContent, nameAndTimeDisplayLayout, senderNamePlaceholder,
          senderPhotoPlaceholder, shadowBackgroundPlaceholder, timeDisplayPlaceholder,
          writersChatMessagePlaceholderLayout);
    }
    // Converts the failing int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
