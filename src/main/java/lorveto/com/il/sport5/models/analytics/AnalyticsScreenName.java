/*
 * Screen name keys. toString returns the key, so WEB_VIEW yields "web view" with a space.
 */
package lorveto.com.il.sport5.models.analytics;

public enum AnalyticsScreenName {
    SCREEN_VIEW_FEED("feed"),
    WEB_VIEW("web view");

    private final String screenName;

    AnalyticsScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String toString() {
        return screenName;
    }
}
