/*
 * Maps the sport5_medium_widget layout onto typed fields under a RelativeLayout root. inflate
 * builds the tree from that resource and passes its root to bind. bind finds thirty required views
 * by id, one after another, and the first id not found ends the search with a NullPointerException
 * naming it. A constructed binding therefore never has a null field. The fields are final, and the
 * object keeps no other state.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

/**
 * The private constructor means every instance comes from bind, after all thirty lookups have
 * returned views.
 */
public final class Sport5MediumWidgetBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind and returned by getRoot. Callers that attach or measure the
   * whole layout use this RelativeLayout rather than any looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentBackground;

  @NonNull
  public final ImageView curve;

  @NonNull
  public final ImageView curveBorder;

  @NonNull
  public final LinearLayout messageBox;

  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final RelativeLayout nameAndTimeDisplayLayout;

  @NonNull
  public final TextView newsflashLogo;

  @NonNull
  public final ImageView playLogo;

  @NonNull
  public final ImageView replierPlayLogo;

  @NonNull
  public final RelativeLayout shadowBackground;

  @NonNull
  public final ImageView widgetArticleImg;

  /**
   * Declared as FrameLayout, so the view under widget_article_img_frame must be one, or bind
   * throws ClassCastException at that lookup.
   */
  @NonNull
  public final FrameLayout widgetArticleImgFrame;

  @NonNull
  public final TextView widgetArticleText;

  @NonNull
  public final ImageView widgetChatMessageImageOne;

  @NonNull
  public final TextView widgetChatMessageOneText;

  @NonNull
  public final ImageView widgetChatMessageVideoOne;

  @NonNull
  public final RelativeLayout widgetMediaContentOne;

  @NonNull
  public final TextView widgetOneTimeDisplay;

  @NonNull
  public final ImageView widgetProfileOne;

  @NonNull
  public final ImageView widgetReplierChatMessageImage;

  @NonNull
  public final ImageView widgetReplierChatMessageVideo;

  @NonNull
  public final TextView widgetReplierChatText;

  @NonNull
  public final RelativeLayout widgetReplierMediaContent;

  @NonNull
  public final TextView widgetReplierName;

  @NonNull
  public final RelativeLayout widgetReplyToLayout;

  /**
   * Found by id like every other child. It is a LinearLayout, so it cannot be the RelativeLayout
   * root, and this field and getRoot always refer to different views.
   */
  @NonNull
  public final LinearLayout widgetRoot;

  @NonNull
  public final TextView widgetSenderNameOne;

  @NonNull
  public final RelativeLayout widgetTopArticleLayout;

  @NonNull
  public final RelativeLayout writersChatMessageLayout;

  /**
   * The parameter order follows the field order, which is alphabetical by field name, and bind's
   * argument list must match it exactly. Many of the thirty-one parameters share a type, so
   * swapping two of the same type would still compile while binding the wrong views.
   */
  private Sport5MediumWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentBackground, @NonNull ImageView curve,
      @NonNull ImageView curveBorder, @NonNull LinearLayout messageBox,
      @NonNull RelativeLayout messageContent, @NonNull RelativeLayout messageLayout,
      @NonNull RelativeLayout nameAndTimeDisplayLayout, @NonNull TextView newsflashLogo,
      @NonNull ImageView playLogo, @NonNull ImageView replierPlayLogo,
      @NonNull RelativeLayout shadowBackground, @NonNull ImageView widgetArticleImg,
      @NonNull FrameLayout widgetArticleImgFrame, @NonNull TextView widgetArticleText,
      @NonNull ImageView widgetChatMessageImageOne, @NonNull TextView widgetChatMessageOneText,
      @NonNull ImageView widgetChatMessageVideoOne, @NonNull RelativeLayout widgetMediaContentOne,
      @NonNull TextView widgetOneTimeDisplay, @NonNull ImageView widgetProfileOne,
      @NonNull ImageView widgetReplierChatMessageImage,
      @NonNull ImageView widgetReplierChatMessageVideo, @NonNull TextView widgetReplierChatText,
      @NonNull RelativeLayout widgetReplierMediaContent, @NonNull TextView widgetReplierName,
      @NonNull RelativeLayout widgetReplyToLayout, @NonNull LinearLayout widgetRoot,
      @NonNull TextView widgetSenderNameOne, @NonNull RelativeLayout widgetTopArticleLayout,
      @NonNull RelativeLayout writersChatMessageLayout) {
    // Plain assignments with no checks, because bind has already rejected every null lookup before
    // calling.
    this.rootView = rootView;
    this.contentBackground = contentBackground;
    this.curve = curve;
    this.curveBorder = curveBorder;
    this.messageBox = messageBox;
    this.messageContent = messageContent;
    this.messageLayout = messageLayout;
    this.nameAndTimeDisplayLayout = nameAndTimeDisplayLayout;
    this.newsflashLogo = newsflashLogo;
    this.playLogo = playLogo;
    this.replierPlayLogo = replierPlayLogo;
    this.shadowBackground = shadowBackground;
    this.widgetArticleImg = widgetArticleImg;
    this.widgetArticleImgFrame = widgetArticleImgFrame;
    this.widgetArticleText = widgetArticleText;
    this.widgetChatMessageImageOne = widgetChatMessageImageOne;
    this.widgetChatMessageOneText = widgetChatMessageOneText;
    this.widgetChatMessageVideoOne = widgetChatMessageVideoOne;
    this.widgetMediaContentOne = widgetMediaContentOne;
    this.widgetOneTimeDisplay = widgetOneTimeDisplay;
    this.widgetProfileOne = widgetProfileOne;
    this.widgetReplierChatMessageImage = widgetReplierChatMessageImage;
    this.widgetReplierChatMessageVideo = widgetReplierChatMessageVideo;
    this.widgetReplierChatText = widgetReplierChatText;
    this.widgetReplierMediaContent = widgetReplierMediaContent;
    this.widgetReplierName = widgetReplierName;
    this.widgetReplyToLayout = widgetReplyToLayout;
    this.widgetRoot = widgetRoot;
    this.widgetSenderNameOne = widgetSenderNameOne;
    this.widgetTopArticleLayout = widgetTopArticleLayout;
    this.writersChatMessageLayout = writersChatMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, so after an inflate call it is the layout root and never the
    // parent.
    return rootView;
  }

  @NonNull
  public static Sport5MediumWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so whoever adds it
    // somewhere later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Sport5MediumWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching makes the inflater return the layout root, with
    // layout params suited to that parent. Attaching is the separate addView step below, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sport5_medium_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sport5MediumWidgetBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    // Example: a tree that holds every id except widget_root and writers_chat_message_layout
    // passes twenty-six checks and then breaks at widget_root. The message names only widget_root,
    // and the later id is never tested.
    missingId: {
      id = R.id.content_background;
      // Each lookup takes its view class from the variable's type, so the view under
      // content_background must be a RelativeLayout. A view of another class throws
      // ClassCastException here instead of being reported as missing.
      RelativeLayout contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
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

      id = R.id.messageLayout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name_and_time_display_layout;
      RelativeLayout nameAndTimeDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameAndTimeDisplayLayout == null) {
        break missingId;
      }

      id = R.id.newsflashLogo;
      TextView newsflashLogo = ViewBindings.findChildViewById(rootView, id);
      if (newsflashLogo == null) {
        break missingId;
      }

      id = R.id.play_logo;
      ImageView playLogo = ViewBindings.findChildViewById(rootView, id);
      if (playLogo == null) {
        break missingId;
      }

      id = R.id.replier_play_logo;
      ImageView replierPlayLogo = ViewBindings.findChildViewById(rootView, id);
      if (replierPlayLogo == null) {
        break missingId;
      }

      id = R.id.shadow_background;
      RelativeLayout shadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackground == null) {
        break missingId;
      }

      id = R.id.widget_article_img;
      ImageView widgetArticleImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetArticleImg == null) {
        break missingId;
      }

      id = R.id.widget_article_img_frame;
      FrameLayout widgetArticleImgFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetArticleImgFrame == null) {
        break missingId;
      }

      id = R.id.widget_article_text;
      TextView widgetArticleText = ViewBindings.findChildViewById(rootView, id);
      if (widgetArticleText == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_image_one;
      ImageView widgetChatMessageImageOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageImageOne == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_one_text;
      TextView widgetChatMessageOneText = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageOneText == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_video_one;
      ImageView widgetChatMessageVideoOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageVideoOne == null) {
        break missingId;
      }

      id = R.id.widget_media_content_one;
      RelativeLayout widgetMediaContentOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaContentOne == null) {
        break missingId;
      }

      id = R.id.widget_one_time_display;
      TextView widgetOneTimeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (widgetOneTimeDisplay == null) {
        break missingId;
      }

      id = R.id.widget_profile_one;
      ImageView widgetProfileOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetProfileOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_message_image;
      ImageView widgetReplierChatMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatMessageImage == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_message_video;
      ImageView widgetReplierChatMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatMessageVideo == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_text;
      TextView widgetReplierChatText = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatText == null) {
        break missingId;
      }

      id = R.id.widget_replier_media_content;
      RelativeLayout widgetReplierMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierMediaContent == null) {
        break missingId;
      }

      id = R.id.widget_replier_name;
      TextView widgetReplierName = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierName == null) {
        break missingId;
      }

      id = R.id.widget_replyToLayout;
      RelativeLayout widgetReplyToLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplyToLayout == null) {
        break missingId;
      }

      id = R.id.widget_root;
      LinearLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      id = R.id.widget_sender_name_one;
      TextView widgetSenderNameOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetSenderNameOne == null) {
        break missingId;
      }

      id = R.id.widget_top_article_layout;
      RelativeLayout widgetTopArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopArticleLayout == null) {
        break missingId;
      }

      id = R.id.writers_chat_message_layout;
      RelativeLayout writersChatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (writersChatMessageLayout == null) {
        break missingId;
      }

      // Reached only once all thirty lookups are non-null. The root cast here is the only type
      // check on rootView, so a root that is not a RelativeLayout fails only after every id has
      // been found.
      return new Sport5MediumWidgetBinding((RelativeLayout) rootView, contentBackground, curve,
          curveBorder, messageBox, messageContent, messageLayout, nameAndTimeDisplayLayout,
          newsflashLogo, playLogo, replierPlayLogo, shadowBackground, widgetArticleImg,
          widgetArticleImgFrame, widgetArticleText, widgetChatMessageImageOne,
          widgetChatMessageOneText, widgetChatMessageVideoOne, widgetMediaContentOne,
          widgetOneTimeDisplay, widgetProfileOne, widgetReplierChatMessageImage,
          widgetReplierChatMessageVideo, widgetReplierChatText, widgetReplierMediaContent,
          widgetReplierName, widgetReplyToLayout, widgetRoot, widgetSenderNameOne,
          widgetTopArticleLayout, writersChatMessageLayout);
    }
    // Only reachable by a break, so id holds the first failing lookup's id, and getResourceName
    // renders it as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
