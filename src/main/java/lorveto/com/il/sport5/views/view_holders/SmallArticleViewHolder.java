/*
 * Caches the widgets of a compact article row in a FlexibleAdapter list: image, title, subtitle,
 * time, video and comment indicators, and a red mark image. The constructor finds each one from
 * the row view once, and binding code then works on these public fields.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SmallArticleViewHolder extends FlexibleViewHolder {

  public ImageView feedArticleCommentsIcon;
  public ImageView feedArticleVideoButton;
  public CustomTextView feedArticleCommentsNumber;
  public ImageView image; 
  public TextView title;
  public TextView subtitle;
  public TextView time;
  public ConstraintLayout smallArticleRootView;
  public ImageView redButton;

  public SmallArticleViewHolder(View view, FlexibleAdapter adapter) {
    super(view,adapter);
    // Each id is looked up only inside this row. A missing id leaves its field null, and an id on
    // a view of another type makes the explicit cast throw.
    this.image = (ImageView) view.findViewById(R.id.feedSmallArticleMainImage);
    this.title = (TextView) view.findViewById(R.id.feedSmallArticleTitle);
    this.subtitle = (TextView) view.findViewById(R.id.feedSmallArticleSubtitle);
    this.time = (TextView) view.findViewById(R.id.feedSmallArticleTime);
    this.feedArticleVideoButton = (ImageView) view.findViewById(R.id.feedSmallArticleVideoButton);
    this.feedArticleCommentsNumber = (CustomTextView) view.findViewById(R.id.feedSmallArticleCommentsNumber);
    this.feedArticleCommentsIcon = (ImageView) view.findViewById(R.id.feedSmallArticleCommentsIcon);
    this.smallArticleRootView = (ConstraintLayout) view.findViewById(R.id.smallArticleRootView);
    this.redButton = (ImageView) view.findViewById(R.id.article_red_mark);
  }
}
