/*
 * Lists the seven parameter keys of an element_click event; AnalyticsUtils.sendElementClickEvent
 * writes each caller argument under one of these keys.
 */
package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics element click params.
 */
public enum AnalyticsElementClickParams {
    CLICK_ELEMENT_PARAM_PURPOSE("purpose"),
    CLICK_ELEMENT_PARAM_POSITION("position"),
    CLICK_ELEMENT_PARAM_LEVEL_1("level1"),
    CLICK_ELEMENT_PARAM_LEVEL_2("level2"),
    CLICK_ELEMENT_PARAM_LINK_TEXT("link_text"),
    CLICK_ELEMENT_PARAM_ACTION("action"),
    CLICK_ELEMENT_PARAM_LINK_ID("link_id");

    private final String param;

    /**
     * @param parameter param string.
     */
    private AnalyticsElementClickParams(final String parameter) {
        param = parameter;
    }

    /**
     * The returned text is the Bundle key, so changing it changes what the analytics backend
     * receives.
     */
    @Override
    public String toString() {
        return param;
    }
}
