package lorveto.com.il.sport5.androidauto;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.androidauto.callbackhandlers.CustomActionProvider;
import lorveto.com.il.sport5.androidauto.callbackhandlers.MediaSessionCallBack;
import lorveto.com.il.sport5.androidauto.callbackhandlers.PlaybackPreparer;
import lorveto.com.il.sport5.androidauto.callbackhandlers.QueueNavigator;
import lorveto.com.il.sport5.androidauto.data.AutoDataUtils;
import lorveto.com.il.sport5.androidauto.models.RadioItem;
import lorveto.com.il.sport5.androidauto.models.custom.RadioShow;
import lorveto.com.il.sport5.interfaces.NetworkChangeListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.receivers.BroadcastReceiverUtils;
import lorveto.com.il.sport5.utils.NetworkUtils;
import lorveto.com.il.sport5.utils.radio.RadioManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Sport5BrowserService handles the media session.
 * This class implements the methods for configuring, playing, and managing media playback.
 */

public class Sport5BrowserService extends MediaBrowserServiceCompat implements RadioManager.RadioManagerServiceStopped, PlaybackPreparer.PlaybackPreparerCallback, CustomActionProvider.CustomActionCallback, NetworkChangeListener, MediaSessionCallBack.Callback {

    /**
     * This holds the queue id of the playing item, which equals its index in mQueueItems. It is
     * not updated while live plays.
     */
    private long mActiveQueueItemId;
    @Nullable
    private ExoPlayer mExoPlayer;
    @Nullable
    private  MediaSessionConnector mConnector;
    @Nullable
    private  ArrayList<MediaSessionCompat.QueueItem> mQueueItems;
    private MediaSessionCompat mMediaSession; //main media Session
    private static final String BASE_URL_FOR_IMAGES = "https://images.audio-station.example/";
    private static final String MEDIA_SESSION_TAG = "Sport5"; //media session tag
    /**
     * This is set once the first download finishes. It is never reset.
     */
    private boolean mDidDownloadRadioData ; //will be true when the app downloads the radio data from the api
    @Nullable
    private  RadioShow mCurrentPlayingShow ; //current  playing show

    //List of tags for categories and folders in the Android auto
    //they are not actual ID's from the DB, these are IDS are only for internal use
    private static final String MEDIA_ROOT_ID = "sport_5_root";
    private static final String MEDIA_ID_EMPTY_ROOT = "empty_root";
    private static final String MEDIA_MAIN_ID = "sport_5_main";
    private static final String MEDIA_RECOMMENDED_ID = "sport_5_recommended";
    private static final String MEDIA_PODCAST_ID = "sport_5_podcast";
    private static final String MEDIA_SHOWS_ID = "sport_5_shows";

    @Override
    public void onCreate() {
        super.onCreate();
        S5Logger.i(" Sport5BrowserService.onCreate()", FlowTag.ANDROID_AUTO);
        //configure exoplayer , mediasession, and mediasessionconnector
        configPlayer();
        configMediaSession();
        configMediaSessionConnector();

        //init autodatautils class (class for managing android auto data)
        AutoDataUtils.getInstance().initialize(this);

        //add network listener
        NetworkUtils.getInstance().addListener(this);

        if(NetworkUtils.getInstance().isNetworkAvailable()) {
            //initialize autodatautils
            AutoDataUtils.getInstance().initialize(this);
            //download data
            AutoDataUtils.getInstance().getRadioData(() -> {
                S5Logger.i("refreshing data", FlowTag.ANDROID_AUTO);
                mDidDownloadRadioData = true;
                notifyChildrenChanged(MEDIA_ROOT_ID);
            });

        }else{
            S5Logger.i("network error", FlowTag.ANDROID_AUTO);
            // The player and session were configured just above, so this error state takes effect.
            setPlaybackStateForNetworkError();
        }

        //initialize the Queue list to an empty list
        mQueueItems = new ArrayList<>();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        S5Logger.i(" Sport5BrowserService.onBind()", FlowTag.ANDROID_AUTO);
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        S5Logger.i(" Sport5BrowserService.onStartCommand()", FlowTag.ANDROID_AUTO);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        S5Logger.i(" Sport5BrowserService.onDestroy()", FlowTag.ANDROID_AUTO);
        super.onDestroy();
        //set playback state to none to stop playback and remove any notification
        setPlaybackState(PlaybackStateCompat.STATE_NONE);

        //close player
        if(mExoPlayer != null)
            mExoPlayer.removeListener(mPlayerLister);
        if(mConnector != null)
            mConnector.setPlayer(null);

        //close session
        if(mMediaSession != null){
            // The callback is cleared before release, so no further commands reach this service.
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
        }

        //close radio service
        BroadcastReceiverUtils.localBroadcast(this,BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION,"action_close");

        //remove network listener
        NetworkUtils.getInstance().removeListener(this);

    }

    /**
     * The following methods are used for categorising the Android Auto items.
     * They define the different categories and tabs like - Main (Live and Last Played), Podcasts, Recommended and Shows
     *
     * They implement a custom method for handling multiple leves or folders in the Android Auto
     */

