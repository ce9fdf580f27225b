/*
 * Holder for one catch-up article row in a FlexibleAdapter list. The constructor finds each child
 * view of the inflated row once and stores it in a public field. Binding code can then set the
 * image, time, comment count, titles, share button and video icon without repeated lookups. The
 * adapter is handed to FlexibleViewHolder so the holder stays tied to the list that created it.
 */
package lorveto.com.il.sport5.views.view_holders.catchup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CatchUpArticleViewHolder extends FlexibleViewHolder {

    public ConstraintLayout mCatchUpArticleLayout;
    public   ImageView mArticleImage;
    public AppCompatImageButton mArticleShareBtn;
    public  CustomTextView mArticleTime;
    public  CustomTextView mArticleCommentCount;
    public  CustomTextView mArticleTitle;
    public  TextView mArticleSubTitle;
    public  TextView mFullArticle;
    public AppCompatImageView mTextBackground;
    public AppCompatImageView mArticleCommentIcon;
    public AppCompatImageView mVideoIcon;

    /**
     * The view must be the row that was already inflated. Explicit casts and inferred generic
     * lookups both throw ClassCastException if an id resolves to a view of another type, while an
     * absent id leaves the field null.
     */
    public CatchUpArticleViewHolder(@NonNull View view, FlexibleAdapter adapter) {
        super(view,adapter);

        mCatchUpArticleLayout = view.findViewById(R.id.catch_up_article_layout);
        mArticleShareBtn = view.findViewById(R.id.article_share_button);
        mArticleImage = (ImageView) view.findViewById(R.id.catch_up_article_image);
        mArticleCommentIcon = view.findViewById(R.id.article_comments_icon);
        mArticleTime = (CustomTextView) view.findViewById(R.id.article_time);
        mArticleCommentCount = (CustomTextView) view.findViewById(R.id.article_comments_count);
        mArticleTitle = (CustomTextView) view.findViewById(R.id.article_title_text);
        mArticleSubTitle = (TextView) view.findViewById(R.id.article_sub_title);
        mFullArticle = (TextView) view.findViewById(R.id.full_article_text);
        mTextBackground = (AppCompatImageView) view.findViewById(R.id.text_background);
        mVideoIcon = (AppCompatImageView) view.findViewById(R.id.catch_up_article_video_image);


    }
}
