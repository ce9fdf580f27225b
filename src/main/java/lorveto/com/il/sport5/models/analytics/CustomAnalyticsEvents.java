/*
 * Event name keys. toString returns the key, so SCREEN_VIEW gives "custom_screen_view".
 */
package lorveto.com.il.sport5.models.analytics;

public enum CustomAnalyticsEvents {
    SCREEN_VIEW("custom_screen_view"),
    CLICK_ELEMENT("click_element");

    private String eventName;

    CustomAnalyticsEvents(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
