/*
 * Maps each analytics action to a lower-case key. toString returns that key rather than the
 * constant name, so WRITE gives "write_error" and PLAYER_LOADING gives "video_loading".
 */
package lorveto.com.il.sport5.models.analytics;

public enum AnalyticsAction {
    SHARE("share"),
    PLAY_VIDEO("play_video"),
    OPEN_APP("open_app"),
    CLICK_MENU("click_menu"),
    CLICK_PLAYER_SOUND_BUTTON("player_sound_button"),
    PLAYER_LOADING("video_loading"),
    WRITE("write_error"),
    READ("read_error"),
    OPEN_CATCH_UP_ARTICLE("open_catch_up_article"),
    OPEN_CATCH_UP_PAGE("open_catch_up_page");

    private String action;

    AnalyticsAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }
}
