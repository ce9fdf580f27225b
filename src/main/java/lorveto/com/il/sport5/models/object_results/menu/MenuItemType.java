/*
 * Lists the menu item kinds, each paired with the exact string that getMenuItemType returns. The
 * strings mix casing and spacing, e.g. "Notifications" and "With sub-categories", so matching them
 * with equals is case-sensitive.
 */
package lorveto.com.il.sport5.models.object_results.menu;

public enum MenuItemType {
    RADIO("radio"),
    RADIO_SUB_ITEM("radio-sub-item"),
    NOTIFICATIONS("Notifications"),
    URL("URL"),
    WITH_SUB_CATEGORIES("With sub-categories"),
    CLOSE_SUB_MENU("closeSubMenu"),
    FOOTER("footer");

    private final String MenuItemType;

    MenuItemType(String menuItemType) {
        MenuItemType = menuItemType;
    }

    public String getMenuItemType() {
        return MenuItemType;
    }
}
