/*
 * Wraps an Android PopupMenu anchored to a view so an activity can build, show and close it.
 * Initialize must run first, because every other method uses the menu it creates. Item clicks and
 * dismissal are forwarded as events named from the lowercased event name plus "_itemclicked" or
 * "_closed". The first item added with an icon turns icon display on through reflection.
 */
package de.qualalor.actionbarhelper;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@BA.ShortName("PopupMenu")
@BA.ActivityObject
public class PopupMenuWrapper {
	
	private String mEventName;
	private BA mBa;
	private PopupMenu mPopupMenu;
	private boolean mShowIcons = false;
	
	public void Initialize(final BA ba , final String EventName, View actionButton) {
		mBa = ba;
		// Lowercased with BA.cul so the event names built from it are all lowercase.
		mEventName = EventName.toLowerCase(BA.cul);
		
		mPopupMenu = new PopupMenu(ba.activity, actionButton);
		
		mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				mBa.raiseEventFromUI(this, mEventName + "_itemclicked", new MenuItemWrapper(item));
				// Returning true marks the click as handled.
				return true;
			}
		});
		
		mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
			
			@Override
			public void onDismiss(PopupMenu menu) {
				mBa.raiseEventFromUI(this, mEventName + "_closed");
			}
		});
	}
	
	public MenuItemWrapper AddMenuItem(int ItemId, CharSequence Title, Drawable Icon) {

		// Every item goes into group 0 with order 0, and RemoveMenuItem and GetItem find it by
		// ItemId.
		MenuItem item = mPopupMenu.getMenu().add(0, ItemId, 0, Title);		
		if(Icon != null)
		{
			item.setIcon(Icon);
			Common.Log("Set Icon");
			// mShowIcons limits the reflection to one run per wrapper, and items added without an
			// icon never trigger it.
			if(!mShowIcons) {
				ShowIcons(true);
				mShowIcons = true;
			}
		}
		return new MenuItemWrapper(item);
	}	
	
	public void RemoveMenuItem(int ItemId) {
		mPopupMenu.getMenu().removeItem(ItemId);
	}
	
	/**
	 * Use this for getting the MenuItem instance with the given id.
	 * @param ItemId
	 */
	public MenuItem GetItem(int ItemId) {
		return mPopupMenu.getMenu().findItem(ItemId);
	}
	
	/**
	 * Use this for showing the popup menu
	 */
	public void Show() {
		mPopupMenu.show();
	}
	
	public void Close() {
		mPopupMenu.dismiss();
	}
	
	public MenuWrapper GetMenu() {
		// Each call makes a new wrapper over the same underlying menu.
		return new MenuWrapper(mPopupMenu.getMenu());
	}
	
	/**
	 * Private method for making the item icons visible, through reflection on the
	 * popup's internal helper.
	 *  
	 * @param Show
	 */
	private void ShowIcons(boolean Show) {
		try {
			Common.Log("Set Icons visible");
			// Looks up the field named mPopup on the menu's runtime class, reads it, then calls
			// setForceShowIcon(true) on the object it holds.
			Field[] fields = mPopupMenu.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(mPopupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper
							.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					Common.Log("Done");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
