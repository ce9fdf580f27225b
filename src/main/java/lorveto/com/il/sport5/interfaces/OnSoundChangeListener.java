/*
 * Reports sound changes as a single muted or unmuted flag.
 */
package lorveto.com.il.sport5.interfaces;

public interface OnSoundChangeListener {
    void onSoundChanged(boolean isMuted);

}
