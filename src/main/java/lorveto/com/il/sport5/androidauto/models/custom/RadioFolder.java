/*
 * Pairs one radio item with the list of shows grouped under it. Each setter stores the given
 * reference, and each getter returns it unchanged, or null until it is set.
 */
package lorveto.com.il.sport5.androidauto.models.custom;

import lorveto.com.il.sport5.androidauto.models.RadioItem;

import java.util.ArrayList;

public class RadioFolder {
    private RadioItem radioItem;
    private ArrayList<RadioShow> shows;

    public RadioItem getRadioItem() {
        return radioItem;
    }

    public ArrayList<RadioShow> getShows() {
        return shows;
    }

    public void setRadioItem(RadioItem radioItem) {
        this.radioItem = radioItem;
    }

    public void setShows(ArrayList<RadioShow> shows) {
        this.shows = shows;
    }
}
