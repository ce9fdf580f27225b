/*
 * Renders the catch-up card in a FlexibleAdapter feed, showing either how many catch-up articles
 * are pending or a no-unread state. Binding stores the holder, registers the item with the
 * DataUtils singleton and draws the count. The listener callback onItemRemoved then redraws it. A
 * tap bumps the interstitial counter and opens the catch-up screen.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.CatchUpViewHolder;

import java.util.List;

public class CatchUpItem extends AbstractItem<CatchUpViewHolder> implements DataUtils.CatchUpListListener {

    private Context mContext;
    private String mIndex;
    private CatchUpViewHolder mHolder;
    private UrlNavigationManager mUrlNavigationManager;
    private AdsUtils mAdsUtils;
    private String[] mCatchUpTitles;

    public CatchUpItem(Context context,String text, FeedItemType itemType, String index) {
        super(text, itemType);
        mContext = context;
        mIndex = index;
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        mAdsUtils = AdsUtils.getInstance();
        mCatchUpTitles = mContext.getResources().getStringArray(R.array.catch_up_titles);
    }

    /**
     * Every comparison returns false, even against itself, so no two instances are ever treated as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return false;
    }

    /**
     * Parses the index string given at construction. A non-numeric or null value falls back to 4,
     * so "7" gives 7 and "abc" gives 4.
     */
    public int getIndex() {
        try {
            return Integer.parseInt(mIndex);
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_catch_up;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CatchUpViewHolder holder, int position, List<Object> payloads) {
        // Kept so that onItemRemoved can refresh the view later, because setTitleText reads
        // through this holder.
        mHolder = holder;
        DataUtils.getInstance(mContext).addCatchUpListListener(this);
        setTitleText();
        holder.itemView.setOnClickListener(v -> {
            // Counts this tap toward the interstitial ad counter before navigating.
            mAdsUtils.setInterstitialAdsCounter(mContext, "openCatchUpArticles");
            UrlType urlType = new UrlType(Type.CATCH_UP, "");
            mUrlNavigationManager.handleUrl(mContext, urlType, true);
        });
    }

    @Override
    public void onItemRemoved() {
        // Refreshes only after a bind has stored a holder.
        if (mHolder != null){
            setTitleText();
        }
    }

    private void setTitleText() {
        // The shown count is the list size minus one. Three articles show "2", while one or zero
        // articles give 0 or -1 and switch to the no-unread layout.
        int catchUpArticlesSize = DataUtils.getInstance(mContext).getCatchUpArticles().size() - 1;
        if (catchUpArticlesSize > 0){
            mHolder.mUnreadLayout.setVisibility(View.VISIBLE);
            mHolder.mNoUnreadLayout.setVisibility(View.GONE);
            String unread = catchUpArticlesSize + "";
            mHolder.mUnreadCount.setText(unread);
        }else {
            mHolder.mUnreadLayout.setVisibility(View.GONE);
            mHolder.mNoUnreadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CatchUpViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CatchUpViewHolder(view, adapter);
    }
}
