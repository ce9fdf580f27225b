/*
 * Joins the support menu interface and the platform SubMenu, adding no members.
 */
package support.menu;

import android.view.SubMenu;

import androidx.core.internal.view.SupportMenu;

public interface SupportSubMenu extends SupportMenu, SubMenu {
}
