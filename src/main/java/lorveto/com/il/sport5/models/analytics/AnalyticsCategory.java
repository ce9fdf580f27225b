/*
 * Maps each analytics category to a string key. toString returns that key, so PLAYER_ABOVE_MAIN
 * gives "player_above_main".
 */
package lorveto.com.il.sport5.models.analytics;

public enum AnalyticsCategory {
    FEED("feed"),
    VIDEO("video"),
    APP("app"),
    HEADER("header"),
    PLAYER_ABOVE_MAIN("player_above_main"),
    MENU_SAVE("menu_save"),
    CATCH_UP_ARTICLE("catch_up_article"),
    CATCH_UP("catch_up");

    private final String category;

    AnalyticsCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return category;
    }
}
