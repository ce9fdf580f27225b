/*
 * Inflates or wraps the chat feed row and exposes its container, message list, incoming-message
 * indicators, read-more button and top label as typed fields. Both inflate overloads route through
 * bind, which first casts the root and then checks nine children in a fixed order. bind returns a
 * fully populated holder only when every lookup succeeds. Otherwise it throws with the resource
 * name of the first id not found.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomButton;
import lorveto.com.il.sport5.views.CustomRecyclerView;
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemMainFeedChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView; it is taken from the cast root, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final RelativeLayout chatFrameLayout;

  @NonNull
  public final CustomTextView chatHeaderImage;

  @NonNull
  public final CustomRecyclerView chatRecyclerView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView incomingMessageDots;

  @NonNull
  public final ImageView incomingMessageFrame;

  @NonNull
  public final RelativeLayout newIncomingMessages;

  @NonNull
  public final CustomButton readMoreBtn;

  @NonNull
  public final RelativeLayout topLabel;

  private ItemMainFeedChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatContainer, @NonNull RelativeLayout chatFrameLayout,
      @NonNull CustomTextView chatHeaderImage, @NonNull CustomRecyclerView chatRecyclerView,
      @NonNull FrameLayout frame, @NonNull ImageView incomingMessageDots,
      @NonNull ImageView incomingMessageFrame, @NonNull RelativeLayout newIncomingMessages,
      @NonNull CustomButton readMoreBtn, @NonNull RelativeLayout topLabel) {
    this.rootView = rootView;
    this.chatContainer = chatContainer;
    this.chatFrameLayout = chatFrameLayout;
    this.chatHeaderImage = chatHeaderImage;
    this.chatRecyclerView = chatRecyclerView;
    this.frame = frame;
    this.incomingMessageDots = incomingMessageDots;
    this.incomingMessageFrame = incomingMessageFrame;
    this.newIncomingMessages = newIncomingMessages;
    this.readMoreBtn = readMoreBtn;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFeedChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFeedChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using a parent with attach set to false gives the root parent-based layout params while
    // still returning the row itself. The manual addView below then needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_feed_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFeedChatBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup. Every break follows an assignment, so the error path
    // below always has a defined id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before a
      // single child is searched.
      ConstraintLayout chatContainer = (ConstraintLayout) rootView;

      id = R.id.chat_frame_layout;
      RelativeLayout chatFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatFrameLayout == null) {
        break missingId;
      }

      id = R.id.chat_header_image;
      CustomTextView chatHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderImage == null) {
        break missingId;
      }

      id = R.id.chat_recycler_view;
      CustomRecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.incoming_message_dots;
      ImageView incomingMessageDots = ViewBindings.findChildViewById(rootView, id);
      if (incomingMessageDots == null) {
        break missingId;
      }

      id = R.id.incoming_message_frame;
      ImageView incomingMessageFrame = ViewBindings.findChildViewById(rootView, id);
      if (incomingMessageFrame == null) {
        break missingId;
      }

      id = R.id.new_incoming_messages;
      RelativeLayout newIncomingMessages = ViewBindings.findChildViewById(rootView, id);
      if (newIncomingMessages == null) {
        break missingId;
      }

      // The button is typed as the project's CustomButton. A view with this id but a different
      // class would fail when the lookup result is assigned.
      id = R.id.read_more_btn;
      CustomButton readMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (readMoreBtn == null) {
        break missingId;
      }

      // Last check: when top_label is the only view absent, all eight earlier lookups succeed, and
      // the message names top_label.
      id = R.id.top_label;
      RelativeLayout topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // rootView is passed both as the root and as chatContainer, matching the cast at the start
      // of the block.
      return new ItemMainFeedChatBinding((ConstraintLayout) rootView, chatContainer,
          chatFrameLayout, chatHeaderImage, chatRecyclerView, frame, incomingMessageDots,
          incomingMessageFrame, newIncomingMessages, readMoreBtn, topLabel);
    }
    // Only reached through a break, so id names the first missing view in lookup order. Example:
    // without frame, the exception reads "Missing required view with ID: package:id/frame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
