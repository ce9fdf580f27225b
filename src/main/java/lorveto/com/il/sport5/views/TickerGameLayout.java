package lorveto.com.il.sport5.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Container of one game (status, both teams' icon, name and score) in the ticker games page.
 * TickerCarouselAdapter sets its click listener; it adds nothing to its layout base.
 */
public class TickerGameLayout extends ConstraintLayout {

    public TickerGameLayout(@NonNull Context context) {
        super(context);
    }

    public TickerGameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerGameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
