/*
 * Builds a rounded clip path in onSizeChanged from a radius fixed at construction, and applies it
 * around every draw pass, so the path always matches the view's current size.
 */
package lorveto.com.il.sport5.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of chat message media that clips what it draws (image and background) to a
 * rectangle with rounded corners.
 */
public class RoundRectImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private float mCornerRadius;

    public RoundRectImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RoundRectImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundRectImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converts the 8 dp radius to pixels for the screen's density, e.g. 24 px at density 3.0.
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds.set(0, 0, w, h);
        // Without the reset, each size change would add another rectangle to the path; a 200 x 100
        // view gets one rectangle with 24 px corners.
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mCornerRadius, mCornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // The saved count lets restoreToCount drop the clip, so drawing after this view is not cut
        // to its corners.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
