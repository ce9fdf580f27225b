package lorveto.com.il.sport5.models.object_results.menu;

/**
 * Represents all the possible states the menu can be in.
 */
public enum  MenuState {
    /**
     * What the menu currently is, as opposed to MenuAction's requested change.
     */
    OPENED, CLOSED
}
