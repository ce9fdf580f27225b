/*
 * Holds fixed texts for element_click arguments such as purpose, position and action; toString()
 * returns the text exactly as it is sent, some of it in Hebrew.
 */
package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics element click values.
 */
public enum AnalyticsElementClickValues {
    CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION("navigation"),
    CLICK_ELEMENT_VALUE_POSITION_TOP("main menu - top"),
    CLICK_ELEMENT_VALUE_POSITION_BOTTOM("main menu - bottom"),
    CLICK_ELEMENT_VALUE_ACTION_OPEN_SUB_MENU("open sub-menu"),
    CLICK_ELEMENT_VALUE_ACTION_NAVIGATE("navigate"),

    /**
     * Yields the same text as CLICK_ELEMENT_VALUE_HEADER_BACK, so a logged event carries "back"
     * for either constant and the two cannot be told apart by value.
     */
    CLICK_ELEMENT_VALUE_ACTION_BACK("back"),
    CLICK_ELEMENT_VALUE_ACTION_CLOSE("close"),
    CLICK_ELEMENT_VALUE_ACTION_TURN_OFF_PUSHES("קבלת עדכונים - כיבוי"),
    CLICK_ELEMENT_VALUE_ACTION_TURN_ON_PUSHES("קבלת עדכונים - הפעלה"),
    CLICK_ELEMENT_VALUE_X("X"),
    CLICK_ELEMENT_VALUE_LOGIN("התחברות"),
    CLICK_ELEMENT_VALUE_PROFILE("פרופיל"),

    CLICK_ELEMENT_VALUE_HEADER_BACK("back"),
    CLICK_ELEMENT_VALUE_HEADER_SHARE("share"),
    CLICK_ELEMENT_VALUE_HEADER_LOGO("logo"),
    CLICK_ELEMENT_VALUE_HEADER_COMMENTS("תגובות"),
    CLICK_ELEMENT_VALUE_HEADER_WINNER("winner"),
    CLICK_ELEMENT_VALUE_HEADER_BOARD("לוח שידורים"),
    CLICK_ELEMENT_VALUE_HEADER_5RADIO("5radio"),
    CLICK_ELEMENT_VALUE_HEADER_PODCAST("פודקאסטים"),

    CLICK_ELEMENT_VALUE_SETTINGS("הגדרות"),
    CLICK_ELEMENT_VALUE_MORE("עוד");

    private final String value;

    /**
     * @param argValue value string.
     */
    private AnalyticsElementClickValues(final String argValue) {
        value = argValue;
    }

    /**
     * Callers must use toString() rather than name(), since name() gives the constant identifier,
     * not the tracked text.
     */
    @Override
    public String toString() {
        return value;
    }
}
