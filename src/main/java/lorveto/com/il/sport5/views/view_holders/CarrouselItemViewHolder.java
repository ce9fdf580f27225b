/*
 * Custom LinearLayout that inflates a carousel item layout into itself and exposes the child views
 * through public fields, so callers can set the thumbnail, title, text and backgrounds right after
 * construction. Every constructor passes its arguments to the matching LinearLayout constructor
 * and then runs init, so the fields are filled whether the view is built in code or from XML.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

public class CarrouselItemViewHolder extends LinearLayout {
    public ImageView thumbnail;
    public CustomTextView title;
    public CustomTextView text;
    public ConstraintLayout titleBackground;
    public LinearLayout mainLayout;

    /**
     * Must run after super. Inflate attaches the layout's children to this view, and the lookups
     * below search only those children, so an id missing from the layout leaves its field null.
     */
    private void init() {
        inflate(getContext(), R.layout.item_main_feed_carousel_item, this);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        title = (CustomTextView) findViewById(R.id.title);
        titleBackground = findViewById(R.id.rl_title_background);
        text = (CustomTextView) findViewById(R.id.text);
        mainLayout = findViewById(R.id.main_layout);
    }

    public CarrouselItemViewHolder(Context context) {
        super(context);
        init();
    }

    public CarrouselItemViewHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarrouselItemViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CarrouselItemViewHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
        init();
    }
}
