package lorveto.com.il.sport5.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list of a carousel feed row. Its adapter reports an unbounded item count, so the
 * list never runs out of items. {@link #scrollCarousel()} is one auto-scroll step, run by
 * CarouselFeedItem's timer; what a step does depends on the type set with {@link #setType(int)}.
 */
public class CarouselRecyclerView extends RecyclerView {

    /** No auto-scroll type set: a step does nothing. */
    private static final int TYPE_NONE = -1;
    /** Each step moves the carousel on by one item. */
    private static final int TYPE_ONE_ITEM = 0;

    private int mType = TYPE_NONE;

    public CarouselRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CarouselRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarouselRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A layout manager named in the layout (app:layoutManager) is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Smoothly brings the item after the first fully visible one to the start edge of the list
     * (the right edge in a right-to-left layout).
     */
    public void scrollCarousel() {
        if (mType != TYPE_ONE_ITEM || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == NO_POSITION) {
            position = layoutManager.findFirstVisibleItemPosition();
        }
        if (position == NO_POSITION) {
            return;
        }
        // In RTL the horizontal list starts at the right, so the start of the list is the
        // scroller's "end".
        final int snap = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                ? LinearSmoothScroller.SNAP_TO_END : LinearSmoothScroller.SNAP_TO_START;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return snap;
            }
        };
        scroller.setTargetPosition(position + 1);
        layoutManager.startSmoothScroll(scroller);
    }
}
