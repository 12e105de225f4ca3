/*
 * Checks two wrapper libraries from inside main's process under Robolectric. One test shows a
 * SearchView submit reaches a class module's sub by event prefix; the other shows main's popup
 * menu reports dismissal and keeps icons on later items.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.PopupMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import de.qualalor.actionbarhelper.SearchViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** The smallest class module that uses a SearchView. */
    public static class finder extends B4AClass.ImplB4AClass {
        public SearchViewWrapper _sv = new SearchViewWrapper();
        public String _query = null;

        public String _initialize(BA _ba, String _event) {
            // The module's BA is built on the parent BA, and loadHtSubs registers its subs so
            // events raised under its prefix can find them.
            ba = new BA(_ba, this, null, "finder");
            ba.loadHtSubs(getClass());
            _sv.Initialize(ba, _event);
            return "";
        }

        /**
         * Reached only for a finder initialized with the event prefix "Search".
         */
        public String _search_querysubmitted(String _q) {
            _query = _q;
            return "";
        }
    }

    /** A submitted query reaches the module's _querysubmitted; without that sub nothing is raised. */
    @Test
    public void searchViewRaisesQuerySubmitted() {
        App.start();
        finder f = new finder();
        f._initialize(main.processBA, "Search");
        f._sv.setQuery("440 Hz");
        f._sv.Submit();
        App.idle();
        assertEquals("440 Hz", f._query);
        // Uses the prefix "other", which has no sub in finder, so the submit raises nothing and
        // _query stays null.
        finder other = new finder();
        other._initialize(main.processBA, "other");
        other._sv.setQuery("1000 Hz");
        other._sv.Submit();
        App.idle();
        assertNull(other._query);
    }

    /** main's PopupMenu: dismissing reaches _closed; icons stay. */
    @Test
    public void popupMenuRaisesClosed() throws Exception {
        main m = App.start();
        m._btnmenu.getObject().performClick();
        assertTrue(m._menushown);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Dismissing the menu, rather than clicking the button again, must still clear _menushown
        // through pMenu_Closed.
        popup.dismiss();
        App.idle();
        assertFalse(m._menushown);
        // An item added after creation with a drawable keeps that icon on its MenuItem.
        assertNotNull(m._pmenu.AddMenuItem(9, "Help", new ColorDrawable(0xFF00FF00)).getObject().getIcon());
    }
}
