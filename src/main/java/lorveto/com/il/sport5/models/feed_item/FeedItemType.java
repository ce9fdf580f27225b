/*
 * Kinds of feed entries, each paired with the string that names that kind in the feed data. The
 * two banner kinds share "banner" and differ by a second type string, "url" or "xml"; constants
 * built with one argument leave type null.
 */
package lorveto.com.il.sport5.models.feed_item;

public enum FeedItemType {
    BIG_ARTICLE("ARTICLE - big"), SMALL_ARTICLE("ARTICLE"), WEBVIEW("web"), SECTION("sectionTitle"), URL_BANNER("banner", "url"), XML_BANNER("banner", "xml"), TABOOLA("taboola"), PLAYER("playerItem"), CAROUSEL("NativeCarousel"), CAROUSEL_ITEM("carouselItem"), TICKER("NATIVTICKERRESULT"), CATCH_UP_ARTICLE("catchUpArticle"), TABOOLA_FEED("taboolaFeed"), WRITERS_CHAT("NewsFlasher");

    private String type;
    private String itemType;

    FeedItemType(String itemType) {
        this.itemType = itemType;
    }

    FeedItemType(String itemType, String type) {
        this.itemType = itemType;
        this.type = type;
    }


    public String getItemType() {
        return itemType;
    }

    public String getType() {
        return type;
    }
}
