/*
 * A feed item that shows the latest writers-chat messages in a nested list that never scrolls, and
 * listens to DataUtils for chat feed updates. Binding registers the item as the listener, takes
 * the current message list, applies colours and backgrounds from ChatConfigurationUtils, wires the
 * header and read-more button to open the writers-chat page, and installs a new adapter and layout
 * manager. Each listener callback goes through refreshData, which replaces the adapter and layout
 * manager and does nothing until a holder has been bound. New messages first show a slide-in
 * indicator and refresh the list after a delay.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.ChatConfigurationUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.WritersChatViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WritersChatMainFeedItem extends AbstractItem<WritersChatViewHolder> implements DataUtils.WritersChatFeedListener
{
    private UrlNavigationManager mUrlNavigationManager;
    private Context mContext;
    private FlexibleAdapter<IFlexible> mAdapter;
    private WritersChatViewHolder mHolder;
    private ArrayList<IFlexible> mList;
    LinearLayoutManager mLayoutManager;

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, WritersChatViewHolder holder, int position, List<Object> payloads)
    {
        S5Logger.i(" WritersChatMainFeedItem.bindViewHolder() Called", FlowTag.NEWSFLASH);

        // Registers before reading the list so that updates reported later reach this item.
        DataUtils.getInstance(mContext).setWritersChatFeedListener(this);
        mHolder = holder;
        // The list from DataUtils backs the adapter built below.
        mList = DataUtils.getInstance(mContext).getChatMessagesForFeed();
        S5Logger.i(" WritersChatMainFeedItem.bindViewHolder(),  mList.size() : " + mList.size(), FlowTag.NEWSFLASH);
        configViewsFromChatSettings();


        // The header and the read-more button open the same writers-chat page.
        mHolder.mHeaderView.setOnClickListener(view ->
                mUrlNavigationManager.handleUrl(mContext,new UrlType(Type.WRITERS_CHAT,"https://www.sports-site.example/reports/index.html"),true));

        mHolder.mReadMoreBtn.setOnClickListener(view ->
                mUrlNavigationManager.handleUrl(mContext,new UrlType(Type.WRITERS_CHAT,"https://www.sports-site.example/reports/index.html"),true));
        mAdapter = new FlexibleAdapter<>(mList);
        // Scrolling is off in both directions, so the nested list never scrolls on its own.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        {
            @Override
            public boolean canScrollHorizontally()
            {
                return false;
            }

            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        mHolder.mChatRecyclerView.setAdapter(mAdapter);
        mHolder.mChatRecyclerView.setLayoutManager(mLayoutManager);
        // Stacking from the end lays items out from the bottom, so the last messages in the list
        // stay in view when there are more than fit.
        mLayoutManager.setStackFromEnd(true);
    }

    @Override
    public WritersChatViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter)
    {
        S5Logger.i(" WritersChatMainFeedItem.bindViewHolder() Called", FlowTag.NEWSFLASH);
        return new WritersChatViewHolder(view, adapter);
    }

    public WritersChatMainFeedItem(Context context, String id, FeedItemType type)
    {
        super(id, type);
        mContext = context;
        mUrlNavigationManager = UrlNavigationManager.getInstance();
    }

    private void configViewsFromChatSettings()
    {
        // Styling is applied only when a context was given.
        if (mContext != null)
        {
            ChatConfigurationUtils.getInstance().setMainTextTitle(mHolder.mHeaderView);
            ChatConfigurationUtils.getInstance().setBackgroundTintColor(mHolder.mNewIncomingDots);
            setMainColor();
            ChatConfigurationUtils.getInstance().setChatBackground(mContext, mHolder.mChatFrame);
        }
    }

    /**
     * Builds a new adapter and layout manager each time instead of changing the old adapter's
     * items. A callback that arrives before the first bind is dropped, and bind later reads the
     * list from DataUtils instead.
     */
    private void refreshData(ArrayList<IFlexible> list) {
        S5Logger.i(" WritersChatMainFeedItem.refreshData() Called", FlowTag.NEWSFLASH);
        if(mHolder != null)
        {
            mList = list;
            mAdapter = new FlexibleAdapter<>(mList);
            mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mHolder.mChatRecyclerView.setAdapter(mAdapter);
            mHolder.mChatRecyclerView.setLayoutManager(mLayoutManager);
            mLayoutManager.setStackFromEnd(true);
        }
    }

    private void setMainColor()
    {
        // The chat container and the read-more button both take the configured main colour as
        // background.
        ArrayList<View> views = new ArrayList<>();
        views.add(mHolder.mChatContainer);
        views.add(mHolder.mReadMoreBtn);

        ChatConfigurationUtils.getInstance().setMainColorBackground(views);
    }


    @Override
    public boolean equals(Object o)
    {
        if (o instanceof WritersChatMainFeedItem)
        {
            AbstractItem inItem = (WritersChatMainFeedItem) o;
            return this.getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_main_feed_chat;
    }

    @Override
    public void onInitComplete(ArrayList<IFlexible> mList)
    {
        S5Logger.i(" WritersChatMainFeedItem.onInitComplete() Called", FlowTag.NEWSFLASH);
        // The views are styled again after the first data arrives, not only at bind time.
        refreshData(mList);
        configViewsFromChatSettings();

    }

    @Override
    public void onNewMessagesAdded(ArrayList<IFlexible> mList)
    {
        S5Logger.i(" WritersChatMainFeedItem.onNewMessagesAdded() Called", FlowTag.NEWSFLASH);
        // The indicator slides in at once. Three seconds (3000 ms) later it slides out and the
        // list is rebuilt from the list passed in.
        GeneralUtils.getInstance().slideInUpAnimation(mHolder.mNewIncoming);
        // A Handler made with no arguments uses the calling thread's Looper, so the delayed work
        // runs on the thread that delivered this callback.
        new Handler().postDelayed(() ->
        {
            GeneralUtils.getInstance().slideOutDownAnimation(mHolder.mNewIncoming);
            S5Logger.i(" About to refresh", FlowTag.NEWSFLASH);
            refreshData(mList);

        }, 3000);
    }

    @Override
    public void onRefreshData(ArrayList<IFlexible> mList)
    {
        S5Logger.i(" WritersChatMainFeedItem.onRefreshData() , About to refresh", FlowTag.NEWSFLASH);

        refreshData(mList);
    }
}
