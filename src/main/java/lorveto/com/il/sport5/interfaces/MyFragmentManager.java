/*
 * Swaps the displayed screen to the given Fragment through one method.
 */
package lorveto.com.il.sport5.interfaces;

import androidx.fragment.app.Fragment;

public interface MyFragmentManager {

    void changeFragment(Fragment toFragment);

}
