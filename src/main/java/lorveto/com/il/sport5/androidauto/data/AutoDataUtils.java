/*
 * Downloads a radio catalogue as JSON over HTTP with Volley, parses it with Gson into one
 * in-memory RadioData, and answers Android Auto lookups from it: the live item for the current
 * time, items by gid, name searches and English or Hebrew voice-command keywords. It also keeps a
 * list of up to ten last-played shows, with their positions, as JSON in shared preferences.
 * initialize must run before getRadioData, addShowToLastPlayed or getLastPlayedShows, since the
 * Gson, URL and request queue are null until then. Until a download succeeds mRadioData is null,
 * and lookups fall back to a default live item, null or an empty list.
 */
package lorveto.com.il.sport5.androidauto.data;

import android.content.Context;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.androidauto.models.NewRecommended;
import lorveto.com.il.sport5.androidauto.models.RadioData;
import lorveto.com.il.sport5.androidauto.models.RadioItem;
import lorveto.com.il.sport5.androidauto.models.custom.RadioShow;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Process-wide singleton whose catalogue state is shared by every caller of getInstance.
 */
public class AutoDataUtils {

    /**
     * Values stored in RadioItem type; only the live value is assigned in this class, when
     * building or returning a live item.
     */
    public static final String RADIO_ITEM_TYPE_LIVE = "live";
    public static final String RADIO_ITEM_TYPE_FOLDER = "folder";
    public static final String RADIO_ITEM_TYPE_VIDEO = "video";

    /**
     * Hebrew keywords are matched with contains on the lowercased query; lowercasing leaves Hebrew
     * text unchanged, so these match as written.
     */
    public static final String VOICE_COMMAND_HE_LIVE = "שידור ישיר";
    public static final String VOICE_COMMAND_HE_LAST_PLAYED_SHOWS = "תכניות אחרונות";
    public static final String VOICE_COMMAND_HE_PODCAST = "פודקאסטים";
    public static final String VOICE_COMMAND_HE_RECOMMENDED = "מומלצים";
    public static final String VOICE_COMMAND_HE_SHOWS = "תכניות";

    /**
     * English keywords are lowercase so that contains on a lowercased query makes matching
     * case-insensitive.
     */
    public static final String VOICE_COMMAND_EN_LIVE = "live";
    public static final String VOICE_COMMAND_EN_LAST_PLAYED_SHOWS = "last played";
    public static final String VOICE_COMMAND_EN_PODCAST = "podcast";
    public static final String VOICE_COMMAND_EN_RECOMMENDED = "recommended"; //   "מומלצים"
    public static final String VOICE_COMMAND_EN_SHOWS = "shows"; //    "תכניות"

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static AutoDataUtils mInstance;
    private Gson mGson;
    private String jsonUrl;

    /**
     * Replaced on every successful download; null until the first one.
     */
    private RadioData mRadioData;

    private RequestQueue mRequestQueue;

    /**
     * Called only after a response parses into RadioData, never on a network or parse error.
     */
    public interface RadioDataListener {
        void dataDidDownload();
    }

