/*
 * Places the ad unit view stored in AdsUtils under this item's id into a feed card's container.
 * addTaboolaView runs from bindViewHolder and again from the listener's onAdReceiveSuccess, so the
 * view is inserted once both the holder and the unit exist. The item keeps its own copy of the id
 * for getItemId. The listener built in the constructor is dropped in unbindViewHolder, so
 * getListener returns it only until the first unbind.
 */
package lorveto.com.il.sport5.models.feed_item;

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
import lorveto.com.il.sport5.views.view_holders.TBLUnitViewHolder;

import com.cyratra.android.listeners.TBLClassicListener;

import java.util.List;

public class TBLClassicUnitItem extends AbstractItem<TBLUnitViewHolder> {

  private TBLUnitViewHolder mHolder;
  private TBLClassicListener mListener;
  private final Context mContext;
  /**
   * Copy of the constructor id, returned by the overridden getItemId, which equals and
   * addTaboolaView both use.
   */
  private String mItemId;


  public TBLClassicUnitItem(Context context, String mItemId, FeedItemType type) {
    super(mItemId, type);
    this.mItemId = mItemId;
    this.mContext = context;
    setTBLClassicListener();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_main_feed_tbl_unit;
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TBLUnitViewHolder holder, int position, List<Object> payloads) {
    this.mHolder = holder;
    addTaboolaView();
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof TBLClassicUnitItem) {
      TBLClassicUnitItem inItem = (TBLClassicUnitItem) o;
      // Equality compares only the ids returned by getItemId.
      return this.getItemId().equals(inItem.getItemId());
    }
    return false;
  }

  @Override
  public String getItemId() {
    return mItemId;
  }

  @Override
  public TBLUnitViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapters) {
    return new TBLUnitViewHolder(view, adapters);
  }

  @Override
  public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, TBLUnitViewHolder holder, int position) {
    super.unbindViewHolder(adapter,holder,position);
    // The listener is cleared after unbinding and is not recreated on a later bind, so from then
    // on getListener returns null.
    mListener = null;
  }

  /**
   * Does nothing until both the unit view for this id and a bound holder exist. Android refuses to
   * add a view that already has a parent, so the unit is first removed from any earlier container.
   */
  private void addTaboolaView(){
    View tblUnit = AdsUtils.getInstance().getUnitForId(getItemId());
    if (tblUnit != null && mHolder != null) {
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

  /**
   * Returns null once unbindViewHolder has run.
   */
  public TBLClassicListener getListener() {
    return mListener;
  }

  private void setTBLClassicListener(){
    // Built once in the constructor and held only in mListener, which unbindViewHolder clears.
    mListener =  new TBLClassicListener(){
      @Override
      public void onAdReceiveFail(String error) {
        super.onAdReceiveFail(error);
        S5Logger.e(new Exception(error), FlowTag.TBL_CLASSIC);
      }

      @Override
      public void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        addTaboolaView();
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
