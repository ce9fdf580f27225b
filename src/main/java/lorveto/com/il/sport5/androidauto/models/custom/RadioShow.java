/*
 * Pairs a radio item with a long position. Both are plain mutable fields: the position defaults to
 * 0 and the item to null until a setter runs.
 */
package lorveto.com.il.sport5.androidauto.models.custom;

import lorveto.com.il.sport5.androidauto.models.RadioItem;

public class RadioShow {
    private long position;
    private RadioItem radioItem;

    public long getPosition() {
        return position;
    }

    public RadioItem getRadioItem() {
        return radioItem;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setRadioItem(RadioItem radioItem) {
        this.radioItem = radioItem;
    }
}
