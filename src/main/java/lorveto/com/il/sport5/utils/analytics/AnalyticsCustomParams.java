/*
 * Names the three page keys that AnalyticsUtils attaches to both screen view and element click
 * bundles; toString() returns the key text itself.
 */
package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics custom parameters.
 */
public enum  AnalyticsCustomParams {

    SCREEN_VIEW_PAGE_CATEGORY("page_category"),
    SCREEN_VIEW_PAGE_SUB_CATEGORY("page_sub_category"),
    SCREEN_VIEW_PAGE_TYPE("page_type");


    private final String param;

    /**
     * @param parameter param string.
     */
    private AnalyticsCustomParams(final String parameter) {
        param = parameter;
    }

    @Override
    public String toString() {
        return param;
    }
}
