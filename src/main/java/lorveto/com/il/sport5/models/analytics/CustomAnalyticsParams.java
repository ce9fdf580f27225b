/*
 * Parameter keys whose toString returns the key. The keys mix styles: PAGE_CATEGORY gives
 * "pageCategory" while SCREEN_NAME gives "screen_name".
 */
package lorveto.com.il.sport5.models.analytics;

public enum CustomAnalyticsParams {

    SCREEN_NAME("screen_name"),
    SCREEN_CLASS("screen_class"),
    PAGE_CATEGORY("pageCategory"),
    PAGE_SUB_CATEGORY("pageSubCategory"),
    PAGE_CONTENT_TYPE("pageContentType"),
    NATIVE("native");

    private String param;

    CustomAnalyticsParams(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return param;
    }
}
