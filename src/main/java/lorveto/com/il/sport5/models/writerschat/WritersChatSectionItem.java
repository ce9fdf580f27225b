/*
 * Section header row in the writers chat feed that shows a fixed text and carries a tag string.
 * Binding writes the text into the holder's title and logs it.
 */
package lorveto.com.il.sport5.models.writerschat;

import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.WritersChatSectionViewHolder;

import java.util.List;

/**
 * Section header for Chat Feed
 */

public class WritersChatSectionItem extends AbstractChatHeaderItem<WritersChatSectionViewHolder>
{
    public static final String DATE = "date";
    private String mSectionText;
    private String mTag;

    private WritersChatSectionItem mHeader;


    public WritersChatSectionItem(String sectionText, String tag)
    {
        this.mSectionText = sectionText;
        this.mTag = tag;
    }


    @Override
    public int getLayoutRes()
    {
        return R.layout.item_writers_chat_section;
    }

    @Override
    public WritersChatSectionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter)
    {
        return new WritersChatSectionViewHolder(view, adapter);
    }

    /**
     * Returns the tag exactly as passed to the constructor, which may be null.
     */
    public String getTag()
    {
        return mTag;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, WritersChatSectionViewHolder holder, int position, List<Object> payloads)
    {
        holder.mSectionTitle.setText(mSectionText);

        // Logged on every bind, including each time the row is rebound while scrolling.
        S5Logger.i("  mSectionText : " + mSectionText, FlowTag.NEWSFLASH);
    }


    @Override
    public boolean equals(Object o)
    {
        // Always false, so two headers with the same text and tag never compare equal, and neither
        // does an item with itself.
        return false;
    }

    public String getSectionText()
    {
        return mSectionText;
    }
}
