/*
 * A sectionable feed item whose header is passed in at construction and can be replaced through
 * setHeader. Binding leaves the holder untouched, createViewHolder builds a TaboolaViewHolder, and
 * getLayoutRes names the layout to inflate. Item identity rests only on the item id.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.view_holders.TaboolaViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.List;

public class TaboolaItem extends AbstractItem<TaboolaViewHolder> implements ISectionable<TaboolaViewHolder, SectionItem> {
    private Context mContext;
    private SectionItem header;

    public TaboolaItem(Context context, SectionItem headerItem, String itemId, FeedItemType feedItemType) {
        super(itemId, feedItemType);
        header = headerItem;
        mContext = context;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TaboolaViewHolder holder, int position, List payloads) {

    }

    /**
     * equals and hashCode both use the item id, so two instances with the same id count as one
     * item in hashed collections, whatever their headers.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TaboolaItem) {
            TaboolaItem inItem = (TaboolaItem) o;
            return this.getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getItemId().hashCode();
    }

    @Override
    public TaboolaViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new TaboolaViewHolder(view, adapter);
    }

    @Override
    public SectionItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(SectionItem value) {
        header = value;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_taboola;
    }
}