    /**
     * Get root to return (tabs)
     * @param s - String
     * @param i - int
     * @param bundle - Bundle
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NotNull String s, int i, @Nullable Bundle bundle) {
        S5Logger.i(" Sport5BrowserService.onGetRoot()", FlowTag.ANDROID_AUTO);

        Bundle extras = new Bundle();
        // Declaring search support lets the car call onSearch and onPlayFromSearch.
        extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);

        // A value of 1 requests list-style rows for folders and playable items.
        extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1);

        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);

        // Slots for skip buttons are reserved so the layout does not shift when a live item drops
        // its skip actions.
        extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",true);
        extras.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS",true);

        return new BrowserRoot(MEDIA_ROOT_ID, extras);
    }

    /**
     * Called to get list of items to display in Android Auto.
     * This is the main method for adding list of items to the tabs, and handling the navigation for the Android Auto
     *
     * If user has selected one of the main tabs then setup the respective list to display
     * Add tabs if parent folder is is root(main view folder)
     *
     * @param s - String
     * @param result - Result of MediaBrowserCompat.MediaItem
     */
    @Override
    public void onLoadChildren(@NotNull String s, @NotNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        S5Logger.d(s, FlowTag.ANDROID_AUTO);


        List<MediaBrowserCompat.MediaItem> results = new ArrayList<>();

        //setup root tabs
        if(s.equals(MEDIA_ROOT_ID)){
            S5Logger.i("setting root tabs", FlowTag.ANDROID_AUTO);
            // The four tab ids added here are the ones matched in configListItemsFor.
            configRootTabs(results);
        }else{
            S5Logger.d("setting list for parent id " + s, FlowTag.ANDROID_AUTO);
            configListItemsFor(s, results);
        }

        //return results
        S5Logger.d("returning results " + results, FlowTag.ANDROID_AUTO);
        result.sendResult(results);

    }