    /**
     * Synchronized so that two first calls cannot create two instances; it does not call
     * initialize.
     */
    public static synchronized AutoDataUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AutoDataUtils();
        }
        return mInstance;
    }

    /**
     * Checks keywords in a fixed order (live, last played, podcast, recommended, shows) and
     * returns one item from the first group that matches, so "last played shows" takes the
     * last-played branch although it also contains "shows". Returns null when the matched group
     * has nothing to offer.
     */
    private RadioItem getVoiceCommandSupportedItem(Context context, String query) {
        S5Logger.i(" AutoDataUtils.getEnglishSupportedItem()", FlowTag.ANDROID_AUTO);
        if (query.toLowerCase().contains(VOICE_COMMAND_EN_LIVE) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_LIVE)) {
            S5Logger.i(" AutoDataUtils.getEnglishSupportedItem() VOICE_COMMAND_LIVE", FlowTag.ANDROID_AUTO);
            return getCurrentLiveRadioItem();
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_LAST_PLAYED_SHOWS) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_LAST_PLAYED_SHOWS)) {
            S5Logger.i(" AutoDataUtils.getEnglishSupportedItem() VOICE_COMMAND_LAST_PLAYED_SHOWS", FlowTag.ANDROID_AUTO);
            ArrayList<RadioShow> lastPlayedShows = getLastPlayedShows(context);
            // Index 0 is the most recently played show, because getLastPlayedShows reverses the
            // stored order.
            if (!lastPlayedShows.isEmpty()) {
                return lastPlayedShows.get(0).getRadioItem();
            }
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_PODCAST) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_PODCAST)) {
            S5Logger.i(" AutoDataUtils.getEnglishSupportedItem() VOICE_COMMAND_PODCAST", FlowTag.ANDROID_AUTO);
            // The resource string holds the gid of the podcast root folder, whose first child gid
            // is resolved to an item.
            RadioItem item = getRadioItem(context.getString(R.string.radio_podcast_root_id));
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                return getRadioItem(item.getChildren().get(0));
            }
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_RECOMMENDED) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_RECOMMENDED)) {
            S5Logger.i(" AutoDataUtils.getEnglishSupportedItem() VOICE_COMMAND_RECOMMENDED", FlowTag.ANDROID_AUTO);
            NewRecommended item = getRecommended();
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                return getRadioItem(item.getChildren().get(0));
            }
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_SHOWS) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_SHOWS)) {
            S5Logger.i(" AutoDataUtils.getEnglishSupportedItem() VOICE_COMMAND_SHOWS", FlowTag.ANDROID_AUTO);
            RadioItem item = getRadioItem(context.getString(R.string.radio_shows_root_id));
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                return getRadioItem(item.getChildren().get(0));
            }
        }
        S5Logger.i(" AutoDataUtils.getEnglishSupportedItem() returning null", FlowTag.ANDROID_AUTO);
        return null;
    }

    /**
     * Uses the same keywords as the branches of getVoiceCommandSupportedList, so true means that
     * method will take one of its branches.
     */
    private boolean isQuerySupportedVoiceCommand(String query) {
        boolean result = false;
        query = query.toLowerCase();
        if (query.contains(VOICE_COMMAND_EN_LIVE) ||
                query.contains(VOICE_COMMAND_HE_LIVE) ||
                query.contains(VOICE_COMMAND_EN_LAST_PLAYED_SHOWS) ||
                query.contains(VOICE_COMMAND_HE_LAST_PLAYED_SHOWS) ||
                query.contains(VOICE_COMMAND_EN_PODCAST) ||
                query.contains(VOICE_COMMAND_HE_PODCAST) ||
                query.contains(VOICE_COMMAND_EN_RECOMMENDED) ||
                query.contains(VOICE_COMMAND_HE_RECOMMENDED) ||
                query.contains(VOICE_COMMAND_EN_SHOWS) ||
                query.contains(VOICE_COMMAND_HE_SHOWS)) {
            result = true;
        }
        S5Logger.i(" isQuerySupportedVoiceCommand : " + result, FlowTag.ANDROID_AUTO);
        return result;
    }

    /**
     * Keeps the stored list oldest first. A show whose gid is already present is removed and
     * re-added at the end with the new position; otherwise, with ten or more stored, index 0 is
     * dropped before appending. Example: ten stored plus a new gid gives nine after removal, then
     * ten again.
     */
    public void addShowToLastPlayed(Context context, RadioItem radioItem, long position) {
        S5Logger.i(" AutoDataUtils.saveShowToLastPlayed()", FlowTag.ANDROID_AUTO);
        try {
            String lastPlayedShowsString = SharedPrefsUtils.getLastPlayedShows(context);
            java.lang.reflect.Type type = new TypeToken<ArrayList<RadioShow>>() {
            }.getType();
            ArrayList<RadioShow> list = mGson.fromJson(lastPlayedShowsString, type);
            if (list == null) list = new ArrayList<>();
            for (RadioShow item : list) {
                if (item.getRadioItem().getGid().equals(radioItem.getGid())) {
                    RadioShow newShow = new RadioShow();
                    newShow.setRadioItem(radioItem);
                    newShow.setPosition(position);
                    // The list is changed inside the for-each loop, and the return straight after
                    // stops iteration before a ConcurrentModificationException can be thrown.
                    list.remove(item);
                    list.add(newShow);
                    SharedPrefsUtils.setLastPlayedShows(context, mGson.toJson(list));
                    return;
                }
            }

            if (list.size() >= 10) {
                list.remove(0);
            }

            RadioShow newShow = new RadioShow();
            newShow.setRadioItem(radioItem);
            newShow.setPosition(position);
            list.add(newShow);
            SharedPrefsUtils.setLastPlayedShows(context, mGson.toJson(list));
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.ANDROID_AUTO);
        }
    }

    /**
     * Builds a fallback live item with the Hebrew live name and no URL, returned when there is no
     * catalogue or no slot covers the current time.
     */
    public RadioItem getCurrentLiveRadioItem() {
        RadioItem returned = new RadioItem();
        returned.setType(RADIO_ITEM_TYPE_LIVE);
        returned.setName("שידור ישיר");
        if (mRadioData == null) {
            S5Logger.i(" returning default live item", FlowTag.ANDROID_AUTO);
            return returned;
        }

        //get time of now

        long now = System.currentTimeMillis();

        for (RadioItem radioItem : mRadioData.getLive()) {
            // Both bounds are strict: with start 1000 and end 2000, now 1500 selects the item,
            // while now 1000 or 2000 does not.
            if (radioItem.getStartTimestamp() < now && radioItem.getEndTimestamp() > now) {
                S5Logger.i(" returning live item", FlowTag.ANDROID_AUTO);
                // This changes the cached item inside mRadioData itself, so it keeps the live type
                // and the catalogue live URL afterwards.
                radioItem.setType(RADIO_ITEM_TYPE_LIVE);
                radioItem.setUrl(mRadioData.getLiveurl());
                return radioItem;
            }
        }

        S5Logger.i(" could not find live item", FlowTag.ANDROID_AUTO);
        return returned;
    }

    /**
     * Returns null without a catalogue and the current live item for an empty query. Otherwise
     * returns the first item whose name contains the query ignoring case, where the map's
     * iteration order decides among several matches, and finally tries the voice-command keywords.
     */
    public RadioItem getItemFromQuery(Context context, String query) {
        S5Logger.i(" AutoDataUtils.getItemFromQuery()", FlowTag.ANDROID_AUTO);
        if (mRadioData == null) return null;

        if (query.isEmpty()) return getCurrentLiveRadioItem();

        for (RadioItem item : mRadioData.getData().values()) {
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                S5Logger.i(" AutoDataUtils.getItemFromQuery() returning queryItem", FlowTag.ANDROID_AUTO);
                return item;
            }
        }

        S5Logger.i(" AutoDataUtils.getItemFromQuery() returning null", FlowTag.ANDROID_AUTO);
        return getVoiceCommandSupportedItem(context, query);
    }

    public ArrayList<RadioItem> getItemsFromSearchQuery(Context context, String query) {
        S5Logger.i(" AutoDataUtils.getItemsFromSearchQuery()", FlowTag.ANDROID_AUTO);
        ArrayList<RadioItem> result = new ArrayList<>();

        // The keyword check comes before the catalogue null check, so live and last-played results
        // still come back before any download completes.
        if (isQuerySupportedVoiceCommand(query)) {
            result = getVoiceCommandSupportedList(context, query);
            return result;
        }

        // Without a catalogue a non-keyword search yields an empty list.
        if (mRadioData == null) return result;

        for (RadioItem item : mRadioData.getData().values()) {
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                result.add(item);
            }
        }
        S5Logger.i(" AutoDataUtils.getItemsFromSearchQuery() returning search results", FlowTag.ANDROID_AUTO);
        return result;
    }

    /**
     * Returns shows newest first. When nothing is stored, Gson yields null and reverse throws; the
     * exception is caught and an empty list is returned.
     */
    public ArrayList<RadioShow> getLastPlayedShows(Context context) {
        S5Logger.i(" AutoDataUtils.getLastPlayedShows()", FlowTag.ANDROID_AUTO);
        try {
            String lastPlayedShowsString = SharedPrefsUtils.getLastPlayedShows(context);
            java.lang.reflect.Type type = new TypeToken<ArrayList<RadioShow>>() {
            }.getType();
            ArrayList<RadioShow> list = mGson.fromJson(lastPlayedShowsString, type);
            Collections.reverse(list);
            return list;
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.ANDROID_AUTO);
        }
        return new ArrayList<>();
    }

    /**
     * Falls back to the stream URL bundled as a resource until a catalogue has been downloaded.
     */
    public String getLiveUrl(Context context) {
        if(mRadioData != null) {
            return mRadioData.getLiveurl();
        }
        return context.getString(R.string.live_stream_url);
    }

    /**
     * Issues an asynchronous GET to the URL set in initialize; the listener runs only when parsing
     * succeeds, and errors are only logged.
     */
    public void getRadioData(RadioDataListener dataListener) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, jsonUrl, null,
                response -> {
                    try {
                        mRadioData = mGson.fromJson(String.valueOf(response), RadioData.class);
                        dataListener.dataDidDownload();
                    } catch (JsonSyntaxException e) {
                        S5Logger.e(e, FlowTag.ANDROID_AUTO);
                    }
                },
                (VolleyError error) -> S5Logger.e(error, FlowTag.ANDROID_AUTO));
        // Caching is off so each call fetches the current catalogue.
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    /**
     * Null both when no catalogue is loaded and when the gid is unknown.
     */
    public RadioItem getRadioItem(String gid) {
        if (mRadioData != null) {
            return mRadioData.getData().get(gid);
        } else {
            return null;
        }
    }

    /**
     * Returns an empty NewRecommended rather than null when no catalogue is loaded.
     */
    public NewRecommended getRecommended() {
        if (mRadioData != null) {
            return mRadioData.getNewRecommended();
        } else {
            return new NewRecommended();
        }
    }

    /**
     * Searches newest first, so the most recent entry for the gid is returned, or null if there is
     * none.
     */
    public RadioShow getShowFromLastPlayed(Context context, String gid) {
        ArrayList<RadioShow> list = getLastPlayedShows(context);
        for (RadioShow show : list) {
            if (show.getRadioItem().getGid().equals(gid)) {
                return show;
            }
        }
        return null;
    }

    /**
     * List form of getVoiceCommandSupportedItem with the same keyword order. Folder-based branches
     * resolve every child gid and skip those missing from the catalogue; a query matching no
     * keyword returns an empty list.
     */
    public ArrayList<RadioItem> getVoiceCommandSupportedList(Context context, String query) {
        ArrayList<RadioItem> result = new ArrayList<>();
        if (query.toLowerCase().contains(VOICE_COMMAND_EN_LIVE) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_LIVE)) {
            S5Logger.i(" AutoDataUtils.getVoiceCommandSupportedList() VOICE_COMMAND_LIVE", FlowTag.ANDROID_AUTO);
            result.add(getCurrentLiveRadioItem());
            return result;
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_LAST_PLAYED_SHOWS) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_LAST_PLAYED_SHOWS)) {
            S5Logger.i(" AutoDataUtils.getVoiceCommandSupportedList() VOICE_COMMAND_LAST_PLAYED_SHOWS", FlowTag.ANDROID_AUTO);
            for (RadioShow show : getLastPlayedShows(context)) {
                result.add(show.getRadioItem());
            }
            return result;
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_PODCAST) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_PODCAST)) {
            S5Logger.i(" AutoDataUtils.getVoiceCommandSupportedList() VOICE_COMMAND_PODCAST", FlowTag.ANDROID_AUTO);
            RadioItem item = getRadioItem(context.getString(R.string.radio_podcast_root_id));
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                for (String gid : item.getChildren()) {
                    RadioItem radioItem = getRadioItem(gid);
                    if (radioItem != null) {
                        result.add(radioItem);
                    }
                }
            }
            return result;
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_RECOMMENDED) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_RECOMMENDED)) {
            S5Logger.i(" AutoDataUtils.getVoiceCommandSupportedList() VOICE_COMMAND_RECOMMENDED", FlowTag.ANDROID_AUTO);
            NewRecommended item = getRecommended();
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                for (String gid : item.getChildren()) {
                    RadioItem radioItem = getRadioItem(gid);
                    if (radioItem != null) {
                        result.add(radioItem);
                    }
                }
            }
            return result;
        } else if (query.toLowerCase().contains(VOICE_COMMAND_EN_SHOWS) ||
                query.toLowerCase().contains(VOICE_COMMAND_HE_SHOWS)) {
            S5Logger.i(" AutoDataUtils.getVoiceCommandSupportedList() VOICE_COMMAND_SHOWS", FlowTag.ANDROID_AUTO);
            RadioItem item = getRadioItem(context.getString(R.string.radio_shows_root_id));
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                for (String gid : item.getChildren()) {
                    RadioItem radioItem = getRadioItem(gid);
                    if (radioItem != null) {
                        result.add(radioItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Must run before any download or last-played access, since those use the URL, Gson and
     * request queue set here.
     */
    public void initialize(Context context) {
        jsonUrl = context.getString(R.string.androidAutoUrl);
        mGson = new Gson();
        mRequestQueue = Volley.newRequestQueue(context);
    }
}
