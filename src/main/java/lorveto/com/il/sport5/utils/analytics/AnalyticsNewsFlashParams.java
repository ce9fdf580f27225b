/*
 * Maps each news-flash analytics parameter to the key string sent with the event; toString returns
 * that key, so NEWS_FLASH_PARAMS_MESSAGE prints as "flash_message".
 */
package lorveto.com.il.sport5.utils.analytics;

public enum AnalyticsNewsFlashParams {
    NEWS_FLASH_PARAMS_ACTION("action"),
    NEWS_FLASH_PARAMS_LABEL("label"),
    NEWS_FLASH_PARAMS_AUTHOR("author"),
    NEWS_FLASH_PARAMS_MESSAGE("flash_message");

    // priv
    private final String param;
    // constructor
    AnalyticsNewsFlashParams(String param) {
        this.param = param;
    }

    // to string
    @Override
    public String toString() {
        return this.param;
    }
}
