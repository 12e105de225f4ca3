/*
 * Holds an Android Menu in the B4A wrapper base, set once by the constructor.
 */
package de.qualalor.actionbarhelper;

import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** The PopupMenu's menu. */
@BA.ShortName("Menu")
public class MenuWrapper extends AbsObjectWrapper<Menu> {

	public MenuWrapper(Menu menu) {
		setObject(menu);
	}
}
