/*
 * Binds one chat message into a list row: the sender header, the text, an optional reply preview,
 * an image or video thumbnail, and link handling. bindViewHolder drives the work by calling the
 * grouping, reply, text and media helpers, which subclasses reuse with their own spacing. The
 * previous message decides whether the sender's name and photo are shown. The bound holder is kept
 * in a field, so another row can scroll to this one and flash it after a tap on its reply preview.
 * Long presses on the row, the text, the reply preview and the media all share the message.
 */
package lorveto.com.il.sport5.models.writerschat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.writerschat.ChatMessage;
import lorveto.com.il.sport5.models.object_results.writerschat.Reply;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.ChatConfigurationUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import lorveto.com.il.sport5.views.CustomRecyclerView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.WritersChatMessageViewHolder;

import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * The item is its own long-click listener, so every view it registers for long presses ends in
 * shareMessage.
 */
public class WritersChatMessageItem extends AbstractMessageItem<WritersChatMessageViewHolder> implements View.OnLongClickListener {
    protected ChatMessage mThisMessage;
    /**
     * Message shown directly above this one, or null when there is none. handleMessageGrouping
     * compares senders against it, and removePreviousMessage clears it.
     */
    protected ChatMessage mPreviousMessage;
    protected Context mContext;
    /**
     * Asks for the flash animation on the next bind or scroll. flash clears it only after the
     * delayed animation task has run.
     */
    private boolean mShouldFlash = false;
    /**
     * Holder from the most recent bind, null before the first bind. scrollToMessage reads it on
     * the target item to flash that row.
     */
    private WritersChatMessageViewHolder mHolder;


    @Override
    public boolean equals(Object inObject) {
        // Reports inequality for every object, this item included, so no two message items ever
        // compare equal.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_new_chat_message;
    }

