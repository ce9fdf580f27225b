/*
 * Wraps one inflated sport5_large_widget layout and exposes each required child view as a typed,
 * final field. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or call bind on a view tree they already have. bind looks up every id in a
 * fixed order and stops at the first one that is absent. It then throws a NullPointerException
 * naming that id, so an instance exists only when every field was found. The instance holds no
 * other state, and its fields are set once in the private constructor.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements ViewBinding, so callers that only know that interface can still reach the layout's
 * root through getRoot. There is no public constructor, so bind is the only path that builds an
 * instance.
 */
public final class Sport5LargeWidgetBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out by getRoot. bind casts the view it is
   * given to RelativeLayout before storing it here, so the layout's top-level element must be a
   * RelativeLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields ending in One and Two come in parallel pairs, each bound from an id with the matching
   * _one or _two suffix. A change made to one member of a pair has a same-named counterpart field
   * for the other side.
   */
  @NonNull
  public final RelativeLayout contentBackgroundOne;

  @NonNull
  public final RelativeLayout contentBackgroundTwo;

  /**
   * Typed LinearLayout, unlike the RelativeLayout fields around it. The views under
   * message_box_one and message_box_two must be LinearLayouts, because each lookup result is cast
   * to the declared type.
   */
  @NonNull
  public final LinearLayout messageBoxOne;

  @NonNull
  public final LinearLayout messageBoxTwo;

  /**
   * messageContent, messageContentOne, messageLayout and widgetMessageLayoutOne have no Two
   * counterpart, unlike most of the suffixed fields. Code that walks the One and Two pairs in step
   * cannot assume a matching field for these.
   */
  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final RelativeLayout messageContentOne;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final RelativeLayout nameAndTimeDisplayLayoutOne;

  @NonNull
  public final RelativeLayout nameAndTimeDisplayLayoutTwo;

  /**
   * Bound as a TextView. The lookup result is cast to that type, so the view under
   * R.id.newsflashLogo must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView newsflashLogo;

  @NonNull
  public final ImageView playLogoOne;

  @NonNull
  public final ImageView playLogoTwo;

  @NonNull
  public final ImageView replierPlayLogoOne;

  @NonNull
  public final ImageView replierPlayLogoTwo;

  @NonNull
  public final RelativeLayout shadowBackgroundOne;

  @NonNull
  public final RelativeLayout shadowBackgroundTwo;

  @NonNull
  public final ImageView widgetArticleImg;

  @NonNull
  public final TextView widgetArticleText;

  @NonNull
  public final RelativeLayout widgetBottomNewsflash;

  @NonNull
  public final ImageView widgetChatMessageImageOne;

  @NonNull
  public final ImageView widgetChatMessageImageTwo;

  @NonNull
  public final TextView widgetChatMessageTextOne;

  @NonNull
  public final TextView widgetChatMessageTextTwo;

  @NonNull
  public final ImageView widgetChatMessageVideoOne;

  @NonNull
  public final ImageView widgetChatMessageVideoTwo;

  /**
   * widgetCurveBorderOne, widgetCurveBorderTwo, widgetCurveOne and widgetCurveTwo are four
   * separate ImageViews, each with its own id. All four must be present for bind to succeed.
   */
  @NonNull
  public final ImageView widgetCurveBorderOne;

  @NonNull
  public final ImageView widgetCurveBorderTwo;

  @NonNull
  public final ImageView widgetCurveOne;

  @NonNull
  public final ImageView widgetCurveTwo;

  @NonNull
  public final RelativeLayout widgetMediaContentOne;

  @NonNull
  public final RelativeLayout widgetMediaContentTwo;

  @NonNull
  public final RelativeLayout widgetMessageLayoutOne;

  @NonNull
  public final ImageView widgetReplierChatMessageImageOne;

  @NonNull
  public final ImageView widgetReplierChatMessageImageTwo;

  @NonNull
  public final ImageView widgetReplierChatMessageVideoOne;

  @NonNull
  public final ImageView widgetReplierChatMessageVideoTwo;

  @NonNull
  public final TextView widgetReplierChatTextOne;

  @NonNull
  public final TextView widgetReplierChatTextTwo;

  @NonNull
  public final RelativeLayout widgetReplierMediaContentOne;

  @NonNull
  public final RelativeLayout widgetReplierMediaContentTwo;

  @NonNull
  public final TextView widgetReplierNameOne;

  @NonNull
  public final TextView widgetReplierNameTwo;

  @NonNull
  public final RelativeLayout widgetReplyToLayoutOne;

  @NonNull
  public final RelativeLayout widgetReplyToLayoutTwo;

  /**
   * A LinearLayout found under rootView, and a separate view from the RelativeLayout returned by
   * getRoot. Changing visibility or padding on one of them does not change the other.
   */
  @NonNull
  public final LinearLayout widgetRoot;

  @NonNull
  public final TextView widgetSenderNameOne;

  @NonNull
  public final TextView widgetSenderNameTwo;

  @NonNull
  public final ImageView widgetSenderPhotoOne;

  @NonNull
  public final ImageView widgetSenderPhotoTwo;

  @NonNull
  public final TextView widgetTimeDisplayOne;

  @NonNull
  public final TextView widgetTimeDisplayTwo;

  @NonNull
  public final RelativeLayout widgetTopArticleLayout;

  @NonNull
  public final RelativeLayout widgetTopNewsflash;

  @NonNull
  public final RelativeLayout writersChatMessageLayout;

  /**
   * Only stores the references it is given and does no lookups or checks of its own; it relies on
   * bind to have found every view first. Its parameter order must match the argument order in
   * bind. Many parameters share a type, so swapping two of the same type would compile but bind
   * the wrong views.
   */
  private Sport5LargeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentBackgroundOne, @NonNull RelativeLayout contentBackgroundTwo,
      @NonNull LinearLayout messageBoxOne, @NonNull LinearLayout messageBoxTwo,
      @NonNull RelativeLayout messageContent, @NonNull RelativeLayout messageContentOne,
      @NonNull RelativeLayout messageLayout,
      @NonNull RelativeLayout nameAndTimeDisplayLayoutOne,
      @NonNull RelativeLayout nameAndTimeDisplayLayoutTwo, @NonNull TextView newsflashLogo,
      @NonNull ImageView playLogoOne, @NonNull ImageView playLogoTwo,
      @NonNull ImageView replierPlayLogoOne, @NonNull ImageView replierPlayLogoTwo,
      @NonNull RelativeLayout shadowBackgroundOne, @NonNull RelativeLayout shadowBackgroundTwo,
      @NonNull ImageView widgetArticleImg, @NonNull TextView widgetArticleText,
      @NonNull RelativeLayout widgetBottomNewsflash, @NonNull ImageView widgetChatMessageImageOne,
      @NonNull ImageView widgetChatMessageImageTwo, @NonNull TextView widgetChatMessageTextOne,
      @NonNull TextView widgetChatMessageTextTwo, @NonNull ImageView widgetChatMessageVideoOne,
      @NonNull ImageView widgetChatMessageVideoTwo, @NonNull ImageView widgetCurveBorderOne,
      @NonNull ImageView widgetCurveBorderTwo, @NonNull ImageView widgetCurveOne,
      @NonNull ImageView widgetCurveTwo, @NonNull RelativeLayout widgetMediaContentOne,
      @NonNull RelativeLayout widgetMediaContentTwo, @NonNull RelativeLayout widgetMessageLayoutOne,
      @NonNull ImageView widgetReplierChatMessageImageOne,
      @NonNull ImageView widgetReplierChatMessageImageTwo,
      @NonNull ImageView widgetReplierChatMessageVideoOne,
      @NonNull ImageView widgetReplierChatMessageVideoTwo,
      @NonNull TextView widgetReplierChatTextOne, @NonNull TextView widgetReplierChatTextTwo,
      @NonNull RelativeLayout widgetReplierMediaContentOne,
      @NonNull RelativeLayout widgetReplierMediaContentTwo, @NonNull TextView widgetReplierNameOne,
      @NonNull TextView widgetReplierNameTwo, @NonNull RelativeLayout widgetReplyToLayoutOne,
      @NonNull RelativeLayout widgetReplyToLayoutTwo, @NonNull LinearLayout widgetRoot,
      @NonNull TextView widgetSenderNameOne, @NonNull TextView widgetSenderNameTwo,
      @NonNull ImageView widgetSenderPhotoOne, @NonNull ImageView widgetSenderPhotoTwo,
      @NonNull TextView widgetTimeDisplayOne, @NonNull TextView widgetTimeDisplayTwo,
      @NonNull RelativeLayout widgetTopArticleLayout, @NonNull RelativeLayout widgetTopNewsflash,
      @NonNull RelativeLayout writersChatMessageLayout) {
    // Each field is final and assigned exactly once here, so an instance keeps pointing at the
    // same views for its whole life. Binding a different tree needs a new call to bind.
    this.rootView = rootView;
    this.contentBackgroundOne = contentBackgroundOne;
    this.contentBackgroundTwo = contentBackgroundTwo;
    this.messageBoxOne = messageBoxOne;
    this.messageBoxTwo = messageBoxTwo;
    this.messageContent = messageContent;
    this.messageContentOne = messageContentOne;
    this.messageLayout = messageLayout;
    this.nameAndTimeDisplayLayoutOne = nameAndTimeDisplayLayoutOne;
    this.nameAndTimeDisplayLayoutTwo = nameAndTimeDisplayLayoutTwo;
    this.newsflashLogo = newsflashLogo;
    this.playLogoOne = playLogoOne;
    this.playLogoTwo = playLogoTwo;
    this.replierPlayLogoOne = replierPlayLogoOne;
    this.replierPlayLogoTwo = replierPlayLogoTwo;
    this.shadowBackgroundOne = shadowBackgroundOne;
    this.shadowBackgroundTwo = shadowBackgroundTwo;
    this.widgetArticleImg = widgetArticleImg;
    this.widgetArticleText = widgetArticleText;
    this.widgetBottomNewsflash = widgetBottomNewsflash;
    this.widgetChatMessageImageOne = widgetChatMessageImageOne;
    this.widgetChatMessageImageTwo = widgetChatMessageImageTwo;
    this.widgetChatMessageTextOne = widgetChatMessageTextOne;
    this.widgetChatMessageTextTwo = widgetChatMessageTextTwo;
    this.widgetChatMessageVideoOne = widgetChatMessageVideoOne;
    this.widgetChatMessageVideoTwo = widgetChatMessageVideoTwo;
    this.widgetCurveBorderOne = widgetCurveBorderOne;
    this.widgetCurveBorderTwo = widgetCurveBorderTwo;
    this.widgetCurveOne = widgetCurveOne;
    this.widgetCurveTwo = widgetCurveTwo;
    this.widgetMediaContentOne = widgetMediaContentOne;
    this.widgetMediaContentTwo = widgetMediaContentTwo;
    this.widgetMessageLayoutOne = widgetMessageLayoutOne;
    this.widgetReplierChatMessageImageOne = widgetReplierChatMessageImageOne;
    this.widgetReplierChatMessageImageTwo = widgetReplierChatMessageImageTwo;
    this.widgetReplierChatMessageVideoOne = widgetReplierChatMessageVideoOne;
    this.widgetReplierChatMessageVideoTwo = widgetReplierChatMessageVideoTwo;
    this.widgetReplierChatTextOne = widgetReplierChatTextOne;
    this.widgetReplierChatTextTwo = widgetReplierChatTextTwo;
    this.widgetReplierMediaContentOne = widgetReplierMediaContentOne;
    this.widgetReplierMediaContentTwo = widgetReplierMediaContentTwo;
    this.widgetReplierNameOne = widgetReplierNameOne;
    this.widgetReplierNameTwo = widgetReplierNameTwo;
    this.widgetReplyToLayoutOne = widgetReplyToLayoutOne;
    this.widgetReplyToLayoutTwo = widgetReplyToLayoutTwo;
    this.widgetRoot = widgetRoot;
    this.widgetSenderNameOne = widgetSenderNameOne;
    this.widgetSenderNameTwo = widgetSenderNameTwo;
    this.widgetSenderPhotoOne = widgetSenderPhotoOne;
    this.widgetSenderPhotoTwo = widgetSenderPhotoTwo;
    this.widgetTimeDisplayOne = widgetTimeDisplayOne;
    this.widgetTimeDisplayTwo = widgetTimeDisplayTwo;
    this.widgetTopArticleLayout = widgetTopArticleLayout;
    this.widgetTopNewsflash = widgetTopNewsflash;
    this.writersChatMessageLayout = writersChatMessageLayout;
  }

  /**
   * Returns the view that bind was given, cast to RelativeLayout. It is not the widgetRoot
   * LinearLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The returned root then has no layout parameters
   * generated for a parent, and the caller must add it to a hierarchy if needed.
   */
  @NonNull
  public static Sport5LargeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, since parent.addView is then called
   * directly. With a null parent and false, the call behaves like the one-argument overload.
   */
  @NonNull
  public static Sport5LargeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when the caller asked to attach. When
    // LayoutInflater attaches, it returns the parent instead of the new view, and bind needs the
    // inflated layout's own root. The parent is still passed so the root gets layout parameters
    // suited to it.
    View root = inflater.inflate(R.layout.sport5_large_widget, parent, false);
    // Attaching here, after inflation, gives the same end result as letting the inflater attach,
    // but keeps root pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so when a child is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only one fresh from inflate. It
   * can therefore bind a tree inflated elsewhere from the same layout.
   */
  @NonNull
  public static Sport5LargeWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // with a single break. Control can leave the block without returning only through a break,
    // because the block's last statement returns.
    missingId: {
      // id is overwritten before each lookup, so when a break happens it holds exactly the id that
      // was not found.
      id = R.id.content_background_one;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but a different class raises ClassCastException here rather than the
      // missing-view exception.
      RelativeLayout contentBackgroundOne = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view, and the lookups after it are never run. When several ids
      // are absent, only the earliest in this order is reported.
      if (contentBackgroundOne == null) {
        break missingId;
      }

      // If an id occurs more than once under rootView, only one match is bound and the others are
      // not reachable through this object.
      id = R.id.content_background_two;
      RelativeLayout contentBackgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (contentBackgroundTwo == null) {
        break missingId;
      }

      id = R.id.message_box_one;
      LinearLayout messageBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (messageBoxOne == null) {
        break missingId;
      }

      id = R.id.message_box_two;
      LinearLayout messageBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (messageBoxTwo == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_content_one;
      RelativeLayout messageContentOne = ViewBindings.findChildViewById(rootView, id);
      if (messageContentOne == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name_and_time_display_layout_one;
      RelativeLayout nameAndTimeDisplayLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (nameAndTimeDisplayLayoutOne == null) {
        break missingId;
      }

      id = R.id.name_and_time_display_layout_two;
      RelativeLayout nameAndTimeDisplayLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (nameAndTimeDisplayLayoutTwo == null) {
        break missingId;
      }

      id = R.id.newsflashLogo;
      TextView newsflashLogo = ViewBindings.findChildViewById(rootView, id);
      if (newsflashLogo == null) {
        break missingId;
      }

      id = R.id.play_logo_one;
      ImageView playLogoOne = ViewBindings.findChildViewById(rootView, id);
      if (playLogoOne == null) {
        break missingId;
      }

      id = R.id.play_logo_two;
      ImageView playLogoTwo = ViewBindings.findChildViewById(rootView, id);
      if (playLogoTwo == null) {
        break missingId;
      }

      id = R.id.replier_play_logo_one;
      ImageView replierPlayLogoOne = ViewBindings.findChildViewById(rootView, id);
      if (replierPlayLogoOne == null) {
        break missingId;
      }

      id = R.id.replier_play_logo_two;
      ImageView replierPlayLogoTwo = ViewBindings.findChildViewById(rootView, id);
      if (replierPlayLogoTwo == null) {
        break missingId;
      }

      id = R.id.shadow_background_one;
      RelativeLayout shadowBackgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackgroundOne == null) {
        break missingId;
      }

      id = R.id.shadow_background_two;
      RelativeLayout shadowBackgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackgroundTwo == null) {
        break missingId;
      }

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

      id = R.id.widget_bottom_newsflash;
      RelativeLayout widgetBottomNewsflash = ViewBindings.findChildViewById(rootView, id);
      if (widgetBottomNewsflash == null) {
        break missingId;
      }

      // The chat, replier and sender lookups below each fetch both a _one and a _two id. The
      // layout must contain both ids of every pair for bind to succeed.
      id = R.id.widget_chat_message_image_one;
      ImageView widgetChatMessageImageOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageImageOne == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_image_two;
      ImageView widgetChatMessageImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageImageTwo == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_text_one;
      TextView widgetChatMessageTextOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageTextOne == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_text_two;
      TextView widgetChatMessageTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageTextTwo == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_video_one;
      ImageView widgetChatMessageVideoOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageVideoOne == null) {
        break missingId;
      }

      id = R.id.widget_chat_message_video_two;
      ImageView widgetChatMessageVideoTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetChatMessageVideoTwo == null) {
        break missingId;
      }

      id = R.id.widget_curve_border_one;
      ImageView widgetCurveBorderOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurveBorderOne == null) {
        break missingId;
      }

      id = R.id.widget_curve_border_two;
      ImageView widgetCurveBorderTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurveBorderTwo == null) {
        break missingId;
      }

      id = R.id.widget_curve_one;
      ImageView widgetCurveOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurveOne == null) {
        break missingId;
      }

      id = R.id.widget_curve_two;
      ImageView widgetCurveTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurveTwo == null) {
        break missingId;
      }

      id = R.id.widget_media_content_one;
      RelativeLayout widgetMediaContentOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaContentOne == null) {
        break missingId;
      }

      id = R.id.widget_media_content_two;
      RelativeLayout widgetMediaContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaContentTwo == null) {
        break missingId;
      }

      // The lookup uses the mixed-case id R.id.widget_messageLayout_one exactly. Renaming that id
      // in the layout means changing this reference as well.
      id = R.id.widget_messageLayout_one;
      RelativeLayout widgetMessageLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetMessageLayoutOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_message_image_one;
      ImageView widgetReplierChatMessageImageOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatMessageImageOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_message_image_two;
      ImageView widgetReplierChatMessageImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatMessageImageTwo == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_message_video_one;
      ImageView widgetReplierChatMessageVideoOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatMessageVideoOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_message_video_two;
      ImageView widgetReplierChatMessageVideoTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatMessageVideoTwo == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_text_one;
      TextView widgetReplierChatTextOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatTextOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_chat_text_two;
      TextView widgetReplierChatTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierChatTextTwo == null) {
        break missingId;
      }

      id = R.id.widget_replier_media_content_one;
      RelativeLayout widgetReplierMediaContentOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierMediaContentOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_media_content_two;
      RelativeLayout widgetReplierMediaContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierMediaContentTwo == null) {
        break missingId;
      }

      id = R.id.widget_replier_name_one;
      TextView widgetReplierNameOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierNameOne == null) {
        break missingId;
      }

      id = R.id.widget_replier_name_two;
      TextView widgetReplierNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplierNameTwo == null) {
        break missingId;
      }

      id = R.id.widget_replyToLayout_one;
      RelativeLayout widgetReplyToLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplyToLayoutOne == null) {
        break missingId;
      }

      id = R.id.widget_replyToLayout_two;
      RelativeLayout widgetReplyToLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetReplyToLayoutTwo == null) {
        break missingId;
      }

      // Required like every other child, so a tree lacking widget_root fails binding even though
      // getRoot never returns it.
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

      id = R.id.widget_sender_name_two;
      TextView widgetSenderNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetSenderNameTwo == null) {
        break missingId;
      }

      id = R.id.widget_sender_photo_one;
      ImageView widgetSenderPhotoOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetSenderPhotoOne == null) {
        break missingId;
      }

      id = R.id.widget_sender_photo_two;
      ImageView widgetSenderPhotoTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetSenderPhotoTwo == null) {
        break missingId;
      }

      id = R.id.widget_time_display_one;
      TextView widgetTimeDisplayOne = ViewBindings.findChildViewById(rootView, id);
      if (widgetTimeDisplayOne == null) {
        break missingId;
      }

      id = R.id.widget_time_display_two;
      TextView widgetTimeDisplayTwo = ViewBindings.findChildViewById(rootView, id);
      if (widgetTimeDisplayTwo == null) {
        break missingId;
      }

      id = R.id.widget_top_article_layout;
      RelativeLayout widgetTopArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopArticleLayout == null) {
        break missingId;
      }

      id = R.id.widget_top_newsflash;
      RelativeLayout widgetTopNewsflash = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopNewsflash == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found.
      id = R.id.writers_chat_message_layout;
      RelativeLayout writersChatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (writersChatMessageLayout == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed. A tree with a missing child
      // therefore reports the missing id even when its root is not a RelativeLayout.
      return new Sport5LargeWidgetBinding((RelativeLayout) rootView, contentBackgroundOne,
          contentBackgroundTwo, messageBoxOne, messageBoxTwo, messageContent, messageContentOne,
          messageLayout, nameAndTimeDisplayLayoutOne, nameAndTimeDisplayLayoutTwo, newsflashLogo,
          playLogoOne, playLogoTwo, replierPlayLogoOne, replierPlayLogoTwo, shadowBackgroundOne,
          shadowBackgroundTwo, widgetArticleImg, widgetArticleText, widgetBottomNewsflash,
          widgetChatMessageImageOne, widgetChatMessageImageTwo, widgetChatMessageTextOne,
          widgetChatMessageTextTwo, widgetChatMessageVideoOne, widgetChatMessageVideoTwo,
          widgetCurveBorderOne, widgetCurveBorderTwo, widgetCurveOne, widgetCurveTwo,
          widgetMediaContentOne, widgetMediaContentTwo, widgetMessageLayoutOne,
          widgetReplierChatMessageImageOne, widgetReplierChatMessageImageTwo,
          widgetReplierChatMessageVideoOne, widgetReplierChatMessageVideoTwo, widgetReplierChatTextOne,
          widgetReplierChatTextTwo, widgetReplierMediaContentOne, widgetReplierMediaContentTwo,
          widgetReplierNameOne, widgetReplierNameTwo, widgetReplyToLayoutOne, widgetReplyToLayoutTwo,
          widgetRoot, widgetSenderNameOne, widgetSenderNameTwo, widgetSenderPhotoOne,
          widgetSenderPhotoTwo, widgetTimeDisplayOne, widgetTimeDisplayTwo, widgetTopArticleLayout,
          widgetTopNewsflash, writersChatMessageLayout);
    }
    // Reached only through a break. getResourceName turns the recorded integer id into its full
    // resource name, of the form package:id/entry. For example, if message_box_one is absent after
    // both content_background ids were found, id holds R.id.message_box_one and the message ends
    // in id/message_box_one.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it. The message carries the
    // readable resource name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
