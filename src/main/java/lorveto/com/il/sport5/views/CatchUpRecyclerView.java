/*
 * A RecyclerView that snaps one item per horizontal fling. On every sideways scroll, it records
 * the article at the first visible position as viewed through DataUtils and deletes it from the
 * stored catch-up articles. It expects a PreCachingLayoutManager and a FlexibleAdapter holding
 * AbstractItem entries; other types raise ClassCastException, which is caught so the scroll itself
 * goes on. Each constructor calls init, which attaches the snap helper.
 */
package lorveto.com.il.sport5.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;
import lorveto.com.il.sport5.models.catchup.CatchUpArticleItem;
import lorveto.com.il.sport5.models.feed_item.AbstractItem;
import lorveto.com.il.sport5.models.feed_item.BigArticleItem;
import lorveto.com.il.sport5.models.feed_item.SmallArticleItem;
import lorveto.com.il.sport5.utils.DataUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import static lorveto.com.il.sport5.logging.Flow.FlowTag.CATCH_UP;

public class CatchUpRecyclerView extends RecyclerView {

    private Context mContext;
    /**
     * Moves exactly one position per fling from the item the helper treats as centred: with centre
     * item 4, velocityX -300 targets 5 and +300 targets 3. Zero velocity, or a layout that cannot
     * scroll horizontally, yields -1, the value of NO_POSITION.
     */
    LinearSnapHelper mSnapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
            View centerView = findSnapView(lm);
            if (centerView == null)
                return RecyclerView.NO_POSITION;

            int position = lm.getPosition(centerView);
            int targetPosition = -1;
            if (lm.canScrollHorizontally()) {
                if (velocityX < 0) targetPosition = position + 1;
                else if (velocityX > 0) targetPosition = position - 1;
            }
            return targetPosition;
        }
    };

    public CatchUpRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mSnapHelper.attachToRecyclerView(this);
    }

    public CatchUpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CatchUpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each disjunct is checked separately, so an article passes unless its title contains both
     * markers; a title holding only "mako" passes. Items of any other AbstractItem type return
     * false.
     */
    private boolean shouldHandleItem(AbstractItem item) {
        // handled unless the category title carries both mako markers
        if (item instanceof BigArticleItem && !((BigArticleItem) item).getItemCategoryTitle().contains("mako") ||
                item instanceof SmallArticleItem && !((SmallArticleItem) item).getItemCategoryTitle().contains("mako") ||
                item instanceof CatchUpArticleItem && !((CatchUpArticleItem) item).getItemCategoryTitle().contains("mako") ||
                item instanceof BigArticleItem && !((BigArticleItem) item).getItemCategoryTitle().contains("מאקו1") ||
                item instanceof SmallArticleItem && !((SmallArticleItem) item).getItemCategoryTitle().contains("מאקו1") ||
                item instanceof CatchUpArticleItem && !((CatchUpArticleItem) item).getItemCategoryTitle().contains("מאקו1")) {
            return true;
        }

        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // we only care for x
        if (dx == 0)
            return;

        try {
            PreCachingLayoutManager layoutManager = (PreCachingLayoutManager) getLayoutManager();
            if (layoutManager != null) {
                // Runs on each horizontal scroll event, however small, so the same first visible
                // item can be passed again on many consecutive events.
                int id = layoutManager.findFirstVisibleItemPosition();
                if (id != RecyclerView.NO_POSITION)
                    removeItem(id);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void removeItem(int id) {

        try {
            FlexibleAdapter adapter = (FlexibleAdapter) getAdapter();
            if (adapter != null) {
                if (id != RecyclerView.NO_POSITION) {
                    // An entry that is not an AbstractItem throws ClassCastException, which is
                    // logged under the CATCH_UP flow below.
                    AbstractItem item = (AbstractItem) adapter.getItem(id);
                    if (item != null && shouldHandleItem(item)) {
                        // Only DataUtils storage changes here; the adapter's own list is left as
                        // it is.
                        DataUtils.getInstance(mContext).addIdToViewedArticlesList(item.getItemId());

                        //Once items are saved, we can now remove them. User will no longer be able to see this item again.
                        DataUtils.getInstance(mContext).removeCatchUpArticle(item.getItemId());
                    }
                }
            }
        } catch (ClassCastException e) {
            Sport5AppLogger.e(new Flow(CATCH_UP),e);
            e.printStackTrace();
        }
    }

}
