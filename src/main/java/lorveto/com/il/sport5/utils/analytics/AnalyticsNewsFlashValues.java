/*
 * Holds the string values for news-flash analytics events, grouped into actions, labels and a
 * general fallback; toString returns the string, so NEWS_FLASH_ACTION_CLICK_ON_HEADER prints as
 * "clickOnHeader".
 */
package lorveto.com.il.sport5.utils.analytics;

public enum AnalyticsNewsFlashValues {
    //*** Actions ***//
    NEWS_FLASH_ACTION_PAGE_VIEW("pageView"),
    NEWS_FLASH_ACTION_CLICK_ON_HEADER("clickOnHeader"),
    NEWS_FLASH_ACTION_CLICK_ON_BUTTON("clickOnButton"),
    NEWS_FLASH_ACTION_CLICK_ON_MESSAGE("clickOnMessage"),
    //*** Labels ***//
    NEWS_FLASH_LABEL_VIEW("view"),
    NEWS_FLASH_LABEL_HEADER("header"),
    NEWS_FLASH_LABEL_BUTTON("button"),
    NEWS_FLASH_LABEL_ITEM("item"),
    //*** General ***//
    NEWS_FLASH_NA("N/A");

    // priv
    private final String value;

    // constructor
    AnalyticsNewsFlashValues(String value) {
        this.value = value;
    }

    // to string
    @Override
    public String toString() {
        return this.value;
    }
}
