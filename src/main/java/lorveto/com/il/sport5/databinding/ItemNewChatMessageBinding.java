/*
 * Holds typed references to the views of the item_new_chat_message layout, so a caller can fill a
 * chat message row without repeated ID lookups. inflate builds the view tree and hands its root to
 * bind. bind finds each required child by ID, throws an exception naming the first one it cannot
 * find, and otherwise passes every reference to the private constructor. The root RelativeLayout
 * is stored both as rootView and as writersChatMessageLayout, so those two fields point to the
 * same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import lorveto.com.il.sport5.views.RoundRectImageView;

/**
 * Every field is final and set once by the constructor, so a binding always reflects the single
 * view tree it was built from; a different root needs a new instance.
 */
public final class ItemNewChatMessageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the public writersChatMessageLayout field holds
   * this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundRectImageView chatMessageMedia;

  @NonNull
  public final CustomTextView chatMessageText;

  @NonNull
  public final RelativeLayout cornerBackground;

  @NonNull
  public final ImageView curve;

  @NonNull
  public final ImageView curveBorder;

  @NonNull
  public final RelativeLayout mediaContent;

  @NonNull
  public final LinearLayout messageBox;

  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final RelativeLayout nameAndTimeDisplayLayout;

  @NonNull
  public final AppCompatImageView playLogo;

  @NonNull
  public final RoundRectImageView replierChatMessageMedia;

  @NonNull
  public final CustomTextView replierChatText;

  @NonNull
  public final RelativeLayout replierMediaContent;

  @NonNull
  public final CustomTextView replierName;

  @NonNull
  public final AppCompatImageView replierPlayLogo;

  @NonNull
  public final RelativeLayout replyToLayout;

  @NonNull
  public final CustomTextView senderName;

  @NonNull
  public final AppCompatImageView senderPhoto;

  @NonNull
  public final CustomTextView timeDisplay;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout writersChatMessageLayout;

  /**
   * Private, so instances come only from bind (directly or through inflate), which passes
   * arguments only after every lookup has succeeded.
   */
  private ItemNewChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundRectImageView chatMessageMedia, @NonNull CustomTextView chatMessageText,
      @NonNull RelativeLayout cornerBackground, @NonNull ImageView curve,
      @NonNull ImageView curveBorder, @NonNull RelativeLayout mediaContent,
      @NonNull LinearLayout messageBox, @NonNull RelativeLayout messageContent,
      @NonNull RelativeLayout nameAndTimeDisplayLayout, @NonNull AppCompatImageView playLogo,
      @NonNull RoundRectImageView replierChatMessageMedia, @NonNull CustomTextView replierChatText,
      @NonNull RelativeLayout replierMediaContent, @NonNull CustomTextView replierName,
      @NonNull AppCompatImageView replierPlayLogo, @NonNull RelativeLayout replyToLayout,
      @NonNull CustomTextView senderName, @NonNull AppCompatImageView senderPhoto,
      @NonNull CustomTextView timeDisplay, @NonNull RelativeLayout writersChatMessageLayout) {
    this.rootView = rootView;
    this.chatMessageMedia = chatMessageMedia;
    this.chatMessageText = chatMessageText;
    this.cornerBackground = cornerBackground;
    this.curve = curve;
    this.curveBorder = curveBorder;
    this.mediaContent = mediaContent;
    this.messageBox = messageBox;
    this.messageContent = messageContent;
    this.nameAndTimeDisplayLayout = nameAndTimeDisplayLayout;
    this.playLogo = playLogo;
    this.replierChatMessageMedia = replierChatMessageMedia;
    this.replierChatText = replierChatText;
    this.replierMediaContent = replierMediaContent;
    this.replierName = replierName;
    this.replierPlayLogo = replierPlayLogo;
    this.replyToLayout = replyToLayout;
    this.senderName = senderName;
    this.senderPhoto = senderPhoto;
    this.timeDisplay = timeDisplay;
    this.writersChatMessageLayout = writersChatMessageLayout;
  }

  /**
   * Returns the RelativeLayout that bind received, typed more narrowly than the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no LayoutParams derived from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemNewChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws.
   */
  @NonNull
  public static ItemNewChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent's
    // type. It also makes inflate return the layout root rather than parent, which is what bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_new_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewChatMessageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, while id still holds the ID that failed. For example, if chat_message_media
    // and chat_message_text are found but corner_background is not, id equals
    // R.id.corner_background when the block ends.
    missingId: {
      id = R.id.chat_message_media;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant has the ID.
      RoundRectImageView chatMessageMedia = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageMedia == null) {
        break missingId;
      }

      id = R.id.chat_message_text;
      CustomTextView chatMessageText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageText == null) {
        break missingId;
      }

      id = R.id.corner_background;
      RelativeLayout cornerBackground = ViewBindings.findChildViewById(rootView, id);
      if (cornerBackground == null) {
        break missingId;
      }

      id = R.id.curve;
      ImageView curve = ViewBindings.findChildViewById(rootView, id);
      if (curve == null) {
        break missingId;
      }

      id = R.id.curve_border;
      ImageView curveBorder = ViewBindings.findChildViewById(rootView, id);
      if (curveBorder == null) {
        break missingId;
      }

      id = R.id.media_content;
      RelativeLayout mediaContent = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent == null) {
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

      id = R.id.play_logo;
      AppCompatImageView playLogo = ViewBindings.findChildViewById(rootView, id);
      if (playLogo == null) {
        break missingId;
      }

      id = R.id.replier_chat_message_media;
      RoundRectImageView replierChatMessageMedia = ViewBindings.findChildViewById(rootView, id);
      if (replierChatMessageMedia == null) {
        break missingId;
      }

      id = R.id.replier_chat_text;
      CustomTextView replierChatText = ViewBindings.findChildViewById(rootView, id);
      if (replierChatText == null) {
        break missingId;
      }

      id = R.id.replier_media_content;
      RelativeLayout replierMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (replierMediaContent == null) {
        break missingId;
      }

      id = R.id.replier_name;
      CustomTextView replierName = ViewBindings.findChildViewById(rootView, id);
      if (replierName == null) {
        break missingId;
      }

      id = R.id.replier_play_logo;
      AppCompatImageView replierPlayLogo = ViewBindings.findChildViewById(rootView, id);
      if (replierPlayLogo == null) {
        break missingId;
      }

      // This ID is spelled in camelCase, unlike the snake_case IDs around it, so it must keep that
      // exact spelling in the layout for R.id.replyToLayout to resolve.
      id = R.id.replyToLayout;
      RelativeLayout replyToLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyToLayout == null) {
        break missingId;
      }

      id = R.id.sender_name;
      CustomTextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_photo;
      AppCompatImageView senderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (senderPhoto == null) {
        break missingId;
      }

      id = R.id.time_display;
      CustomTextView timeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (timeDisplay == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing child is reported before a
      // wrong root type could surface as a ClassCastException.
      RelativeLayout writersChatMessageLayout = (RelativeLayout) rootView;

      // rootView is passed twice: once as the root and once as writersChatMessageLayout.
      return new ItemNewChatMessageBinding((RelativeLayout) rootView, chatMessageMedia,
          chatMessageText, cornerBackground, curve, curveBorder, mediaContent, messageBox,
          messageContent, nameAndTimeDisplayLayout, playLogo, replierChatMessageMedia,
          replierChatText, replierMediaContent, replierName, replierPlayLogo, replyToLayout,
          senderName, senderPhoto, timeDisplay, writersChatMessageLayout);
    }
    // getResourceName returns the full package:type/entry name, so the message ends with something
    // like id/time_display when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
