/*
 * Menu entry for the radio sub-menu that keeps its play/pause button and its two strips in step
 * with the shared RadioManager player. Binding registers a fresh player listener, fills in the
 * current show name from DataUtils, and wires the back, open-radio and play/pause buttons.
 * Unbinding removes the listener again. Clicks go out through UrlNavigationManager or
 * RadioManager.click rather than changing the views directly.
 */
package lorveto.com.il.sport5.models.menu_items;

import android.content.Context;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.RadioShow;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.radio.RadioManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.menu_holders.SubMenuItemRadioHolder;

import java.util.List;

public class SubMenuRadioItem extends AbstractMenuItem<SubMenuItemRadioHolder> {


    /**
     * Context used for strings, drawables, navigation and broadcasts, held for the item's whole
     * life.
     */
    private Context mContext;

    /**
     * Listener this item has registered with RadioManager, replaced on each bind so at most one
     * from this item is registered at a time.
     */
    private RadioManager.RadioManagerClickCallback mListener;

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SubMenuItemRadioHolder holder,
                               int position, List<Object> payloads) {

        // Drop the listener from an earlier bind first, or it would stay registered and keep
        // updating the holder it captured.
        if (mListener != null) {
            RadioManager.getInstance().removeListener(mListener);
        }
        // The callback ignores its player and media id arguments and re-reads the playing state
        // from RadioManager.
        mListener = (player, mediaId) -> {
            updatePlayPause(holder);
        };

        RadioManager.getInstance().addListener(mListener);

        setInitialState(holder);


        holder.mBinding.menuRadioItemBackBtn.setOnClickListener(v -> {
            // Back sends a pop-sub-menu request with an empty URL through the navigation manager.
            final UrlType urlType = new UrlType(Type.POP_BACK_SUB_MENU, "");
            UrlNavigationManager.getInstance().handleUrl(mContext, urlType, false);
        });

        holder.mBinding.menuRadioRedirectToRadioAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the radio using the URL held in the radio_5_url string resource.
                final UrlType urlType = new UrlType(Type.OPEN_RADIO,
                        mContext.getString(R.string.radio_5_url));
                UrlNavigationManager.getInstance().handleUrl(mContext, urlType, false);
            }
        });

        holder.mBinding.playPauseBtn.setOnClickListener(v -> {
            // The command is chosen from the state at click time: playing sends "pause" and
            // stopped sends "play". The icon is not changed here but in updatePlayPause.
            boolean isPlaying = RadioManager.getInstance().isPlaying();
            RadioManager.getInstance().click(mContext, isPlaying ? "pause" : "play");
        });
    }

    @Override
    public SubMenuItemRadioHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SubMenuItemRadioHolder(view, adapter);
    }


    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, SubMenuItemRadioHolder holder,
                                 int position) {
        super.unbindViewHolder(adapter, holder, position);
        // Unregister so the player no longer updates a holder that may be reused for another item.
        RadioManager.getInstance().removeListener(mListener);
    }

    public SubMenuRadioItem(Context mContext, String title, MenuItemType menuItemType) {
        super(title, menuItemType);
        this.mContext = mContext;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_radio;
    }

    /**
     * Fills the now-playing label from the current radio item and refreshes the play/pause views.
     * When the item arrives, its name and image URL are also stored in RadioManager as the current
     * show, and a local broadcast asks the player to update its notification.
     */
    private void setInitialState(SubMenuItemRadioHolder holder) {
        DataUtils.getInstance(mContext).getCurrentRadioItem(mContext, radioItem -> {
            if (holder != null) {
                holder.mBinding.menuRadioNowPlayingValue.setText(radioItem.getName());
                RadioShow radioShow = new RadioShow(radioItem.getName(), radioItem.getImageUrl());
                RadioManager.getInstance().setRadioShow(radioShow);
                BroadcastReceiverUtils.localBroadcast(mContext, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION,
                        RadioManager.ACTION_UPDATE_NOTIFICATION);
            }
        });
        // Does not depend on the radio item lookup and reads only RadioManager's playing state.
        updatePlayPause(holder);
    }

    /**
     * Playing shows the pause icon and the running strip and hides the static one. Stopped shows
     * the play icon and the static strip and hides the running one.
     */
    private void updatePlayPause(SubMenuItemRadioHolder holder) {
        boolean isPlaying = RadioManager.getInstance().isPlaying();
        holder.mBinding.playPauseBtn.setImageDrawable(AppCompatResources.getDrawable(mContext,
                isPlaying ? R.drawable.radio_pause_button : R.drawable.radio_play_button));
        holder.mBinding.radioStaticStrip.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        holder.mBinding.radioRunningStrip.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }
}
