/*
 * Stand-in for the Google APIs add-on's Maps v1 GeoPoint (com.google.android.maps, not served): a
 * plain value holding a latitude and longitude in microdegrees.
 */
package com.google.android.maps;

public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
