package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics screen view params.
 */
public enum AnalyticsScreenViewParams {
    SCREEN_VIEW_SCREEN_NAME("screen_name"),
    SCREEN_VIEW_SCREEN_CLASS("screen_class");


    private final String param;

    /**
     * @param parameter param string.
     */
    private AnalyticsScreenViewParams(final String parameter) {
        param = parameter;
    }

    /**
     * Returns the Bundle key that sendScreenViewEvent uses for the screen name and class.
     */
    @Override
    public String toString() {
        return param;
    }
}
