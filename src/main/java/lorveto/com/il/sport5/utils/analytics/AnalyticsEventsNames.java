package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics custom events names.
 */
public enum AnalyticsEventsNames {
    /**
     * sendEventFromJson always logs SCREEN_VIEW, whatever event_name its JSON carries.
     */
    EVENT_NAME_SCREEN_VIEW("screen_view"),
    EVENT_NAME_ELEMENT_CLICK("element_click");

    private final String eventName;

    /**
     * @param event event string.
     */
    private AnalyticsEventsNames(final String event) {
        eventName = event;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
