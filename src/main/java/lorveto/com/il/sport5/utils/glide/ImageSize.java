/*
 * Target width and height for glideWithBitmap; a negative value on either side turns the size
 * override off.
 */
package lorveto.com.il.sport5.utils.glide;

public class ImageSize {

    private int overrideWidth;
    private int overrideHeight;

    public ImageSize(int overrideWidth, int overrideHeight) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }
}
