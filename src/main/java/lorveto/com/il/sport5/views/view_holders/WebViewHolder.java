/*
 * Holds the row's FeedItemWebView and its LinearLayout root, both found once by id. The layout
 * must match these explicit casts, or construction throws ClassCastException.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.FeedItemWebView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class WebViewHolder extends FlexibleViewHolder { 

  public FeedItemWebView webView;
  public LinearLayout rootView;

  public WebViewHolder(View view, FlexibleAdapter adapter) {
    super(view,adapter);
    this.webView = (FeedItemWebView) view.findViewById(R.id.itemWebView);
    this.rootView = (LinearLayout) view.findViewById(R.id.webRootView);
  }
}
