/*
 * Caches every widget of one chat message row so binding code can fill it without repeated
 * lookups. These cover the message box with its content and background layers, the sender's photo,
 * name and time, and the message text. They also cover the media with its play logo, two curve
 * images, and a reply block with the quoted sender, text and media. Each field is found once in
 * the constructor from the row view.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class WritersChatMessageViewHolder extends FlexibleViewHolder {

  public LinearLayout mMessageBox;
  public RelativeLayout mMessageContent;
  public RelativeLayout mShadowBg;
  public RelativeLayout mContentBg;
  public AppCompatImageView mSenderPhoto;
  public CustomTextView mSenderName;
  public CustomTextView mTimeDisplay;
  public AppCompatImageView mPlayLogo;
  public CustomTextView mChatMessageText;
  public ImageView mBezierShadow;
  public ImageView mBezierCurve;
  public RelativeLayout mReplyToLayout;
  public RelativeLayout mReplierMediaContent;
  public AppCompatImageView mReplierMedia;
  public AppCompatImageView mReplierPlayLogo;
  public CustomTextView mReplierName;
  public CustomTextView mReplierChatText;
  public AppCompatImageView mMessageMedia;
  public RelativeLayout mMediaContent;

  public WritersChatMessageViewHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);

    this.mMessageBox = (LinearLayout) view.findViewById(R.id.message_box);
    this.mMessageContent = (RelativeLayout) view.findViewById(R.id.message_content);
    this.mShadowBg = (RelativeLayout) view.findViewById(R.id.shadow_background);
    this.mContentBg = (RelativeLayout) view.findViewById(R.id.content_background);
    this.mMessageMedia = (AppCompatImageView) view.findViewById(R.id.chat_message_media);
    this.mSenderPhoto = (AppCompatImageView) view.findViewById(R.id.sender_photo);
    this.mChatMessageText = view.findViewById(R.id.chat_message_text);
    this.mSenderName = view.findViewById(R.id.sender_name);
    this.mTimeDisplay = view.findViewById(R.id.time_display);
    this.mPlayLogo = view.findViewById(R.id.play_logo);
    // mBezierCurve reads the curve id and mBezierShadow reads curve_border. Swapping those ids in
    // the layout swaps which image each field drives.
    this.mBezierCurve = view.findViewById(R.id.curve);
    this.mBezierShadow = view.findViewById(R.id.curve_border);
    // The fields from replyToLayout through replier_chat_text make up the reply block.
    // mMediaContent, set last, is the message's own media_content.
    this.mReplyToLayout = view.findViewById(R.id.replyToLayout);
    this.mReplierMediaContent = view.findViewById(R.id.replier_media_content);
    this.mReplierMedia = view.findViewById(R.id.replier_chat_message_media);
    this.mReplierPlayLogo = view.findViewById(R.id.replier_play_logo);
    this.mReplierName = view.findViewById(R.id.replier_name);
    this.mReplierChatText = view.findViewById(R.id.replier_chat_text);
    this.mMediaContent = view.findViewById(R.id.media_content);
  }
}
