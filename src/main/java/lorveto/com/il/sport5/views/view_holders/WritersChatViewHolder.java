/*
 * Caches the widgets of a chat block inside a feed row. These are a header, the container and
 * frame layouts, a nested CustomRecyclerView for the messages, a read-more button, and a
 * new-incoming indicator with its dots image. All are found once in the constructor, and binding
 * code works through the public fields.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomRecyclerView;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class WritersChatViewHolder extends FlexibleViewHolder {

  public Button mReadMoreBtn;
  public ImageView mNewIncomingDots;
  public CustomRecyclerView mChatRecyclerView;
  public ConstraintLayout mChatContainer;
  public RelativeLayout mChatFrame;
  public RelativeLayout mNewIncoming;
  public CustomTextView mHeaderView;

  public WritersChatViewHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);

    this.mReadMoreBtn = (Button) view.findViewById(R.id.read_more_btn);
    this.mChatRecyclerView = (CustomRecyclerView) view.findViewById(R.id.chat_recycler_view);
    this.mNewIncomingDots = (ImageView) view.findViewById(R.id.incoming_message_dots);
    this.mNewIncoming = (RelativeLayout) view.findViewById(R.id.new_incoming_messages);
    // mHeaderView is a CustomTextView even though its id is chat_header_image, so the layout must
    // declare a CustomTextView under that id.
    this.mHeaderView = view.findViewById(R.id.chat_header_image);
    this.mChatContainer = view.findViewById(R.id.chat_container);
    this.mChatFrame = (RelativeLayout) view.findViewById(R.id.chat_frame_layout);
  }
}
