/*
 * Checks that main starts up with its string table loaded, a black waveform panel, and a menu
 * button whose click opens a popup menu with at least one item.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    /** main starts with its strings, its waveform panel and a menu button that opens the menu. */
    @Test
    public void startsWithPanelAndMenu() throws Exception {
        main m = App.start();
        assertEquals("Time scale", main._mrs.Get("Time_scale"));
        assertEquals(" at position", main._mrs.Get("_at_position"));
        // The whole window is rendered to a bitmap and also written to target/main.png, so the
        // start screen can be looked at after the run.
        Bitmap screen = App.draw(m.getWindow().getDecorView());
        App.save(screen, "target/main.png");
        int[] panel = new int[2];
        m._pnlwave.getObject().getLocationInWindow(panel);
        // The sampled pixel is the screen's middle column at the panel's centre row: the panel's
        // top in the window plus half its height. That pixel must be opaque black.
        assertEquals(0xFF000000, screen.getPixel(screen.getWidth() / 2, panel[1] + m._pnlwave.getHeight() / 2));
        m._btnmenu.getObject().performClick();
        // ShadowPopupMenu keeps the last popup that was shown, so the button click is proven by a
        // popup existing here.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        assertTrue(popup.getMenu().size() > 0);
    }
}
