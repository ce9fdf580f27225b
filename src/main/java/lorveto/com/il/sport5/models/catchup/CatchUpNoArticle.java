/*
 * Static placeholder row for the catch-up list that inflates item_catch_up_no_article, binds no
 * data and never belongs to a section header.
 */
package lorveto.com.il.sport5.models.catchup;

import android.view.View;

import androidx.annotation.NonNull;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.feed_item.AbstractItem;
import lorveto.com.il.sport5.models.feed_item.FeedItemType;
import lorveto.com.il.sport5.models.feed_item.SectionItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.catchup.CatchUpNoArticleViewHolder;

import java.util.List;

public class CatchUpNoArticle extends AbstractItem<CatchUpNoArticleViewHolder>
        implements ISectionable<CatchUpNoArticleViewHolder, SectionItem> {

    public CatchUpNoArticle(@NonNull String id, @NonNull FeedItemType feedItemType) {
        super(id, feedItemType);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_catch_up_no_article;
    }

    @Override
    public CatchUpNoArticleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CatchUpNoArticleViewHolder(view, adapter);
    }

    /**
     * Nothing to bind, since the layout's content is fixed.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CatchUpNoArticleViewHolder holder, int position, List<Object> payloads) {
    }

    /**
     * Always false, so no instance equals any object, itself included.
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * Never part of a section; setHeader ignores its argument.
     */
    @Override
    public SectionItem getHeader() {
        return null;
    }

    @Override
    public void setHeader(SectionItem header) {
    }
}