    /**
     * setup root tabs folders
     * Add tabs - Main, Recommended, Podcasts, Shows
     *
     * @param results - List of MediaBrowserCompat.MediaItem to add tabs to.
     */
    private void configRootTabs(List<MediaBrowserCompat.MediaItem> results) {

        //configure root tabs
        MediaDescriptionCompat mainTab = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_MAIN_ID)
                .setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.auto_icon_home2x))
                .setTitle(getString(R.string.auto_tab_title_main))
                .build();

        MediaDescriptionCompat recommended = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_RECOMMENDED_ID)
                .setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.auto_icon_recommended2x))
                .setTitle(getString(R.string.auto_tab_title_recommended))
                .build();

        MediaDescriptionCompat podcast = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_PODCAST_ID)
                .setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.auto_icon_podcast2x))
                .setTitle(getString(R.string.auto_tab_title_podcast))
                .build();


        MediaDescriptionCompat shows = new MediaDescriptionCompat.Builder()
                .setMediaId(MEDIA_SHOWS_ID)
                .setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.auto_icon_shows2x))
                .setTitle(getString(R.string.auto_tab_title_shows))
                .build();


        results.add(new MediaBrowserCompat.MediaItem(mainTab, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        results.add(new MediaBrowserCompat.MediaItem(recommended, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        results.add(new MediaBrowserCompat.MediaItem(podcast, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        results.add(new MediaBrowserCompat.MediaItem(shows, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));


    }

    /**
     * Setup list items for a tab
     *
     * @param parent - String
     * @param items - List of MediaBrowserCompat.MediaItem
     */
    private void configListItemsFor(String parent, List<MediaBrowserCompat.MediaItem> items){

            try {

                ArrayList<String> recommendedIds = AutoDataUtils.getInstance().getRecommended().getChildren();
                RadioItem podcast = AutoDataUtils.getInstance().getRadioItem(getString(R.string.radio_podcast_root_id));
                RadioItem shows = AutoDataUtils.getInstance().getRadioItem(getString(R.string.radio_shows_root_id));

                ArrayList<String> podcastIds = new ArrayList<>();
                if(podcast != null){
                    podcastIds = podcast.getChildren();
                }

                ArrayList<String> showsIds = new ArrayList<>();
                if(shows != null){
                    showsIds = shows.getChildren();
                }

                //create a new list of mediaSessionCompat.Queueitem if the array is null
                if(mQueueItems == null){
                    mQueueItems = new ArrayList<>();
                }
                // The queue is rebuilt on every non-root browse except the shows and podcast tabs,
                // which hold folders only and keep the current queue. createListItem appends each
                // playable item as it is created, so this clear must come before the switch.
                if (!parent.equals(MEDIA_SHOWS_ID) && !parent.equals(MEDIA_PODCAST_ID)) {
                    mQueueItems.clear();
                }

                // Any id that is not one of the four tab ids maps to -1. That id is then treated
                // as a folder id under shows or podcasts.
                int selectedParentType = -1;
                switch (parent) {
                    case MEDIA_MAIN_ID:
                        selectedParentType = 0;
                        break;
                    case MEDIA_RECOMMENDED_ID:
                        selectedParentType = 1;
                        break;
                    case MEDIA_PODCAST_ID:
                        selectedParentType = 2;
                        break;
                    case MEDIA_SHOWS_ID:
                        selectedParentType = 3;
                        break;
                }

                switch (selectedParentType) {
                    case 0: // main
                        RadioItem live = AutoDataUtils.getInstance().getCurrentLiveRadioItem();
                        // The live item's gid is replaced by the fixed live id, so
                        // playMediaItemWithId can recognise a live selection. The stream URL is
                        // refreshed on every browse.
                        live.setGid(getString(R.string.auto_live_item_gid));
                        live.setUrl(AutoDataUtils.getInstance().getLiveUrl(Sport5BrowserService.this));

                        Bundle extrasForGroupHeader = new Bundle();
                        extrasForGroupHeader.putString(
                                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", getString(R.string.auto_group_live_title));
                        // The live item is playable, so it becomes queue entry 0 on the main tab,
                        // ahead of the last-played shows.
                        items.add(createListItem(live, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE, extrasForGroupHeader));

                        //add title and  last played shows
                        Bundle bundleForItem = new Bundle();
                        bundleForItem.putString(
                                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", getString(R.string.auto_group_last_shows_title));

                        List<RadioShow> lastPlayed = AutoDataUtils.getInstance().getLastPlayedShows(this);
                        for(RadioShow show : lastPlayed){
                            RadioItem item = show.getRadioItem();
                            if(item != null){
                                // Last-played entries without a radio item are skipped and never
                                // reach the queue.
                                items.add(createListItem(item ,MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,bundleForItem));
                            }
                        }


                        if(mMediaSession != null) {
                            // Only the main, recommended and folder lists push a queue to the
                            // session. The shows and podcast tabs hold browsable folders only,
                            // which never enter the queue.
                            mMediaSession.setQueue(mQueueItems);
                            mMediaSession.setQueueTitle(getString(R.string.auto_group_main_title));
                        }
                        break;
                    case 1: // recommended
                        if (recommendedIds != null) {
                            for (String id : recommendedIds) {
                                RadioItem radioItem = AutoDataUtils.getInstance().getRadioItem(id);
                                if (radioItem != null) {

                                    items.add(createListItem(radioItem, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,null));
                                }
                            }
                        }

                        if(mMediaSession != null) {
                            mMediaSession.setQueue(mQueueItems);
                            mMediaSession.setQueueTitle(getString(R.string.auto_queue_title_recommended));
                        }
                        break;
                    case 3: // shows
                        if (showsIds != null) {
                            for (String id : showsIds) {
                                RadioItem item = AutoDataUtils.getInstance().getRadioItem(id);
                                // Folders are browsable, so they get no media URI and no queue
                                // entry. Opening one calls onLoadChildren with its id, which
                                // reaches the default branch.
                                items.add(createListItem(item, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,null));
                            }
                        }

                        break;
                    case 2: // podcast
                        if (podcastIds != null) {
                            for (String id : podcastIds) {
                                RadioItem item1 = AutoDataUtils.getInstance().getRadioItem(id);
                                items.add(createListItem(item1, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,null));
                            }
                        }

                        break;
                    default:
                        // Shows are searched first, and podcasts only if the id is not among the
                        // show folders. A matching id returns true even if its folder lookup gives
                        // null, so podcasts are then not searched.
                        if (!addShowsToFolder(items, showsIds, parent)) {
                            addShowsToFolder(items, podcastIds, parent);
                        }

                        break;
                }
            }catch (Exception e){
                S5Logger.e(e, FlowTag.ANDROID_AUTO);
            }
    }

    /**
     * This method is used for searching and adding the folders podcasts/shows to the android auto Items array
     * @param items - List<MediaBrowserCompat.MediaItem>
     * @param idsToLook - ArrayList<String> - Ids of radioItems(folders) that be looked within the parent if a top level list id like podcast, shows or last played is passed the parent
     * @param parent  - String - An item id to search for, if it matches one of the ids, the children of that folder are added to items
     * @return - Boolean - true if parent item is found,
     */
    private boolean addShowsToFolder(List<MediaBrowserCompat.MediaItem> items, ArrayList<String> idsToLook ,String parent) {
        for (String id : idsToLook) {

            //if item is equal to parent id, then:
            //double check the ID by fetching the item from autodatautils and add all the children shows to items

            if (id.equals(parent)) {
                RadioItem folder = AutoDataUtils.getInstance().getRadioItem(id);
                if (folder != null) {
                    // Children are added as playable, so their queue ids follow the folder's child
                    // order.
                    for (String id2 : folder.getChildren()) {
                        items.add(createListItem(AutoDataUtils.getInstance().getRadioItem(id2), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,null));
                    }
                    if(mMediaSession != null){
                        mMediaSession.setQueue(mQueueItems);
                        // The queue title shown in the car is the folder's own name.
                        mMediaSession.setQueueTitle(folder.getName());
                    }
                }

                return true;
            }

        }

        return false;

    }

    /**
     * Prepare and convert a Radio item to a Mediaitem
     *
     * @param item - RadioItem
     * @param flags - int
     *
     * @return MediaBrowserCompat.MediaItem
     */
    private MediaBrowserCompat.MediaItem createListItem(RadioItem item, int flags, Bundle extras) {

        //create description to pass in Mediaitem
        MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder()
                .setMediaId(item.getGid())
                .setTitle(item.getName())
                .setDescription(item.getDescription());

        //if the item is live radio, use bitmap for the image
        if (item.getType().equals("live")) {
            S5Logger.i("setting bitmap for live show", FlowTag.ANDROID_AUTO);
            builder.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_radio_new));
        } else {
            //download image from url , and set it to mediadescription
            S5Logger.i("setting download url for image", FlowTag.ANDROID_AUTO);
            builder.setIconUri(Uri.parse(BASE_URL_FOR_IMAGES  + item.getImageUrl()));
        }

        //if item is playable include the mediauri information
        if (flags == MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) {
            S5Logger.i("item is playable", FlowTag.ANDROID_AUTO);
            // Only playable items carry a media URI. Browsable folders are opened by id, not
            // played.
            builder.setMediaUri(Uri.parse(item.getUrl()));
        }

        //preparing extras for passing group title
        if (extras != null){
            S5Logger.i("setting extras", FlowTag.ANDROID_AUTO);
            builder.setExtras(extras);
        }

        //add the item to queue list
        if (flags == MediaBrowserCompat.MediaItem.FLAG_PLAYABLE && mQueueItems != null) {
            S5Logger.i("adding show to queue", FlowTag.ANDROID_AUTO);
            // The queue id is the list size before adding, so ids run 0, 1, 2… and always equal
            // the item's index in mQueueItems. nextTrack, prevTrack and skipToQueueItem rely on
            // this and use a queue id directly as a list index. For example, a live item and two
            // last-played shows get ids 0, 1 and 2.
            mQueueItems.add(new MediaSessionCompat.QueueItem(builder.build(), mQueueItems.size()));
        } else {
            S5Logger.i("current show is live, not adding to queue", FlowTag.ANDROID_AUTO);
        }

        //return result
        return new MediaBrowserCompat.MediaItem(builder.build(), flags);

    }


    /**
     * Configure Playback Callbacks and other media session configuration for exoplayer player.
     */

    /**
     * Method to configure media session for android auto, setup callback and specify custom actions.
     * A Media session can be used to tell media controllers about the activity occurring in the player.
     *
     * Session facilitates the management of playback state and send commands to the player.
     * Playback state, metadata, and other state information is managed through sessions.
     *
     */
    private void configMediaSession() {
        // The application context is used so the session does not hold on to a shorter-lived
        // context.
        mMediaSession = new MediaSessionCompat(getApplicationContext(), MEDIA_SESSION_TAG);
        setSessionToken(mMediaSession.getSessionToken());

        //setup sessionactivity
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Android 12 and above require a mutability flag on PendingIntents. This one opens the
        // phone app when the session UI is tapped.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        mMediaSession.setSessionActivity(pi);

        //set active
        mMediaSession.setActive(true);

        //set default playback state to 0, 0
        setDefaultPlaybackState();
    }


    /**
     * Set playback state to default (none) to avoid media notification from showing when media service starts
     */
    private void setDefaultPlaybackState() {

        if(mMediaSession == null){
            S5Logger.i(" session is null... returning", FlowTag.ANDROID_AUTO);
            return;
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

        //set default file with 0,0 position
        stateBuilder.setState(PlaybackStateCompat.STATE_NONE, 0, 0, 0);
        // These actions are advertised before any playback, so the car can start play from a list,
        // the queue or a search.
        stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM |
                PlaybackStateCompat.ACTION_PREPARE |
                PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH);

        //setup callback
        mMediaSession.setCallback(new MediaSessionCallBack(Sport5BrowserService.this));

        //set the playbackstate and connect
        mMediaSession.setPlaybackState(stateBuilder.build());


    }


    /**
     * Method to set the playback state with current progress
     * It also sets available actions for the state
     *
     * Depending on the type of item playing (Live or not), the available actions are set.
     *
     * If current item is live, only play/pause and play from search will be available.
     * If current item is not live, skip, seek and queue item actions will also be available
     *
     * @param state - Playback state (Playing, pause, etc).
     */
    private void setPlaybackState(final int state) {

        S5Logger.i(" state : " + state, FlowTag.ANDROID_AUTO);
        // This returns silently until a show has been played, so the STATE_NONE calls in onDestroy
        // and onRadioServiceStop do nothing in that case.
        if(mMediaSession == null || mExoPlayer == null || mCurrentPlayingShow == null){
            S5Logger.i(" Sport5BrowserService.setPlaybackState() player or current playing show is null... returning", FlowTag.ANDROID_AUTO);
            return;
        }

        Bundle extras = new Bundle();
        // Passing the current media id lets the car UI mark the playing item in lists.
        extras.putString("androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID",
                mCurrentPlayingShow.getRadioItem().getGid());

        //build the playback state, and set current progress and available Actions
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

        //if current radioShow is not Live, set the extra information for queueitem
        if(!mCurrentPlayingShow.getRadioItem().getType().equals("live")) {
            S5Logger.i( "show is not live", FlowTag.ANDROID_AUTO);
            stateBuilder.setActiveQueueItemId(mActiveQueueItemId);
        }else{
            S5Logger.i( "show is live", FlowTag.ANDROID_AUTO);
        }

        // Position, speed 1 and the elapsedRealtime timestamp let controllers extrapolate progress
        // between updates.
        stateBuilder.setState(state, mExoPlayer.getContentPosition(), 1f, SystemClock.elapsedRealtime());


        //set available actions.
        //for live item don't show skip and seek
        if (mCurrentPlayingShow.getRadioItem().getType().equals("live")) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH);

        } else {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                    PlaybackStateCompat.ACTION_SEEK_TO |
                    PlaybackStateCompat.ACTION_PLAY_PAUSE |
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                    PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM);
        }

        //set the callbacks for mediasession
        mMediaSession.setCallback(new MediaSessionCallBack(Sport5BrowserService.this));
        //set the playback state
        mMediaSession.setPlaybackState(stateBuilder.build());

    }

    /**
     * Helper method to set the playback state for network error.
     * Sets the error state with a message for the user.
     */
    private void setPlaybackStateForNetworkError() {
        if(mExoPlayer == null || mMediaSession == null){
            S5Logger.i(" player or session is null... returning", FlowTag.ANDROID_AUTO);
            return;
        }


        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // Speed 0 freezes the shown position while in error.
        stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, mExoPlayer.getContentPosition(), 0f, SystemClock.elapsedRealtime())
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR , "אין גישה לרשת");
        mMediaSession.setPlaybackState(stateBuilder.build());

    }

    /**
     * Configure media session connector
     */

    private void configMediaSessionConnector(){
        // The connector needs both the session and the player, so configPlayer and
        // configMediaSession must run first in onCreate.
        if(mMediaSession == null || mExoPlayer == null){
            S5Logger.i("player or session is null... returning", FlowTag.ANDROID_AUTO);
            return;
        }

        //create media session connector and set player
        mConnector = new MediaSessionConnector(mMediaSession);
        mConnector.setPlayer(mExoPlayer);

        PlaybackPreparer playbackPreparer = new PlaybackPreparer(this, this);
        mConnector.setPlaybackPreparer(playbackPreparer);

    }

    /**
     * Method to configure exoplayer
     * Sets up the exo play listener which will send back playback events
     */
    private void configPlayer() {

        S5Logger.i(" Sport5BrowserService.configPlayer()", FlowTag.ANDROID_AUTO);

        //init the RadioManager class for playing audio stitches
        RadioManager.getInstance().initRadioPlayer(this, this);

        //get player
        mExoPlayer = RadioManager.getInstance().getPlayer();

        //add player listener
        mExoPlayer.addListener(mPlayerLister);

    }

    @Override
    public void onRadioServiceStop() {
        S5Logger.i(" Sport5BrowserService.onRadioServiceStop()", FlowTag.ANDROID_AUTO);
        setPlaybackState(PlaybackStateCompat.STATE_NONE);

    }

    @Override
    public void onPlayPauseClicked(int state) {

        // Only PAUSED and PLAYING are handled. The resume flag recorded here is what
        // onNetworkChanged restores after a reconnect.
        if (state == PlaybackStateCompat.STATE_PAUSED) {
            S5Logger.i( " STATE_PAUSED" ,FlowTag.ANDROID_AUTO);
            RadioManager.getInstance().setShouldResumePlayback(false);
            BroadcastReceiverUtils.localBroadcast(this, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "pause");
        } else if (state == PlaybackStateCompat.STATE_PLAYING) {
            S5Logger.i(" STATE_PLAYING", FlowTag.ANDROID_AUTO);
            RadioManager.getInstance().setShouldResumePlayback(true);
            BroadcastReceiverUtils.localBroadcast(this, BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION, "play");
        }

    }

    /**
     * If network is available then play the media item with id passed in the method (Item was selected by a user for playing),
     * else show error.
     *
     * @param id - String
     */
    @Override
    public void onPlayFromMediaId(String id) {
        S5Logger.i(" Sport5BrowserService.onPlayFromMediaId()", FlowTag.ANDROID_AUTO);
        playMediaItemWithId(id);
    }

    /***
     * Plays the media item with the given id on the main thread.
     * @param id - String
     */
    @Override
    public void onPrepareFromMediaId(String id) {

        // Posting to the main looper makes playback start on the main thread, whatever thread the
        // prepare request arrives on.
        new Handler(Looper.getMainLooper()).post( () -> {
            onPlayFromMediaId(id);
        });

    }

    /**
     * Search through the data for the queried item and play it. Falls back to the live item if nothing is found.
     *
     * @param query - String
     */
    @Override
    public void onPlayFromSearch(String query) {
        S5Logger.i(" Sport5BrowserService.onPlayFromSearch()", FlowTag.ANDROID_AUTO);
        RadioItem queryItem = AutoDataUtils.getInstance().getItemFromQuery(this, query);
        String itemIdToPlay = null;
        if(queryItem != null){
            S5Logger.i(" Sport5BrowserService.onPlayFromSearch() found queryItem", FlowTag.ANDROID_AUTO);
            RadioItem parent = null;
            boolean queueRebuilt = false;

            //if queryitem is video, set the parent of the item to parentItem (parent is stored in radioitem for item type video)
            if(queryItem.getType().equals("video")){
                parent = AutoDataUtils.getInstance().getRadioItem(queryItem.getParent());
            }else if(queryItem.getType().equals("folder")) {
                parent = queryItem;
            }

            //add all the child items to the list
            if(parent != null && !parent.getChildren().isEmpty()  && !parent.getGid().equals(getString(R.string.radio_shows_root_id)) && !parent.getGid().equals(getString(R.string.radio_podcast_root_id))){
                S5Logger.i(" Sport5BrowserService.onPlayFromSearch() found parent", FlowTag.ANDROID_AUTO);

                if(mQueueItems == null){
                    mQueueItems = new ArrayList<>();
                }
                // The queue is cleared only when a suitable parent is found. Otherwise the
                // previous queue is kept.
                mQueueItems.clear();
                queueRebuilt = true;
                Bundle extrasForGroupHeader = new Bundle();
                extrasForGroupHeader.putString(
                        "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", parent.getName());

                for(String s : parent.getChildren()){
                    RadioItem item = AutoDataUtils.getInstance().getRadioItem(s);
                    if(item != null){
                        // The returned item is discarded. The call is made only to append the
                        // child to mQueueItems.
                        createListItem(item , MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,extrasForGroupHeader);
                    }
                }
            }


            // A folder result plays its first queued child. If none was queued, playback falls
            // back to live below.
            if(queryItem.getType().equals("folder")){
                S5Logger.i(" Sport5BrowserService.onPlayFromSearch() query item is folder", FlowTag.ANDROID_AUTO);
                if(queueRebuilt && mQueueItems != null && mQueueItems.size() > 0) {
                    S5Logger.i(" Sport5BrowserService.onPlayFromSearch() setting itemIdToPlay to mQueueItems index 0", FlowTag.ANDROID_AUTO);
                    itemIdToPlay =  mQueueItems.get(0).getDescription().getMediaId();
                }
            }else{
                itemIdToPlay = queryItem.getGid();
            }
        }

        //play the media item
        S5Logger.i(" Sport5BrowserService.onPlayFromSearch() playing item from search", FlowTag.ANDROID_AUTO);
        // A query with no usable result plays the live item.
        playMediaItemWithId(itemIdToPlay == null ?  getString(R.string.auto_live_item_gid) : itemIdToPlay);
    }

    /**
     * Prepare playback from a search query by playing the search result.
     *
     * @param query - String
     */
    @Override
    public void onPrepareFromSearch(String query) {
        // Prepare starts playback immediately, rather than only preparing it.
        onPlayFromSearch(query);
    }

    /**
     * Play the next track, wrapping around to the first item at the end of the queue.
     */
    @Override
    public void nextTrack() {
        // With an empty queue there is nothing to move to, so the request is ignored.
        if (mQueueItems == null || mQueueItems.isEmpty()) {
            S5Logger.i( " queue items is null or empty... returning" ,FlowTag.ANDROID_AUTO);
            return;
        }
        RadioManager.getInstance().setShouldResumePlayback(true);
        // This wraps to the first item after the last one. For example, with 3 items: active 2
        // gives 0, and active 0 gives 1. The id is cast to an int index, which is valid because
        // queue ids equal positions.
        long itemIdToPlay = mActiveQueueItemId >= mQueueItems.size()-1 ? 0 : mActiveQueueItemId + 1;
        QueueItem nextItem = mQueueItems.get((int) itemIdToPlay);
        playMediaItemWithId(nextItem.getDescription().getMediaId());

    }

    /**
     * Play the previous track, wrapping around to the last item at the start of the queue.
     */

    @Override
    public void prevTrack() {

        if (mQueueItems == null || mQueueItems.isEmpty()) {
            S5Logger.i( "  queue items is null or empty... returning" ,FlowTag.ANDROID_AUTO);
            return;
        }
        if(mActiveQueueItemId < 0 || mActiveQueueItemId >= mQueueItems.size()){ // active queue item id is set to 0 if it was unspecified or out of range
            mActiveQueueItemId = 0;
        }

        RadioManager.getInstance().setShouldResumePlayback(true);
        // This wraps to the last item before the first one. For example, with 3 items: active 0
        // gives 2, and active 2 gives 1.
        long itemIdToPlay = mActiveQueueItemId == 0 ? mQueueItems.size()-1 : mActiveQueueItemId - 1;
        QueueItem nextItem = mQueueItems.get((int) itemIdToPlay);
        playMediaItemWithId(nextItem.getDescription().getMediaId());

    }

    /**
     * This method is called when current track has ended
     * This method will switch to next track or stop player depending on the Queue item size
     */
    private void endCurrentTrack() {
        // An empty queue stops playback. Otherwise the next item plays, and the last item wraps to
        // the first, so a queue loops.
        if (mQueueItems == null || mQueueItems.isEmpty()) {
            setPlaybackState(PlaybackStateCompat.STATE_NONE);

        } else {
            nextTrack();
        }

    }


    @Override
    public void skipToQueueItem(long queueId) {
        if(mQueueItems != null && mMediaSession != null){
            // The queue id is looked up in the session's queue, which is the list the car shows.
            List<QueueItem> queue = mMediaSession.getController().getQueue();
            if(queue != null){
                for(QueueItem item : queue){
                    if(item.getQueueId() == queueId){
                        playMediaItemWithId(item.getDescription().getMediaId());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Skip forward 30 seconds = Fast forward in exoplayer
     */

    @Override
    public void skip30() {
        if(mExoPlayer != null){
            // 30000 ms is 30 seconds forward.
            mExoPlayer.seekTo(
                    mExoPlayer.getContentPosition()
                            + 30000);
        }
    }

    /**
     * Skip back 15 seconds = Rewind in exoplayer
     */
    @Override
    public void prev15() {
        if(mExoPlayer != null) {
            // 15000 ms is 15 seconds back.
            mExoPlayer.seekTo(mExoPlayer.getContentPosition() - 15000);
        }
    }

    @Override
    public void onSeekTo(long l) {
        S5Logger.i("attempting to seek to position", FlowTag.ANDROID_AUTO);
        //playback is live dont seek
        if(mExoPlayer != null && mCurrentPlayingShow != null){
            // Live streams are not seekable, so seek requests are ignored while live plays.
            if(!mCurrentPlayingShow.getRadioItem().getType().equals("live")){
                S5Logger.i("seeking to position", FlowTag.ANDROID_AUTO);
                mExoPlayer.seekTo(l);
            }else{
                S5Logger.i("can not seek, current show is live", FlowTag.ANDROID_AUTO);
            }
        }
    }

    /**
     * Save the current playing show to the last played shows, unless it is live
     */
    private void addCurrentPlayingShowToLastPlayed(){

          // Live items are never stored in last played.
          if(mCurrentPlayingShow != null && !mCurrentPlayingShow.getRadioItem().getType().equals("live")){
                  AutoDataUtils.getInstance().addShowToLastPlayed(this, mCurrentPlayingShow.getRadioItem(), mCurrentPlayingShow.getPosition());
          }
    }

    /**
     * Play show with given Id
     * @param id - String
     */
    private void playMediaItemWithId(String id) {
        S5Logger.i( " Sport5BrowserService.playMediaItemWithId()", FlowTag.ANDROID_AUTO);

        //if there is no internet, show error message
        if(!NetworkUtils.getInstance().isNetworkAvailable()){
            S5Logger.i( " Sport5BrowserService.playMediaItemWithId()  No Network", FlowTag.ANDROID_AUTO);
            setPlaybackStateForNetworkError();
            return;
        }

        //update current playing show position.
        if(mCurrentPlayingShow != null && mExoPlayer != null){
            // The position must be taken before the save below and before loadShow, while the
            // player still holds the outgoing show.
            mCurrentPlayingShow.setPosition(mExoPlayer.getContentPosition());
        }
        // This first save runs before mCurrentPlayingShow is replaced, so it records the outgoing
        // show with the position just read above. Moving it below the lookup would save the new
        // show instead and lose the old position.
        addCurrentPlayingShowToLastPlayed();

        //fetch current radioshow from lastplayed list
        //if radioitem is null, then:
        //check if the radioitem is live item and add it to radio show and save radioitem to last played shows
        //fetch item from mediaItems and add it to radioshow

        //if current radioitem is not live, then start loading the show, and seek to the set seek position

        RadioShow radioShow = AutoDataUtils.getInstance().getShowFromLastPlayed(this, id);

        RadioItem radioItem = null;
        //try to get item from last played shows
        if(radioShow != null){
            S5Logger.i( " Sport5BrowserService.playMediaItemWithId() radioShow not null", FlowTag.ANDROID_AUTO);
            radioItem = radioShow.getRadioItem();
            // A show found in last played keeps its saved position, which the seek below restores.
            mCurrentPlayingShow = radioShow;
        }

        //fetch the radioshow from the media item
        if(radioItem == null ){
            S5Logger.i( " Sport5BrowserService.playMediaItemWithId() radioItem is null", FlowTag.ANDROID_AUTO);

            //fetch live item if it was selected by the user
            RadioItem item = null;
            if( id.equals(getString(R.string.auto_live_item_gid))){
                //fetch current live item
                item =  AutoDataUtils.getInstance().getCurrentLiveRadioItem();
                item.setUrl(AutoDataUtils.getInstance().getLiveUrl(this));
                item.setGid(id);
            }else {
                item = AutoDataUtils.getInstance().getRadioItem(id);
            }

            if(item != null){
                S5Logger.i( " Sport5BrowserService.playMediaItemWithId() radioItem not null", FlowTag.ANDROID_AUTO);
                if(mCurrentPlayingShow == null){
                    mCurrentPlayingShow = new RadioShow();
                }
                // The existing RadioShow instance is reused and its item and position overwritten.
                // The outgoing show was already saved above, so that save must stay before this
                // block.
                mCurrentPlayingShow.setRadioItem(item);
                mCurrentPlayingShow.setPosition(0);
            }else{
                S5Logger.i( " Sport5BrowserService.playMediaItemWithId() item not found... returning", FlowTag.ANDROID_AUTO);
                return;
            }



        }

        //save current show to the last played shows
        addCurrentPlayingShowToLastPlayed();


        //load the show, and update player and notify queue
        RadioManager.getInstance().loadShow(this, mCurrentPlayingShow.getRadioItem().getUrl(), mCurrentPlayingShow.getRadioItem().getName());

        //seek to the saved position if the show is not live
        if (!id.equals(getString(R.string.auto_live_item_gid)) && mExoPlayer != null) {
            mExoPlayer.seekTo(mCurrentPlayingShow.getPosition());
        }

        //set the active queue item id for using as an option in mediaplayback and controller
        if(mQueueItems != null) {
            // Every queue item is scanned and the last match wins. If the id is not in the current
            // queue, mActiveQueueItemId keeps its previous value.
            for (QueueItem item : mQueueItems) {
                String mediaId = item.getDescription().getMediaId();

                if (mediaId != null && mediaId.equals(id)) {
                    mActiveQueueItemId = item.getQueueId();
                }
            }
        }


        //set connector callback for playback
        setActionsForPlayback();

    }

    private void setActionsForPlayback() {
        if(mConnector == null || mCurrentPlayingShow == null){
            S5Logger.i( " Sport5BrowserService.setActionsForPlayback() connector or current playing show is null... returning", FlowTag.ANDROID_AUTO);
            return;
        }
        PlaybackPreparer playbackPreparer = new PlaybackPreparer(this, this);
        mConnector.setPlaybackPreparer(playbackPreparer);

        // The navigator is rebuilt on every play, so the live flag and active id it holds always
        // match the show just loaded.
        QueueNavigator qn = new QueueNavigator(mCurrentPlayingShow.getRadioItem().getType().equals("live") ,  mActiveQueueItemId);
        mConnector.setQueueNavigator(qn);
        if(mCurrentPlayingShow.getRadioItem().getType().equals("live")){
            // Calling this with no arguments clears the custom actions, so live items show no skip
            // buttons.
            mConnector.setCustomActionProviders();

        }else{
            CustomActionProvider prev15 = new CustomActionProvider("prev_15", "Prev 15", R.drawable.ic_icon_skip_15s_back, Sport5BrowserService.this);
            CustomActionProvider skip30 = new CustomActionProvider("skip_30", "Skip 30", R.drawable.ic_icon_skip_30s_fwd_new,Sport5BrowserService.this);
            mConnector.setCustomActionProviders(prev15, skip30);
        }
    }

    /**
     * Exo player listener used for receiving playback events
     */


    private final Player.Listener mPlayerLister = new Player.Listener() {

        @Override
        public void onPlayerError(@NotNull PlaybackException e) {
            S5Logger.e(e, FlowTag.ANDROID_AUTO);
            // Any player error is reported as an error state. This takes effect only once a show
            // exists.
            setPlaybackState(PlaybackStateCompat.STATE_ERROR);
        }

        @Override
        public void onPlaybackStateChanged(int state) {

            switch (state) {
                case Player.STATE_BUFFERING: {
                    S5Logger.i( " Sport5BrowserService.onPlaybackStateChanged() STATE_BUFFERING", FlowTag.ANDROID_AUTO);
                    setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
                    break;
                }
                case Player.STATE_READY: {
                    //when ready update metadata for current file
                    S5Logger.i( " Sport5BrowserService.onPlaybackStateChanged() STATE_READY", FlowTag.ANDROID_AUTO);
                    if (mMediaSession != null && mExoPlayer != null) {
                        MediaMetadataCompat meta = buildMetaData();

                        //only set metadata when it could be built
                        if (meta != null) {
                            mMediaSession.setMetadata(meta);
                        }
                        // Ready is reported as PLAYING or PAUSED depending on playWhenReady.
                        setPlaybackState(mExoPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
                        // The session is marked active again whenever playback is ready.
                        mMediaSession.setActive(true);
                }
                break;
                }
                case Player.STATE_ENDED: {
                    // track ended, play the next track or stop
                    S5Logger.i( " Sport5BrowserService.onPlaybackStateChanged() STATE_ENDED", FlowTag.ANDROID_AUTO);
                    // When a track ends, playback advances through the queue with wrap-around, or
                    // stops if the queue is empty.
                    endCurrentTrack();
                    break;
                }
                case Player.STATE_IDLE: {
                    S5Logger.i( " Sport5BrowserService.onPlaybackStateChanged() STATE_IDLE", FlowTag.ANDROID_AUTO);
                    // An idle player is reported to the car as an error.
                    setPlaybackState(PlaybackStateCompat.STATE_ERROR);
                    break;
                }
            }

        }

    };

    /**
     * update and build MediaMetadata for current playing item
     *
     * @return current updated mediametadatacompat.
     */

    private MediaMetadataCompat buildMetaData() {
        // Before any show has played, no metadata is built and the caller keeps the previous
        // metadata.
        if (mExoPlayer == null || mCurrentPlayingShow == null){
            S5Logger.i( " player or current playing show is null... returning" , FlowTag.ANDROID_AUTO);
            return null;
        }


        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, mCurrentPlayingShow.getRadioItem().getName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getString(R.string.auto_sport_5_artist_name))
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,  mCurrentPlayingShow.getRadioItem().getType().equals("live") ?   "android.resource://" + getPackageName() + "/drawable/back_radio_new"
                        : BASE_URL_FOR_IMAGES  + mCurrentPlayingShow.getRadioItem().getImageUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mCurrentPlayingShow.getRadioItem().getGid())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mCurrentPlayingShow.getRadioItem().getType().equals("live") ? -1 : mExoPlayer.getDuration())
                .build();

    }

    /**
     * if network is not available setplayback state to error
     */
    @Override
    public void onNetworkChanged(boolean status) {
        if(status){
            S5Logger.i( " Sport5BrowserService.onPrepareFromMediaId() status : CONNECTED" , FlowTag.ANDROID_AUTO);
            // Data is downloaded on the first connection only. Later reconnects resume playback
            // instead.
            if(!mDidDownloadRadioData){
                AutoDataUtils.getInstance().getRadioData(() -> {
                    S5Logger.i( " Sport5BrowserService.onPrepareFromMediaId() Downloading data", FlowTag.ANDROID_AUTO);
                    mDidDownloadRadioData = true;
                    notifyChildrenChanged(MEDIA_ROOT_ID);
                });

            }else{
                if(RadioManager.getInstance().getShouldResumePlayback()) {
                    BroadcastReceiverUtils.localBroadcast(this,BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION,"play");
                }
                // The state restored is the last one the user chose, as recorded by
                // onPlayPauseClicked and the track controls.
                setPlaybackState(RadioManager.getInstance().getShouldResumePlayback()  ?  PlaybackStateCompat.STATE_PLAYING :  PlaybackStateCompat.STATE_PAUSED);
            }

        }else{
            S5Logger.i( " Sport5BrowserService.onPrepareFromMediaId() Status : NOT_CONNECTED,  Setting error" , FlowTag.ANDROID_AUTO);
            BroadcastReceiverUtils.localBroadcast(this,BroadcastReceiverUtils.KEY_BROADCAST_PLAYER_ACTION,"pause");
            // Handler() binds to the calling thread's looper. The error state is applied 1000 ms
            // after the pause broadcast, replacing any state set in that time.
            new Handler().postDelayed(() -> {
                setPlaybackStateForNetworkError();
            }, 1000);

        }
    }

    /***
     *  Searches through all the apps items on the given query, and returns a list of results.
     *  The returned object is a list of MediaBrowserCompat.MediaItem from search results.
     *
     *
     * @param query - String
     * @param extras - Bundle
     * @param result = result of MediaBrowserCompat.MediaItem
     */
    @Override
    public void onSearch(String query, Bundle extras, Result<List<MediaBrowserCompat.MediaItem>> result) {
        S5Logger.i( " Sport5BrowserService.onSearch()", FlowTag.ANDROID_AUTO);
        // Search results replace the queue. Folders are browsable, and all other items are
        // playable and queued in result order.
        ArrayList<RadioItem> radioItems  = AutoDataUtils.getInstance().getItemsFromSearchQuery(this,query);

        if(mQueueItems == null){
            mQueueItems = new ArrayList<>();
        }
        mQueueItems.clear();

        //group title for the search results
        Bundle bundleForItem = new Bundle();
        bundleForItem.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", query);


        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        for(RadioItem item : radioItems){
           MediaBrowserCompat.MediaItem item1 = createListItem(item ,
                   item.getType().equals("folder") ? MediaBrowserCompat.MediaItem.FLAG_BROWSABLE : MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
                   null);
            mediaItems.add(item1);
        }


        result.sendResult(mediaItems);
    }

}
