/*
 * Holds the radius, margin and corners that glideWithBitmap passes to the rounded-corner
 * transformation. The constructor sets all three, so the field initializers never survive.
 */
package lorveto.com.il.sport5.utils.glide;

public class Transformation {

    private RoundCorners corners = RoundCorners.all;
    private int radius = -1;
    private int margin = 0;

    public Transformation(int radius, int margin, RoundCorners corners) {
        this.radius = radius;
        this.margin = margin;
        this.corners = corners;
    }

    public RoundCorners getCorners() {
        return corners;
    }

    public int getMargin() {
        return margin;
    }

    public int getRadius() {
        return radius;
    }
}
