/*
 * Chooses which corners glideWithBitmap rounds; `all` maps to every corner.
 */
package lorveto.com.il.sport5.utils.glide;

public enum RoundCorners {
    all,
    topLeft,
    topRight,
    bottomLeft,
    bottomRight,
    top,
    bottom,
    left,
    right
}
