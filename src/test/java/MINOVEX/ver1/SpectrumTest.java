/*
 * Opens the graph activity through the Audio Spectrum menu on generated WAV files, then checks the
 * plotted peak, drag selection, long-click zoom, saving to image files, and refusal of a bad
 * header. Helpers read the peak frequency back from the curve title. They turn frequencies into
 * panel x positions through the plot's grid origin and scale, and they replay touch events on the
 * graph panel. Selection state is read from graph's static fields.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpectrumTest {

    static graph spectrum(File wav) throws Exception {
        main m = App.start();
        main._file_selected(wav.getName(), wav.getParent());
        App.menu(m, "Audio Spectrum");
        return App.started(m, graph.class);
    }

    static double peak(plot p) {
        // The title's number may have thousands separators, which are removed before parsing. For
        // example, "Peak at 1,000.5Hz" gives 1000.5.
        Matcher m = Pattern.compile("Peak at ([0-9,.]+)Hz").matcher(p._curvextitle);
        assertTrue(p._curvextitle, m.find());
        return Double.parseDouble(m.group(1).replace(",", ""));
    }

    static void touch(View v, int action, double x) {
        // Only x varies; y is fixed at 100 and meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, (float) x, 100, 0));
    }

    /** Drags across the graph from one frequency to another. */
    static void drag(plot p, double from, double to) {
        View panel = p._pnlgraph.getObject();
        // A frequency maps to pixel gridx0 + (f - scalexmin) * scalex. With gridx0 = 40, scalexmin
        // = 0 and scalex = 0.1, 300 Hz lands at x = 70.
        touch(panel, MotionEvent.ACTION_DOWN, p._gridx0 + (from - p._scalexmin) * p._scalex);
        touch(panel, MotionEvent.ACTION_MOVE, p._gridx0 + (to - p._scalexmin) * p._scalex);
        touch(panel, MotionEvent.ACTION_UP, p._gridx0 + (to - p._scalexmin) * p._scalex);
    }

    /** Spectrum opens graph, which plots the FFT titled with the peak at the louder tone. */
    @Test
    public void plotsTheSpectrumWithItsPeak() throws Exception {
        graph g = spectrum(App.tone("two.wav", 8000, 1, 440, 3000, 1000, 8000));
        assertEquals("Audio Spectrum", g._plt._plottitle);
        // 1000 Hz is the louder of the two tones (8000 against 3000). The tolerance is 8000/4096,
        // about 1.95 Hz.
        assertEquals(1000, peak(g._plt), 8000 / 4096.0);
    }

    /** A touch drag selects a range around the other tone; a long click zooms to its peak. */
    @Test
    public void selectsAndZoomsToTheOtherTone() throws Exception {
        graph g = spectrum(App.tone("two.wav", 8000, 1, 440, 3000, 1000, 8000));
        plot p = g._plt;
        drag(p, 300, 600);
        assertTrue(graph._graphselectedlogic);
        // Selection ends may land up to 5 Hz off, since pixels round the frequency.
        assertEquals(300, graph._selectedxstart, 5);
        assertEquals(600, graph._selectedxend, 5);
        p._pnlgraph.getObject().performLongClick();
        // After zooming to the 300–600 Hz selection, the peak is the quieter 440 Hz tone.
        assertEquals(440, peak(p), 8000 / 4096.0);
    }

    /** Save graph writes a JPEG, and a PNG when the name says so, of the graph with its curve; a selection still works after. */
    @Test
    public void savesTheGraph() throws Exception {
        graph g = spectrum(App.tone("two.wav", 8000, 1, 440, 3000, 1000, 8000));
        // The save button writes two.jpg to external storage, and the direct call writes a PNG
        // because of its name.
        g._btnsave.getObject().performClick();
        g._plt._savegraph(g._plt._fspath, "two.png");
        for (File f : new File[] {new File(android.os.Environment.getExternalStorageDirectory(), "two.jpg"),
                new File(g._plt._fspath, "two.png")}) {
            Bitmap b = BitmapFactory.decodeStream(new java.io.FileInputStream(f));
            assertNotNull(f.getPath(), b);
            // Saved images are one pixel wider and higher than the graph panel.
            assertEquals(g._plt._pnlgraph.getWidth() + 1, b.getWidth());
            assertEquals(g._plt._pnlgraph.getHeight() + 1, b.getHeight());
            int green = 0;
            for (int x = 0; x < b.getWidth(); x++)
                for (int y = 0; y < b.getHeight(); y++)
                    if (Math.abs(b.getPixel(x, y) - 0xFF00FF00) < 0x404040 || ((b.getPixel(x, y) >> 8 & 0xFF) > 200
                            && (b.getPixel(x, y) >> 16 & 0xFF) < 80 && (b.getPixel(x, y) & 0xFF) < 80))
                        green++;
            assertTrue(f.getPath() + " green " + green, green > 50);
        }
        // A drag after saving must still set the selection start.
        drag(g._plt, 200, 500);
        assertEquals(200, graph._selectedxstart, 5);
    }

    /** A WAV whose header is not RIFF/WAVE is refused by readwavheader's error path. */
    @Test
    public void refusesABadHeader() throws Exception {
        File bad = App.tone("bad.wav", 8000, 1, 440, 3000);
        byte[] data = java.nio.file.Files.readAllBytes(bad.toPath());
        // Overwriting "RIFF" with "JUNK" breaks only the header tag and leaves the data intact.
        System.arraycopy("JUNK".getBytes(), 0, data, 0, 4);
        java.nio.file.Files.write(bad.toPath(), data);
        graph g = spectrum(bad);
        assertTrue(ShadowToast.showedToast("Not enough data to plot graph!"));
        assertNotNull(ShadowDialog.getLatestDialog());
        // A refused file leaves no data points, so the plot has nothing to draw.
        assertEquals(0, g._plt._ndata);
    }
}
