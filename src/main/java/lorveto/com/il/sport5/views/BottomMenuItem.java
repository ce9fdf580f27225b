/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package lorveto.com.il.sport5.views;

public class BottomMenuItem {
}
