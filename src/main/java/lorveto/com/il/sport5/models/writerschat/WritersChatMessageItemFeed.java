/*
 * Compact feed version of a chat message row, with its own layout. bindViewHolder replaces the
 * parent's binding without calling it. It reuses the reply, text, media and grouping helpers, but
 * registers no long-click sharing, link handling or reply scrolling, never sets the stored holder
 * and never flashes. Sizes, line counts and margins switch on whether the message has a reply and
 * whether it has text. A tap on the row navigates to the writers chat.
 */
package lorveto.com.il.sport5.models.writerschat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.object_results.writerschat.ChatMessage;
import lorveto.com.il.sport5.models.object_results.writerschat.Reply;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.WritersChatMessageViewHolder;

import java.util.List;

public class WritersChatMessageItemFeed extends WritersChatMessageItem {


    public WritersChatMessageItemFeed(Context context, ChatMessage message, ChatMessage previousMessage) {
        super(context, message, previousMessage);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_new_chat_message_feed;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, WritersChatMessageViewHolder holder, int position,
                               List<Object> payloads) {

        // Set spacing on the item itself
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The content block gets 16 dp on the left and 32 dp on the right, as LinearLayout params.
        lp.leftMargin = GeneralUtils.getInstance().DpToPx(mContext, 16);
        lp.rightMargin = GeneralUtils.getInstance().DpToPx(mContext, 32);

        Reply reply = mThisMessage.getReply();
        // The row height is fixed: 98 dp with a reply preview, 68 dp without one.
        lp.height = GeneralUtils.getInstance().DpToPx(mContext, reply != null ? 98 : 68);
        holder.mMessageContent.setLayoutParams(lp);

        // Handle Reply element
        if (reply != null) {
            handleReplyTo(holder, reply, -1);
        } else {
            // No reply, hide its layout
            holder.mReplyToLayout.setVisibility(View.GONE);
        }

        // Set lines count as required
        holder.mChatMessageText.setMaxLines(reply == null ? 2 : 1);

        // Set sender name and time
        holder.mSenderName.setText(mThisMessage.getUser().getName());
        holder.mTimeDisplay.setText(mThisMessage.getDisplayTime());

        // Set margins
        int mediaMargin = 5;
        int textMargin = 32;
        // Margins in dp for each case: a reply with media gives media 38 and text 5; a reply
        // without media gives 38 and 38; no reply with text gives 5 and 32; no reply and no text
        // gives 32 and 32.
        if (reply != null) {
            if (mThisMessage.isHasImage() || mThisMessage.isHasVideo()) {
                mediaMargin = 38;
                textMargin = 5;
            } else {
                mediaMargin = 38;
                textMargin = 38;
            }
        } else {
            // Without a reply, only the presence of text changes the media margin.
            if (mThisMessage.getContent() != null && !mThisMessage.getContent().isEmpty()) {
                mediaMargin = 5;
                textMargin = 32;
            } else {
                mediaMargin = 32;
                textMargin = 32;
            }
        }

        // Set content
        if (setContentText(holder.mChatMessageText, mThisMessage.getContent())) {
            // Has text
            RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) holder.mChatMessageText.getLayoutParams();
            RelativeLayout.LayoutParams lpMedia = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The envelope spans the full width when there is text, and only wraps the media
            // otherwise.
            RelativeLayout.LayoutParams lpEnvelope = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            lpMedia.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, mediaMargin));
            // Without a reply the media sits at the end with the text before it. With a reply it
            // sits at the start, and the text follows it and stretches to the end.
            lpMedia.addRule(reply == null ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);

            // The text params are read back from the view, so rules from an earlier bind persist.
            // Each bind therefore removes the opposite-side rule before adding the new one.
            lpText.removeRule(reply != null ? RelativeLayout.START_OF : RelativeLayout.END_OF);
            lpText.addRule(reply != null ? RelativeLayout.END_OF : RelativeLayout.START_OF, R.id.media_content);
            if (reply != null) {
                lpText.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                lpText.removeRule(RelativeLayout.ALIGN_PARENT_END);
            }

            lpText.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, textMargin));

            holder.mChatMessageText.setLayoutParams(lpText);
            holder.mMediaContent.setLayoutParams(lpMedia);
            holder.mContentBg.setLayoutParams(lpEnvelope);

        } else {
            // No text
            RelativeLayout.LayoutParams lpMedia = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams lpEnvelope = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // With no text, only the media margin is applied, and no alignment rule is added.
            lpMedia.setMarginStart(GeneralUtils.getInstance().DpToPx(mContext, mediaMargin));

            holder.mMediaContent.setLayoutParams(lpMedia);
            holder.mContentBg.setLayoutParams(lpEnvelope);
        }

        // Handle media
        if (mThisMessage.isHasImage()) {
            // Image before video, as in the parent, but no click or long-click listeners are set
            // on the media here.
            holder.mMediaContent.setVisibility(View.VISIBLE);
            handleImage(holder.mMessageMedia, holder.mPlayLogo, mThisMessage.getImage());

        } else if (mThisMessage.isHasVideo()) {
            holder.mMediaContent.setVisibility(View.VISIBLE);
            handleVideo(holder.mMessageMedia, holder.mPlayLogo, mThisMessage.getPoster());

        } else {
            holder.mMediaContent.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams mediaLp = (RelativeLayout.LayoutParams)
                holder.mMessageMedia.getLayoutParams();
        RelativeLayout.LayoutParams playLogoLp = (RelativeLayout.LayoutParams)
                holder.mPlayLogo.getLayoutParams();
        // The media and the play badge share one width: 55 dp with a reply, 75 dp without.
        mediaLp.width = GeneralUtils.getInstance().DpToPx(mContext, reply != null ? 55 : 75);
        playLogoLp.width = GeneralUtils.getInstance().DpToPx(mContext, reply != null ? 55 : 75);
        holder.mMessageMedia.setLayoutParams(mediaLp);
        holder.mPlayLogo.setLayoutParams(playLogoLp);

        // Finally handle messages grouping
        handleMessageGrouping(holder, 8);

        // Move to writersChat on click
        holder.itemView.setOnClickListener(v -> {
            // The target is the share URL with the aid appended, typed as WRITERS_CHAT.
            UrlNavigationManager.getInstance().handleUrl(mContext,
                    new UrlType(Type.WRITERS_CHAT,
                            mContext.getString(R.string.newsflash_share_url) + mThisMessage.getAid()),
                    true);
        });

    }


}
