/*
 * Holds a radio show's title, image URL and, once loaded, its image bitmap, with plain getters and
 * setters.
 */
package lorveto.com.il.sport5.models;

import android.graphics.Bitmap;

/**
 * This class represents The Radio Show
 */
public class RadioShow {

    /*###########
            Private Members
            ###########*/
    private String mTitle;
    private String mImageUrl;
    /**
     * Neither constructor sets the bitmap, so it stays null until setImageBitmap is called.
     */
    private Bitmap mImageBitmap;

    //region Constructor
    /*#############
            c'tor
            #############*/
    public RadioShow() {
    }
    //endregion

    //region Constructor
    /*#############
            c'tor
            #############*/
    public RadioShow(String title, String imageUrl) {

        // The image URL is kept apart from the bitmap, so callers can fetch the image later and
        // store it with setImageBitmap.
        mTitle = title;
        mImageUrl = imageUrl;
    }
    //endregion

    //region Getters and Setters

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageBitmap(Bitmap imageBitmap) {

        mImageBitmap = imageBitmap;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

//endregion
}
