package lorveto.com.il.sport5.models.object_results.menu;

/**
 * Represents what menu action has been initiated by the user.
 */
public enum MenuAction {
    /**
     * Names what the user asked for; MenuState holds the menu's resulting condition.
     */
    OPEN, CLOSE
}
