/*
 * Caches the views of a placeholder chat message row: slots for the sender photo, sender name,
 * time and message body inside a RelativeLayout root. Only the root is cast. The four slots are
 * kept as plain View, so any widget type may sit under those ids.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class WritersChatMessagePlaceHolder extends FlexibleViewHolder {

  public RelativeLayout mRootLayout;
  public View mSenderPhotoPlaceholder;
  public View mSenderNamePlaceholder;
  public View mTimeDisplayPlaceholder;
  public View mMessageContentPlaceholder;

  public WritersChatMessagePlaceHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);

    this.mRootLayout = (RelativeLayout) view.findViewById(R.id.writers_chat_message_placeholder_layout);
    this.mMessageContentPlaceholder = view.findViewById(R.id.shadow_background_placeholder);
    this.mTimeDisplayPlaceholder = view.findViewById(R.id.time_display_placeholder);
    this.mSenderNamePlaceholder = view.findViewById(R.id.sender_name_placeholder);
    this.mSenderPhotoPlaceholder = view.findViewById(R.id.sender_photo_placeholder);
  }
}
