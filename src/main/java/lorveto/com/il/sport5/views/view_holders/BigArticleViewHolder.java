/*
 * Holds the widgets of one large article row in a FlexibleAdapter list, so binding code can fill
 * them without repeating view lookups. The constructor finds each field once from the inflated row
 * view. After that, binding code reads and writes these public fields directly, and the holder
 * keeps no data of its own. Besides the main image, text lines and comment and video indicators,
 * the row has a nested layout with two secondary text lines, each paired with an arrow image.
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

public class BigArticleViewHolder extends FlexibleViewHolder {

  public ImageView feedArticleCommentsIcon;
  public ImageView feedArticleVideoImage;
  public CustomTextView feedArticleCommentsNumber;
  public ImageView mainImage; 
  public TextView title;
  public TextView subtitle;
  public TextView time;
  public ConstraintLayout bigArticleRootView;
  public ImageView redButton;
  public ConstraintLayout miniArticlesLayout;
  public TextView miniArticleOne;
  public TextView miniArticleTwo;
  public ImageView miniArticleOneArrow;
  public ImageView miniArticleTwoArrow;

  public BigArticleViewHolder(View view, FlexibleAdapter adapter) {
    super(view,adapter);
    // A lookup returns null when the layout lacks that id, leaving the field null. An explicit
    // cast throws ClassCastException when the id belongs to a view of another type, so the layout
    // and these casts must stay in step.
    this.mainImage = (ImageView) view.findViewById(R.id.feedBigArticleMainImage);
    this.title = (TextView) view.findViewById(R.id.feedBigArticleTitle);
    this.subtitle = (TextView) view.findViewById(R.id.feedBigArticleSubtitle);
    this.time = (TextView) view.findViewById(R.id.feedBigArticleTime);
    this.feedArticleVideoImage = (ImageView) view.findViewById(R.id.feedBigArticleVideoImage);
    this.feedArticleCommentsNumber = (CustomTextView) view.findViewById(R.id.feedBigArticleCommentsNumber);
    this.feedArticleCommentsIcon = (ImageView) view.findViewById(R.id.feedBigArticleCommentsIcon);
    this.bigArticleRootView = (ConstraintLayout) view.findViewById(R.id.bigArticleRootView);
    this.redButton = (ImageView) view.findViewById(R.id.article_red_mark);
    this.miniArticlesLayout = view.findViewById(R.id.mini_articles_layout);
    this.miniArticleOne = view.findViewById(R.id.mini_article_one);
    this.miniArticleTwo = view.findViewById(R.id.mini_article_two);
    this.miniArticleOneArrow = view.findViewById(R.id.mini_article_one_arrow);
    this.miniArticleTwoArrow = view.findViewById(R.id.mini_article_two_arrow);
  }
}
