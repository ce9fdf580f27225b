/*
 * Caches a banner row's widgets: its LinearLayout root, an AdManagerAdView from Google Mobile Ads,
 * a RelativeLayout ads container and a close image. All are looked up once in the constructor, and
 * binding code reaches them through these public fields.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public class UrlBannerViewHolder extends FlexibleViewHolder {
  /**
   * Log tag taken from the class name.
   */
  private static final String TAG = UrlBannerViewHolder.class.getSimpleName();

  public LinearLayout mRootView;
  public AdManagerAdView mAdView;
  public RelativeLayout adsContainer;
  public ImageView mCloseBtn;
  public UrlBannerViewHolder(View view, FlexibleAdapter adapter) {
      super(view,adapter);
      this.mRootView = (LinearLayout) view.findViewById(R.id.urlBannerRootView);
      this.mAdView = (AdManagerAdView) view.findViewById(R.id.urlBannerAdView);
      this.mCloseBtn = (ImageView) view.findViewById(R.id.urlBannerCloseBtn);
      this.adsContainer = view.findViewById(R.id.adsContainer);
  }
}
