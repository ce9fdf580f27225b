/*
 * Holds screen_name, screen_class and page custom-parameter texts, grouped per screen: a readable
 * screen name, a lower-case class such as "home" or "news_room/image", and one or two Hebrew page
 * texts; toString() returns the text as logged.
 */
package lorveto.com.il.sport5.utils.analytics;

/**
 * Firebase analytics screen view values.
 */
public enum AnalyticsScreenViewValues {

    SCREEN_VIEW_HOME_SCREEN_NAME_VALUE("Home - Sport5"),
    SCREEN_VIEW_HOME_SCREEN_CLASS_VALUE("home"),
    SCREEN_VIEW_HOME_CUSTOM_PARAMS_VALUE("עמוד הבית"),


    /**
     * The two prefix values end in " - " and "/", so they only form a complete screen name or
     * class once text is appended after the separator.
     */
    SCREEN_VIEW_SECTION_NAME_PREFIX_VALUE("Category - "),
    SCREEN_VIEW_SECTION_CLASS_PREFIX_VALUE("category/"),
    /**
     * Section is one of only two groups here with two custom texts: a sub-category and a page
     * type. Most other groups have a single one.
     */
    SCREEN_VIEW_SECTION_SUB_CATEGORY_VALUE("ראשי"),
    SCREEN_VIEW_SECTION_PAGE_TYPE_VALUE("עמוד קטגוריה"),


    SCREEN_VIEW_SPLASH_SCREEN_NAME_VALUE("Splash"),
    SCREEN_VIEW_SPLASH_SCREEN_CLASS_VALUE("splash"),
    /**
     * Splash is the other group with two custom texts, a page category and a sub-category, instead
     * of the single value most groups use.
     */
    SCREEN_VIEW_SPLASH_CUSTOM_PARAMS_PAGE_CATEGORY_VALUE("ספלאש"),
    SCREEN_VIEW_SPLASH_CUSTOM_PARAMS_CONTENT_TYPE_SUB_CATEGORY_VALUE("עמוד ספלאש"),


    SCREEN_VIEW_INTERSTITIAL_SCREEN_NAME_VALUE("Interstitial Ad"),
    SCREEN_VIEW_INTERSTITIAL_SCREEN_CLASS_VALUE("interstitial_ad"),
    SCREEN_VIEW_INTERSTITIAL_CUSTOM_PARAMS_VALUE("עמוד פרסומת"),

    SCREEN_VIEW_NEWSFLASH_SCREEN_NAME_VALUE("News Room"),
    SCREEN_VIEW_NEWSFLASH_SCREEN_CLASS_VALUE("news_room"),
    SCREEN_VIEW_NEWSFLASH_CUSTOM_PARAMS_VALUE("עמוד חדר חדשות"),

    SCREEN_VIEW_IMAGE_VIEWER_SCREEN_NAME_VALUE("News Room - Image"),
    SCREEN_VIEW_IMAGE_VIEWER_SCREEN_CLASS_VALUE("news_room/image"),
    SCREEN_VIEW_IMAGE_VIEWER_CUSTOM_PARAMS_VALUE("עמוד תמונה"),

    SCREEN_VIEW_NATIVE_MENU_SCREEN_NAME_VALUE("Menu"),
    SCREEN_VIEW_NATIVE_MENU_SCREEN_CLASS_VALUE("menu"),
    SCREEN_VIEW_NATIVE_MENU_CUSTOM_PARAMS_VALUE("עמוד תפריט"),

    /**
     * Like the section group, these sub-menu values are prefixes ending in a separator and need a
     * suffix to be complete.
     */
    SCREEN_VIEW_NATIVE_SUB_MENU_SCREEN_NAME_PREFIX_VALUE("Menu - "),
    SCREEN_VIEW_NATIVE_SUB_MENU_SCREEN_CLASS_PREFIX_VALUE("menu/"),
    SCREEN_VIEW_NATIVE_SUB_MENU_CUSTOM_PARAMS_VALUE("עמוד תפריט פנימי"),

    SCREEN_VIEW_NATIVE_MENU_RADIO_SCREEN_NAME_VALUE("Radio Sport5"),
    SCREEN_VIEW_NATIVE_MENU_RADIO_SCREEN_CLASS_VALUE("radio_sport5"),
    SCREEN_VIEW_NATIVE_MENU_RADIO_CUSTOM_PARAMS_VALUE("עמוד רדיו5"),

    SCREEN_VIEW_PLAYER_SCREEN_NAME_VALUE("Player"),
    SCREEN_VIEW_PLAYER_SCREEN_CLASS_VALUE("player"),
    SCREEN_VIEW_PLAYER_CUSTOM_PARAMS_VALUE("עמוד נגן"),

    /**
     * Radio embed player is the only group with a screen name and class but no custom params
     * value.
     */
    SCREEN_VIEW_RADIO_EMBED_PLAYER_SCREEN_NAME_VALUE("Radio"),
    SCREEN_VIEW_RADIO_EMBED_PLAYER_SCREEN_CLASS_VALUE("radio");



    private final String value;

    /**
     * @param argValue value string.
     */
    private AnalyticsScreenViewValues(final String argValue) {
        value = argValue;
    }

    /**
     * Returning the stored text rather than the constant name is what makes these usable directly
     * as analytics values.
     */
    @Override
    public String toString() {
        return value;
    }
}
