package lorveto.com.il.sport5.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out items beyond the visible area, so rows are created and bound
 * before they scroll into view. Callers pass a multiple of the screen height. A value of 0 or
 * less (the screen height not set yet, or -1) leaves LinearLayoutManager's own extra space.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private final int mExtraLayoutSpace;

    public PreCachingLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        mExtraLayoutSpace = extraLayoutSpace;
    }

    /**
     * Gives the extra space at both ends of the list, e.g. 3840 px before the first and after the
     * last visible row.
     */
    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        if (mExtraLayoutSpace > 0) {
            extraLayoutSpace[0] = mExtraLayoutSpace;
            extraLayoutSpace[1] = mExtraLayoutSpace;
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        }
    }
}