    @Override
    public WritersChatMessageViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new WritersChatMessageViewHolder(view, adapter);
    }


    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, WritersChatMessageViewHolder holder, int position,
                               List<Object> payloads) {
        // Stored so that a later scrollToMessage started from another row can flash this one
        // without a fresh bind.
        mHolder = holder;
        mHolder.itemView.setOnLongClickListener(this);

        // Set times
        mHolder.mTimeDisplay.setText(mThisMessage.getDisplayTime());

        // Set content
        setContentText(mHolder.mChatMessageText, mThisMessage.getContent());
        // Registered separately from itemView, so a long press on the message text also shares the
        // message.
        mHolder.mChatMessageText.setOnLongClickListener(this);

        // User information
        handleMessageGrouping(mHolder, 20);

        // Handle Reply element
        Reply reply = mThisMessage.getReply();
        // When there is no reply, the preview layout is hidden. This also removes a preview left
        // behind by a recycled holder.
        if (reply != null) {
            handleReplyTo(mHolder, reply, -1);

            mHolder.mReplyToLayout.setOnLongClickListener(this);
            mHolder.mReplyToLayout.setOnClickListener(v -> {
                DataUtils dataUtils = DataUtils.getInstance(mContext);
                // A tap on the preview scrolls only while DataUtils still holds a message with the
                // replied aid. Otherwise the tap does nothing.
                if (dataUtils.getMessageByAID(reply.getAid()) != null) {
                    scrollToMessage(adapter, reply);
                }
            });

        } else {
            mHolder.mReplyToLayout.setVisibility(View.GONE);
        }

        // ...And finally handle hyperlinks
        BetterLinkMovementMethod method = BetterLinkMovementMethod.linkify(Linkify.ALL, mHolder.mChatMessageText);
        // Links that point at the sports portal go to the in-app navigator. Links that contain
        // .m3u8 are retyped as a writers video item first.
        method.setOnLinkClickListener((textView, urlAsString) -> {
            // Process link
            UrlType curUrlType = new UrlType(Type.UNIDENTIFIED_URL, urlAsString);
            if (urlAsString.contains("sports-portal.example") ||
                    urlAsString.contains("radio.sports-portal.example")) {
                UrlNavigationManager.getInstance().handleUrl(mContext, curUrlType, true);
            } else if (urlAsString.contains(".m3u8")) {
                curUrlType.setType(Type.WRITERS_VIDEO_ITEM);
                UrlNavigationManager.getInstance().handleUrl(mContext, curUrlType, true);
            } else {
                // Returning false hands any other link back to the link method's default handling.
                return false;
            }
            return true;
        });
        mHolder.mChatMessageText.setMovementMethod(method);


        // Handle media elements
        if (mThisMessage.isHasImage()) {
            // An image wins over a video when a message has both flags set. The media block is
            // made visible before the helper fills it.
            mHolder.mMediaContent.setVisibility(View.VISIBLE);
            handleImage(mHolder.mMessageMedia, mHolder.mPlayLogo, mThisMessage.getImage());
            mHolder.mMessageMedia.setOnLongClickListener(this);
            // Opening an image passes the message aid as the target, not the image URL.
            mHolder.mMessageMedia.setOnClickListener(v ->
                    UrlNavigationManager.getInstance().handleUrl(mContext,
                            new UrlType(Type.WRITERS_IMAGE_ITEM, String.valueOf(mThisMessage.getAid())),
                            true));

        } else if (mThisMessage.isHasVideo()) {
            mHolder.mMediaContent.setVisibility(View.VISIBLE);
            handleVideo(mHolder.mMessageMedia, mHolder.mPlayLogo, mThisMessage.getPoster());
            mHolder.mMessageMedia.setOnLongClickListener(this);
            // A video tap passes the video URL, while the thumbnail uses the poster URL.
            mHolder.mMessageMedia.setOnClickListener(v ->
                    UrlNavigationManager.getInstance().handleUrl(mContext,
                            new UrlType(Type.WRITERS_VIDEO_ITEM, mThisMessage.getVideo()),
                            true));

        } else {
            // Hiding the block matters for recycled holders that last showed media.
            mHolder.mMediaContent.setVisibility(View.GONE);
        }

        // Runs last, after every view is set, so the flash covers the finished row.
        flash(holder);
    }

    public WritersChatMessageItem(Context context, ChatMessage message, ChatMessage previousMessage) {
        // The message aid becomes the item id, so message must be non-null here.
        super(message.getAid());
        mContext = context;
        mThisMessage = message;
        mPreviousMessage = previousMessage;
    }

    private void flash(WritersChatMessageViewHolder holder) {
        if (mShouldFlash) {
            // Posts the animation to the main thread 250 ms later and clears the flag only when
            // that task runs. A rebind inside those 250 ms therefore posts a second flash.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                S5Logger.i(" WritersChatMessageItem.bindViewHolder() Flashing Post", FlowTag.NEWSFLASH);
                // The holder is null when the target item was never bound. Then only the flag is
                // cleared.
                if (holder != null) {
                    GeneralUtils.getInstance().flashAnimation(holder.itemView);
                }
                mShouldFlash = false;
            }, 250L);
        }
    }

    public ChatMessage getMessage() {
        return mThisMessage;
    }

    /**
     * After this the item draws as a first message: the name and photo are shown and the top
     * margin is zero.
     */
    public void removePreviousMessage() {
        mPreviousMessage = null;
    }

    /**
     * Handle grouping of consecutive messages from the same user.
     *
     * @param holder    the holder containing all Views
     * @param marginDp  margin to use when this is a new sender
     */
    protected void handleMessageGrouping(WritersChatMessageViewHolder holder, int marginDp) {
        // Senders are compared by name only, through hasSameName. For example, A followed by A
        // hides the second header, while A followed by B, or a first message, shows it.
        if (mPreviousMessage == null ||
                !mPreviousMessage.getUser().hasSameName(mThisMessage.getUser().getName())) {
            // Make views visible
            S5Logger.i("Showing name and profile for", FlowTag.NEWSFLASH);
            ChatConfigurationUtils.getInstance().setMainTextColor(holder.mSenderName);
            holder.mSenderName.setVisibility(View.VISIBLE);
            holder.mSenderPhoto.setVisibility(View.VISIBLE);
            holder.mBezierCurve.setVisibility(View.VISIBLE);
            holder.mBezierShadow.setVisibility(View.VISIBLE);
            holder.mSenderName.setText(mThisMessage.getUser().getName());
            setUserProfile(holder);

            // Set top margin of message box
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The gap is marginDp converted to pixels and separates a new sender from the message
            // above. With 20 dp the box gets 20 dp of space on top, and the very first message
            // gets none.
            if (mPreviousMessage != null) {
                lp.setMargins(0, GeneralUtils.getInstance().DpToPx(mContext, marginDp), 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            // A new RelativeLayout.LayoutParams carries no rules, so any rules mMessageBox had
            // from its layout are replaced on each bind.
            holder.mMessageBox.setLayoutParams(lp);
        } else {
            // Hide sender name and profile picture views
            S5Logger.i(" Removing name and profile for", FlowTag.NEWSFLASH);
            // Same sender as the message above: the header views are hidden and the box sits flush
            // against the previous one.
            holder.mSenderName.setVisibility(View.GONE);
            holder.mSenderPhoto.setVisibility(View.GONE);
            holder.mBezierCurve.setVisibility(View.GONE);
            holder.mBezierShadow.setVisibility(View.GONE);

            // Set reduced top margin
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            holder.mMessageBox.setLayoutParams(lp);
        }
    }


    /**
     * Handle the Reply element.
     */
    protected void handleReplyTo(WritersChatMessageViewHolder holder, Reply reply, int helperHeightDp) {
        // Made visible first. The remaining steps fill the replied message's name, text and media.
        holder.mReplyToLayout.setVisibility(View.VISIBLE);
        // Set background colors
        ChatConfigurationUtils.getInstance().setBackgroundTintColor(holder.mReplyToLayout);

        // Set sender name
        holder.mReplierName.setText(reply.getUser().getName());
        ChatConfigurationUtils.getInstance().setMainTextColor(holder.mReplierName);

        // Set message text and set spacing accordingly
        if (setContentText(holder.mReplierChatText, reply.getContent())) {
            // Has content
            RelativeLayout.LayoutParams lpName = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lpHelper = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (helperHeightDp > -1) {
                lpHelper.height = GeneralUtils.getInstance().DpToPx(mContext, helperHeightDp);
            }
            lpHelper.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, 28));
            lpName.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, 8));
        } else {
            // No content, reduced spacing
            RelativeLayout.LayoutParams lpName = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lpHelper = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (helperHeightDp > -1) {
                lpHelper.height = GeneralUtils.getInstance().DpToPx(mContext, helperHeightDp);
            }
            lpHelper.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, 32));
            lpName.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, 8));
        }

        // Handle media elements
        if (reply.getImage() != null && !reply.getImage().isEmpty()) {
            // An image is preferred over a video. A non-empty URL string decides here, not the
            // flags used for the main message.
            holder.mReplierMediaContent.setVisibility(View.VISIBLE);
            handleImage(holder.mReplierMedia, holder.mReplierPlayLogo, reply.getImage());

        } else if (reply.getVideo() != null && !reply.getVideo().isEmpty()) {
            holder.mReplierMediaContent.setVisibility(View.VISIBLE);
            // The reply's video shows its poster as the cover, with the play badge.
            handleVideo(holder.mReplierMedia, holder.mReplierPlayLogo, reply.getPoster());

        } else {
            // Hidden when the reply has neither an image nor a video, which also covers recycled
            // holders.
            holder.mReplierMediaContent.setVisibility(View.GONE);
        }
    }


    /**
     * Helper method to handle images.
     */
    protected void handleImage(AppCompatImageView mediaView, AppCompatImageView playLogo, String url) {
        S5Logger.i(" WritersChatMessageItem.handleImage() Called for ", FlowTag.NEWSFLASH);
        // Any exception during setup is logged and swallowed.
        try {
            // Without a context nothing is loaded and the views keep their previous state.
            if (mContext != null) {
                Options opt = new Options.GlideOptions().build();
                GlideUtils.getInstance().glideWithDrawable(mContext, url, opt, (drawable, e) -> {
                    if (e != null) {
                        S5Logger.e(e, FlowTag.NEWSFLASH, FlowTag.IMAGE_LOADER);
                        // A failed load hides the image view so that no empty frame remains.
                        mediaView.setVisibility(View.GONE);
                    } else {
                        S5Logger.d("setting message image", FlowTag.NEWSFLASH, FlowTag.IMAGE_LOADER);
                        mediaView.setImageDrawable(drawable);
                    }
                });
                mediaView.setVisibility(View.VISIBLE);
                // Images never show the play badge. It is hidden here because a recycled holder
                // may have shown it for a video.
                playLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.NEWSFLASH);
        }
    }

    /**
     * Helper method to handle video.
     */
    protected void handleVideo(AppCompatImageView mediaView, AppCompatImageView playLogo, String url) {
        S5Logger.i(" WritersChatMessageItem.handleVideo() Called", FlowTag.NEWSFLASH);

        if (mContext != null) {
            if (url != null && !url.isEmpty()) {
                // The stock video image is the placeholder while the poster loads.
                Options opt = new Options.GlideOptions().withPlaceholder(R.drawable.chat_video_image).build();
                GlideUtils.getInstance().glideWithDrawable(mContext, url, opt, (drawable, e) -> {
                    if (e != null) {
                        S5Logger.e(e, FlowTag.NEWSFLASH, FlowTag.IMAGE_LOADER);
                        // On failure the stock image is set as the background, not as the
                        // drawable.
                        mediaView.setBackgroundResource(R.drawable.chat_video_image);
                    } else {
                        S5Logger.d("setting video cover", FlowTag.NEWSFLASH, FlowTag.IMAGE_LOADER);
                        mediaView.setImageDrawable(drawable);
                    }
                });
                playLogo.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.VISIBLE);
            } else {
                S5Logger.i(" No poster", FlowTag.NEWSFLASH);
                // Without a poster the stock video image stands in, still with the play badge.
                mediaView.setImageResource(R.drawable.chat_video_image);
                playLogo.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the text only when it is non-null and non-empty, and returns whether it did; callers
     * use the result to choose spacing. Otherwise the text is cleared and the view collapsed, so a
     * recycled view keeps no old text.
     */
    protected boolean setContentText(TextView view, String text) {
        if (text != null && !text.isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            return true;
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
            return false;
        }
    }

    protected void setUserProfile(WritersChatMessageViewHolder holder) {
        if (mContext != null) {
            // A missing or empty image URL falls back to default_profile, and so does a failed
            // load.
            if (mThisMessage.getUser().getImage() != null && !mThisMessage.getUser().getImage().isEmpty()) {
                S5Logger.i(" WritersChatMessageItem.setUserProfile() Called for ", FlowTag.NEWSFLASH);
                Options opt = new Options.GlideOptions().withCircleCrop().build();
                GlideUtils.getInstance().glideWithDrawable(mContext, mThisMessage.getUser().getImage(), opt, (drawable, e) -> {
                    if (e != null) {
                        S5Logger.e(e, FlowTag.NEWSFLASH, FlowTag.IMAGE_LOADER);
                        holder.mSenderPhoto.setImageDrawable(
                                ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.default_profile, null));
                    } else {
                        S5Logger.i("setting author profile pic", FlowTag.NEWSFLASH, FlowTag.IMAGE_LOADER);
                        holder.mSenderPhoto.setImageDrawable(drawable);
                    }
                });
            } else {
                holder.mSenderPhoto.setImageDrawable(
                        ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.default_profile, null));
            }
        }
    }


    @Override
    public boolean onLongClick(View v) {
        S5Logger.i(" onLongClick()", FlowTag.NEWSFLASH);
        shareMessage();
        // Returning true marks the long press as consumed, so no click follows it.
        return true;
    }

    /**
     * Set before binding to make the next bind flash the row.
     */
    public void setShouldFlash(boolean shouldFlash) {
        mShouldFlash = shouldFlash;
    }


    /**
     * Scans the adapter on the calling (main) thread and acts on the first row whose aid matches.
     * Scrolling and flashing are posted to the main thread, since views may only be touched there.
     */
    private void scrollToMessage(FlexibleAdapter<IFlexible> adapter, Reply reply) {
        // Search for the replied message on the main thread, where the adapter is changed
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof WritersChatMessageItem) {
                try {
                    WritersChatMessageItem curItem = (WritersChatMessageItem) adapter.getItem(i);
                    // Matches the reply by aid. Rows of other item types are skipped.
                    if ((curItem != null) && (curItem.getMessage().getAid() == reply.getAid())) {
                        // We have the right item, prepare the vars we want to use
                        final int position = i - 1;
                        // The scroll target is one row above the match, clamped at 0: a match at
                        // index 5 scrolls to 4, and a match at index 0 scrolls to 0.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            CustomRecyclerView recyclerView = ((CustomRecyclerView) adapter.getRecyclerView());
                            // Flash the item
                            curItem.mShouldFlash = true;
                            // Scroll!
                            recyclerView.scrollToPosition(Math.max(position, 0));
                            // Uses the holder stored on the target item, which may be null if that
                            // row was never bound.
                            curItem.flash(curItem.mHolder);
                        });
                        // Stops at the first matching aid, so later duplicates are ignored.
                        break;
                    }
                } catch (ClassCastException e) {
                    S5Logger.e(e, FlowTag.NEWSFLASH);
                }
            }
        }
    }

    private void shareMessage() {
        // The link is the share URL prefix with the aid appended. mContext must be non-null here.
        String url = mContext.getString(R.string.newsflash_share_url) + mThisMessage.getAid();
        // The subject is a fixed prefix followed by the sender name.
        String subject = "חדר החדשות - " + mThisMessage.getUser().getName();
        String baseText = mThisMessage.getContent() != null ? mThisMessage.getContent() : "";
        // A null content gives a body made of a newline and the link.
        String textToDisplay = baseText + "\n" + url;
        UrlNavigationManager.getInstance().shareNewsFlashMessage(subject, textToDisplay);
    }
}
