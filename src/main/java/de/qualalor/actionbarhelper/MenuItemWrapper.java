package de.qualalor.actionbarhelper;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A PopupMenu item, as handed to the module's _itemclicked event. */
@BA.ShortName("MenuItem")
public class MenuItemWrapper extends AbsObjectWrapper<MenuItem> {

	public MenuItemWrapper(MenuItem item) {
		setObject(item);
	}

	public int getItemId() {
		return getObject().getItemId();
	}
}
