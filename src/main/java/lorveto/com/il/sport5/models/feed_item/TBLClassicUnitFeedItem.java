/*
 * Places an ad unit view, looked up by this item's id through AdsUtils, into the feed card's
 * container. addTBLView runs from bindViewHolder and again from the listener's onAdReceiveSuccess,
 * so the view is inserted once both the holder and the unit exist, in whichever order they appear.
 * The TBLClassicListener is built in the constructor and exposed through getListener. Its click
 * handler opens organic items in the app through UrlNavigationManager and sets a flag on Sport5App
 * for non-organic ones.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.Sport5App;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.TBLFeedUnitViewHolder;

import com.cyratra.android.listeners.TBLClassicListener;

import java.util.ArrayList;
import java.util.List;

public class TBLClassicUnitFeedItem extends AbstractItem<TBLFeedUnitViewHolder> {

  private TBLFeedUnitViewHolder mHolder;
  private TBLClassicListener mListener;
  private final ArrayList<ValueAnimator> mPlaceholderAnimators = new ArrayList<>();
  private final Context mContext;

  public TBLClassicUnitFeedItem( Context context,String tblItemId,FeedItemType tblFeedItemType) {
    super(tblItemId , tblFeedItemType);
    this.mContext = context;
    setTBLClassicListener();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_main_feed_tbl_feed_unit;
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TBLFeedUnitViewHolder holder, int position, List<Object> payloads) {
    this.mHolder = holder;
    addTBLView();
  }

  @Override
  public boolean equals(Object o) {
    // Equality compares only the item ids.
    if (o instanceof TBLClassicUnitFeedItem) {
      TBLClassicUnitFeedItem inItem = (TBLClassicUnitFeedItem) o;
      return this.getItemId().equals(inItem.getItemId());
    }
    return false;
  }

  @Override
  public TBLFeedUnitViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapters) {
    return new TBLFeedUnitViewHolder(view, adapters);
  }

  /**
   * Does nothing until both the unit view for getItemId and a bound holder exist. The unit may
   * still be attached to an earlier container, and Android refuses to add a view that already has
   * a parent, so it is detached first.
   */
  private void addTBLView(){
    View tblUnit = AdsUtils.getInstance().getUnitForId(getItemId());
    if (tblUnit != null && mHolder!=null) {
      S5Logger.i("adding tbl view", FlowTag.TBL_CLASSIC);
      tblUnit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      try {
        ViewGroup parent = (ViewGroup) tblUnit.getParent();
        mHolder.mTaboolaContainer.removeAllViews();
        if (parent != null) {
          parent.removeView(tblUnit);
        }
        mHolder.mTaboolaContainer.addView(tblUnit);

      } catch (IllegalStateException | NullPointerException e) {
        S5Logger.e(e, FlowTag.TBL_CLASSIC);
      }
    }
  }

  public TBLClassicListener getListener() {
    return mListener;
  }

  /**
   * Created once in the constructor, so getListener returns the same instance for the whole life
   * of the item.
   */
  private void setTBLClassicListener(){
    mListener =  new TBLClassicListener(){
      @Override
      public void onAdReceiveFail(String error) {
        super.onAdReceiveFail(error);
        S5Logger.e(new Exception(error), FlowTag.TBL_CLASSIC);
      }

      @Override
      public void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        addTBLView();
      }

      @Override
      public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String unitName) {
        // Organic items open in the app as an unbranded page and the method returns false. Other
        // items set the Sport5App flag and return true, and the caller of the listener interprets
        // that value.
        if(isOrganic){
          S5Logger.i("tbl item is organic", FlowTag.TBL_CLASSIC);
          UrlType urlToOpen = new UrlType(Type.UNBRANDED_PAGE , clickUrl);
          UrlNavigationManager.getInstance().handleUrl(mContext , urlToOpen , true);
          return false;
        } else {
          S5Logger.i("handling non organic tbl click", FlowTag.TBL_CLASSIC);
          Sport5App.setDidOpenTBLlLink(true);
          return true;
        }
      }
    };
  }
}
