/*
 * Checks the Open File browser and the Show and redraw paths of main against files made for each
 * test. Small helpers read the browser's ListView through its adapter, and they measure a drawn
 * panel by counting how often the wave crosses its centre line. Tests reach their state through
 * App.menu and main's shared static fields. @After calls main._stop so that a Show still running
 * cannot leak into the next test.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowTest {
    main m;

    @After
    public void stop() throws Exception {
        main._stop();
    }

    static List<String> items(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            l.add((String) lv.getAdapter().getItem(i));
        return l;
    }

    static void click(ListView lv, String item) {
        int i = items(lv).indexOf(item);
        // performItemClick needs the row view, its position and an id. The position is used for
        // both.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** The centre colour of the icon that the item's row shows. */
    static int iconColour(ListView lv, String item) {
        int i = items(lv).indexOf(item);
        // A row's first child is its icon, and the colour is read from the middle of its bitmap.
        ImageView iv = (ImageView) ((ViewGroup) lv.getAdapter().getView(i, null, lv)).getChildAt(0);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Open File lists folders and files, opens a folder, goes up, and picks a file as the current one. */
    @Test
    public void openFilePicksAFile() throws Exception {
        File wav = App.tone("tone.wav", 8000, 1, 440, 10000);
        // An empty sub folder next to the file gives the listing one folder and one file to tell
        // apart.
        new File(wav.getParentFile(), "sub").mkdir();
        m = App.start();
        App.menu(m, "Open File");
        ListView lv = m._fs._lv2.getObject();
        assertEquals(View.VISIBLE, m._fs._lv.getObject().getVisibility());
        // Folders are listed with a leading "» " and files with three spaces, so the exact labels
        // are used to find rows.
        assertTrue(items(lv).contains("\u00bb sub"));
        assertEquals(255, Color.alpha(iconColour(lv, "   tone.wav")));
        assertNotEquals(iconColour(lv, "\u00bb sub"), iconColour(lv, "   tone.wav"));
        click(lv, "\u00bb sub");
        // Inside a folder, the last row leads back up a level.
        assertEquals("\u00ab Up One Level", items(lv).get(items(lv).size() - 1));
        click(lv, "\u00ab Up One Level");
        click(lv, "   tone.wav");
        assertEquals("tone.wav", main._audiorecordfilename);
        assertEquals(wav.getParent(), main._fspath);
        // Item 0 of the list is expected to hold the picked file's folder.
        assertEquals(wav.getParent(), m._fs._getitemat(0, false));
        assertEquals(View.GONE, m._fs._lv.getObject().getVisibility());
    }

    /** How often the wave crosses the panel's centre line, left to right: the side of each column's bright pixels. */
    static int crossings(Bitmap b) {
        int n = 0, side = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            int above = 0, below = 0;
            // Only the middle 80% of rows are scanned, so the top and bottom tenths of the panel
            // are ignored.
            for (int y = b.getHeight() / 10; y < b.getHeight() * 9 / 10; y++)
                if ((b.getPixel(x, y) & 0xC0C0C0) == 0xC0C0C0) {
                    // A band of 2 pixels on each side of the centre counts as neither above nor
                    // below.
                    if (y < b.getHeight() / 2 - 2) above++;
                    if (y > b.getHeight() / 2 + 2) below++;
                }
            int s = Integer.signum(above - below);
            // A crossing is counted only when a column's side differs from the last non-empty
            // side, so columns with no bright pixels do not break a run. For example, the sides
            // above, none, below count as one crossing.
            if (s != 0 && side != 0 && s != side)
                n++;
            if (s != 0)
                side = s;
        }
        return n;
    }

    /** Show draws the whole waveform of the current WAV across the panel: three cycles of a 2 Hz tone in 1.5 s. */
    @Test
    public void showDrawsTheWholeFile() throws Exception {
        File wav = App.tone("tone.wav", 8000, 1.5, 2, 20000);
        m = App.start();
        main._file_selected(wav.getName(), wav.getParent());
        App.menu(m, "Show");
        assertEquals(3, main._processmode);
        // Three cycles of a 2 Hz tone make six half-waves, which alternate sides five times. So at
        // least five crossings mean the whole file is drawn across the panel.
        App.waitFor(() -> crossings(App.draw(m._pnlwave.getObject())) >= 5);
        // After Show, _timepassed holds the file's duration, 1.5 s here.
        assertEquals(1.5, main._timepassed, 0.01);
    }

    /** Moving Time Scale or Amp Gain redraws the shown file differently. */
    @Test
    public void timeScaleAndGainRedraw() throws Exception {
        // Two tones are mixed: 440 Hz at 3000 and 5 Hz at 6000.
        File wav = App.tone("tone.wav", 8000, 2, 440, 3000, 5, 6000);
        m = App.start();
        main._file_selected(wav.getName(), wav.getParent());
        App.menu(m, "Show");
        App.waitFor(() -> App.wavePixels(m) > 100);
        // Pauses for 300 ms so drawing settles before the baseline count is taken.
        Thread.sleep(300);
        int whole = App.wavePixels(m);
        m._sbzoom.getObject().setProgress(3);
        // A change of more than a fifth in lit pixels is taken as a redraw with the new time
        // scale.
        App.waitFor(() -> Math.abs(App.wavePixels(m) - whole) > whole / 5);
        Thread.sleep(300);
        int zoomed = App.wavePixels(m);
        m._sbgain.getObject().setProgress(128);
        App.waitFor(() -> Math.abs(App.wavePixels(m) - zoomed) > zoomed / 5);
    }

    /** Show with no file selected says so. */
    @Test
    public void showWithoutAFile() throws Exception {
        m = App.start();
        main._audiorecordfilename = "";
        App.menu(m, "Show");
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main._processmode);
    }
}
