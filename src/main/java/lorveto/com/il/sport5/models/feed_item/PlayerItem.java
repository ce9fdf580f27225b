/*
 * Shows an inline video player as one row of a feed list, driving a shared player manager that
 * this item registers itself with as listener. Each bind stores the holder and position, installs
 * a scroll listener that mutes playback once the row leaves the visible range, wires the
 * fullscreen, close and mute buttons, and asks the manager to prepare the stream. The listener
 * callbacks then drive the progress bar, start playback on the first ready state, loop on end when
 * asked, swap the mute icon and remove the row from the feed list on release. Controls shown at
 * bind hide themselves about three seconds later through a background thread that posts back to
 * the main thread.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.interfaces.FeedItemRemovedListener;
import lorveto.com.il.sport5.interfaces.FeedPlayerListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.Item;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.MainFeedPlayerManager;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.PlayerViewHolder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerItem
        extends AbstractItem<PlayerViewHolder>
        implements ISectionable<PlayerViewHolder, SectionItem>, FeedPlayerListener {
    /**
     * Armed by showControls and cleared by hideControls; a delayed hide only acts while this is
     * still true, so each show is hidden at most once.
     */
    private boolean mShouldHideControls;
    /**
     * Set by setUpPlayer so only the first STATE_READY after a setup calls play.
     */
    private boolean mFirstTimeReady;
    /**
     * True while a delayed-hide thread is sleeping, so repeated showControls calls reuse that
     * pending hide instead of starting more threads.
     */
    private boolean mRunningControlsThread;
    /**
     * Bound to the main looper so view changes from the delay thread and scroll callbacks run on
     * the UI thread.
     */
    private final Handler mHandler;
    /**
     * Holder from the latest bind; every callback checks it for null because callbacks can arrive
     * before any bind.
     */
    private PlayerViewHolder mViewHolder;
    private final UrlNavigationManager mUrlNavigationManager;
    private final MainFeedPlayerManager mPlayerManager;
    /**
     * Receives the shortened feed list after closePlayer removes this row.
     */
    private FeedItemRemovedListener mPlayerClosedListener;
    /**
     * Kept so the next bind can remove the earlier listener before adding a new one.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    private SectionItem mHeader;
    private final Context mContext;
    private final String mUrl;
    /**
     * Parsed with Boolean.parseBoolean: only "true", in any case, counts as true; null or any
     * other text reads as false.
     */
    private final String mIsXDisplayed;
    /**
     * Read the same way as mIsXDisplayed; when true, STATE_ENDED seeks to 0 and plays again.
     */
    private final String mPlayInLoop;
    private final String mTitle;
    private final String mTitleColor;
    /**
     * Adapter position from the latest bind, compared with the layout manager's visible range
     * during scroll checks.
     */
    private int mPosition;

    /**
     * The item must be non-null, since its title and title colour are copied here.
     */
    public PlayerItem(Context context, SectionItem header, String itemId, FeedItemType type,
                      String url, String isXDisplayed, String playInLoop, Item item) {
        super(itemId, type);
        mHeader = header;
        mUrl = url;
        mIsXDisplayed = isXDisplayed;
        mPlayInLoop = playInLoop;
        mTitle = item.getTitle();
        mTitleColor = item.getPlayerTitleBgColor();
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        mContext = context;
        mPlayerManager = MainFeedPlayerManager.getInstance(mContext);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removes this row from wherever it now sits in the feed list. A null feed list returns
     * without change. The listener receives the shortened list.
     */
    private void closePlayer() {
        S5Logger.i(" Trying to Close PlayerItem", FlowTag.FEED_PLAYER);
        DataUtils dataUtils = DataUtils.getInstance(mContext);
        ArrayList<IFlexible> feedItems = dataUtils.getCurrentFeedItemsByFeedMode();
        if (feedItems == null) {
            return;
        }
        // The row is looked up by its id, so only this player row is removed, not whatever
        // other item now sits at the last bound position.
        int index = feedItems.indexOf(this);
        if (index >= 0) {
            feedItems.remove(index);
            if (mPlayerClosedListener != null) {
                S5Logger.i("notifying player was closed", FlowTag.FEED_PLAYER);
                mPlayerClosedListener.onItemRemoved(feedItems);
            }
        }
    }

    /**
     * The hide flag is cleared before the views are hidden, so a second posted hide does nothing
     * until showControls arms it again.
     */
    private void hideControls(PlayerViewHolder viewHolder) {
        if (mShouldHideControls) {
            S5Logger.i("hiding controls", FlowTag.FEED_PLAYER);
            mShouldHideControls = false;
            viewHolder.mPlayerControlsLayout.setVisibility(View.GONE);
            viewHolder.mMuteBtn.setVisibility(View.GONE);
            viewHolder.mCloseBtn.setVisibility(View.GONE);
            viewHolder.mFullscreenBtn.setVisibility(View.GONE);
        }
    }

    private void mute() {
        mPlayerManager.mute();
    }

    private void showControls(PlayerViewHolder viewHolder) {
        viewHolder.mPlayerControlsLayout.setVisibility(View.VISIBLE);
        viewHolder.mMuteBtn.setVisibility(View.VISIBLE);
        viewHolder.mCloseBtn.setVisibility(View.VISIBLE);
        viewHolder.mFullscreenBtn.setVisibility(View.VISIBLE);
        mShouldHideControls = true;
        // With a thread already sleeping, its pending hide also covers this show, so the controls
        // may vanish less than three seconds after this call.
        if (!mRunningControlsThread) {
            // Auto-hide the controls after a short delay
            new Thread(() -> {
                mRunningControlsThread = true;
                try {
                    Thread.sleep(3000L);
                    // Views may only be touched on the main thread, hence the post instead of a
                    // direct call.
                    mHandler.post(() -> hideControls(viewHolder));
                } catch (InterruptedException ex) {
                    S5Logger.e(ex);
                }
                mRunningControlsThread = false;
            }).start();
        }
    }

    /**
     * The mute button's visibility stands in for whether the whole control set is showing.
     */
    private void toggleControls(PlayerViewHolder viewHolder) {
        if (viewHolder.mMuteBtn.getVisibility() == View.GONE) {
            S5Logger.i("showing controls", FlowTag.FEED_PLAYER);
            mShouldHideControls = false;
            showControls(viewHolder);
        } else {
            S5Logger.i("hiding controls", FlowTag.FEED_PLAYER);
            // The flag is set first so hideControls passes its check and hides at once.
            mShouldHideControls = true;
            hideControls(viewHolder);
        }
    }

    private void unMute() {
        mPlayerManager.unMute();
    }

    /**
     * Stores the holder and adapter position that closePlayer and the scroll check rely on. Each
     * bind replaces the previous scroll listener and sets the player up again.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final PlayerViewHolder viewHolder, int position, List payloads) {
        S5Logger.i("binging view", FlowTag.FEED_PLAYER);
        mViewHolder = viewHolder;
        RecyclerView recyclerView = adapter.getRecyclerView();
        mPosition = position;
        // Without this, each rebind would stack another listener on the same RecyclerView.
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            // Fixed at true, so any check that finds the row outside the visible range mutes the
            // player.
            final boolean lastVisibilityState = true;

            private void changeState() {
                mHandler.post(() -> mute());
            }

            // Visible means mPosition lies in the inclusive range of first to last visible
            // positions; for first 3 and last 6, position 7 is not visible and triggers a mute,
            // and a missing layout manager also counts as not visible.
            private boolean viewVisibilityCheck() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean isVisible = false;

                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (mPosition >= firstVisibleItemPosition && mPosition <= lastVisibleItemPosition) {
                        isVisible = true;
                    }
                }
                return isVisible;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks run only when the list comes to rest or settles after a fling, not on
                // every scrolled pixel.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) && mViewHolder != null) {
                    boolean currentVisibilityState = viewVisibilityCheck();
                    if (lastVisibilityState != currentVisibilityState) {
                        changeState();
                    } else {
                        // While the row stays visible, unMute is called only if the manager
                        // already reports sound on; a muted player stays muted.
                        if (!mPlayerManager.isMute()) {
                            unMute();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
        // The built-in controller is off; the holder's own buttons are wired below instead.
        mViewHolder.mVideoView.setUseController(false);
        // Registers this item as the manager's listener and starts preparing mUrl; the player
        // reaches the video view later through notifyPlayerSetup.
        setUpPlayer();
        viewHolder.mFullscreenBtn.setTag(viewHolder.mVideoView);
        // Fullscreen releases the inline player, then opens the same URL as a live stream in the
        // media player, passing the position read from the manager.
        viewHolder.mFullscreenBtn.setOnClickListener(v -> {
            mPlayerManager.release(true);
            UrlType urlType = new UrlType(Type.VIDEO_LIVE_STREAM_URL, mUrl);
            mUrlNavigationManager.execOpenInMediaPlayer(urlType, true, mPlayerManager.getPosition());
        });

        // A close click only releases the player; removing the row from the list is done in
        // notifyPlayerReleased.
        if (Boolean.parseBoolean(mIsXDisplayed)) {
            viewHolder.mCloseBtn.setVisibility(View.VISIBLE);
            viewHolder.mCloseBtn.setOnClickListener(v -> {
                mPlayerManager.release(true);
            });
        } else {
            viewHolder.mCloseBtn.setVisibility(View.GONE);
        }

        // Only the manager state changes here; the button icon is swapped by notifyMuted and
        // notifyUnMuted.
        viewHolder.mMuteBtn.setOnClickListener(v -> {
            if (mPlayerManager.isMute()) {
                S5Logger.i("unMuted was clicked", FlowTag.FEED_PLAYER);
                unMute();
            } else {
                S5Logger.i("mute was clicked", FlowTag.FEED_PLAYER);
                mute();
            }
        });

        String videoTitle = mTitle;
        // Without a title the video uses the size chosen by setVideoSize(false) and the title
        // strip is hidden.
        if (videoTitle == null || videoTitle.equals("")) {
            viewHolder.setVideoSize(false);
            viewHolder.mTitleBackground.setVisibility(View.GONE);
        } else {
            viewHolder.setVideoSize(true);
            viewHolder.mTitleBackground.setVisibility(View.VISIBLE);
            viewHolder.mTitleText.setText(mTitle);

            String color = mTitleColor;
            // The colour must be a string Color.parseColor accepts, such as "#RRGGBB"; the label
            // text and its colour are set only in this branch.
            if (color != null && !color.equals("")) {

                viewHolder.mTitleBackground.setBackgroundColor(Color.parseColor(mTitleColor));
                viewHolder.mTextDirect.setTextColor(Color.parseColor(mTitleColor));
                viewHolder.mTextDirect.setText("ישיר");
                viewHolder.mTitleText.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // The holder travels as the view's tag, and the click listener reads it back from the
        // clicked view.
        viewHolder.mPlayerRootView.setTag(viewHolder);
        viewHolder.mPlayerRootView.setOnClickListener(view -> {
            PlayerViewHolder innerViewHolder = (PlayerViewHolder) view.getTag();
            toggleControls(innerViewHolder);
        });
        // Controls appear on every bind and then auto-hide after the delay.
        showControls(viewHolder);
    }

    @Override
    public PlayerViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new PlayerViewHolder(view, adapter);
    }

    /**
     * Equality by item id lets closePlayer's indexOf find this row; hashCode uses the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PlayerItem) {
            PlayerItem inItem = (PlayerItem) obj;
            return getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    @Override
    public SectionItem getHeader() {
        return mHeader;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_feed_player;
    }

    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    @Override
    public void notifyMuted() {
        if (mViewHolder != null && mViewHolder.mMuteBtn != null) {
            S5Logger.i("updating muted btn img resource", FlowTag.FEED_PLAYER);
            mViewHolder.mMuteBtn.setImageResource(R.drawable.ic_volume_off_white_36dp);
        }
    }

    @Override
    public void notifyPlayerReleased() {
        S5Logger.i("player released, closing player", FlowTag.FEED_PLAYER);
        closePlayer();
    }

    /**
     * Attaches the prepared player to whichever video view was bound most recently.
     */
    @Override
    public void notifyPlayerSetup(SimpleExoPlayer player) {
        if (mViewHolder != null && mViewHolder.mVideoView != null) {
            S5Logger.i("attaching player to video view", FlowTag.FEED_PLAYER);
            mViewHolder.mVideoView.setPlayer(player);
        }
    }

    @Override
    public void notifyUnMuted() {
        if (mViewHolder != null && mViewHolder.mMuteBtn != null) {
            S5Logger.i("updating muted btn img resource", FlowTag.FEED_PLAYER);
            mViewHolder.mMuteBtn.setImageResource(R.drawable.ic_volume_up_white_36dp);
        }
    }

    /**
     * Buffering and idle show the spinner; ready hides it.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                S5Logger.i("PlayerItem.onPlayerStateChanged() STATE_BUFFERING", FlowTag.FEED_PLAYER);
                if (mViewHolder != null) {
                    mViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case Player.STATE_READY:
                S5Logger.i("PlayerItem.onPlayerStateChanged() STATE_READY", FlowTag.FEED_PLAYER);
                // Every ready state mutes, so playback starts silent and resumes muted after each
                // rebuffer.
                mute();
                if (mViewHolder != null) {
                    mViewHolder.mProgressBar.setVisibility(View.GONE);
                }
                if (mFirstTimeReady) {
                    mFirstTimeReady = false;
                    mPlayerManager.play();
                }
                break;
            case Player.STATE_ENDED:
                S5Logger.i("PlayerItem.onPlayerStateChanged() STATE_ENDED", FlowTag.FEED_PLAYER);
                if (Boolean.parseBoolean(mPlayInLoop)) {
                    mPlayerManager.seekTo(0L);
                    mPlayerManager.play();
                }
                break;
            case Player.STATE_IDLE:
                S5Logger.i("PlayerItem.onPlayerStateChanged() STATE_IDLE", FlowTag.FEED_PLAYER);
                if (mViewHolder != null) {
                    mViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void setPlayerClosedListener(FeedItemRemovedListener listener) {
        mPlayerClosedListener = listener;
    }

    @Override
    public void setHeader(SectionItem header) {
        mHeader = header;
    }

    /**
     * Only delegates; the scroll listener and mViewHolder stay in place after unbind.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
    }

    public void setUpPlayer() {
        S5Logger.i("setting up player", FlowTag.FEED_PLAYER);
        // The listener is registered before setup starts so state callbacks from the setup reach
        // this item.
        mPlayerManager.setFeedPlayerListener(this);
        MainFeedPlayerManager.getInstance(mContext).setUpPlayer(mContext, mUrl);
        mFirstTimeReady = true;
    }
}
