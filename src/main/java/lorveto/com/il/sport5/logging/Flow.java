/*
 * Carries the FlowTag categories that one log call belongs to; Sport5AppLogger appends each tag,
 * in order, after its base tag.
 */
package lorveto.com.il.sport5.logging;

import java.util.Arrays;
import java.util.List;

public class Flow {
    public enum FlowTag {
        STICKY_HEADER_CRASH, APP_START_UP, DEEP_LINK_NAVIGATION, REQUEST_ADS, TBL_CLASSIC, APP_NAVIGATION, NEWSFLASH, VIDEO_PLAYER, IMAGE_VIEWER, APP_SHARE_EXT, MAIN_FEED, SECTION_FEED, BILLING_FLOW, INFO_JSON_CONFIG, LOCAL_MENU_FILE, CATCH_UP, DESTROY_WEB_VIEWS, RESTART_SPLASH, SPORT5_RADIO, NON_SDK_INTERFACE_USAGE, RADIO_EMBED_NATIVE_PLAYER, VAST_ADS, SPORT5_WIDGETS, PUSHWOOSH_NOTIFICATIONS, IMAGE_LOADER, DRAWER_WEB_MENU, NATIVE_TICKER, NATIVE_CAROUSEL, FEED_PLAYER, ANDROID_AUTO, SPLASH_ADVERTISEMENT_TIMEOUT, NATIVE_MENU, NETWORKING, URL_HISTORY, FIREBASE_ANALYTIC, WEB_VIEW_FILE_CHOOSER, MOBIZ, BOTTOM_NAVIGATION, AUDIO_FOCUS, ARTICLE_BIG, ARTICLE_SMALL, FEED_RELOAD, FLEXIBLE_ADAPTER
    }

    /**
     * Fixed-size list backed by the varargs array; package-private so the logger in this package
     * can read it.
     */
    List<FlowTag> tags;

    /**
     * Calling with no tags yields an empty list, so the log tag is only the base name.
     */
    public Flow(FlowTag... tags) {
        this.tags = Arrays.asList(tags);
    }
}
