/*
 * Drives Play, Stop and playback completion through main's menu. play() writes a tone WAV and
 * registers it with ShadowMediaPlayer. It then selects the file and chooses Play, so each test
 * starts in process mode 1 with the player and the Visualizer live. The tests feed the Visualizer
 * a fake source and idle the main looper so that main's ticks and callbacks run. Stop or
 * completion must put the mode back to 0 and release the Visualizer.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.Visualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    static main play() throws Exception {
        File wav = App.tone("tone.wav", 8000, 2, 440, 10000);
        // ShadowMediaPlayer only prepares data sources it has media info for. MediaInfo(60000, 0)
        // gives this file a 60 s duration and no preparation delay, which completionStops relies
        // on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        main m = App.start();
        main._file_selected(wav.getName(), wav.getParent());
        App.menu(m, "Play");
        return m;
    }

    /** Play draws the Visualizer's live waveform and keeps the player's position; Stop releases the Visualizer. */
    @Test
    public void playDrawsTheVisualizerWave() throws Exception {
        main m = play();
        assertEquals(1, main._processmode);
        Visualizer v = (Visualizer) m._viz._viz.getObject();
        ShadowVisualizer sv = Shadow.extract(v);
        sv.setSource(new ShadowVisualizer.VisualizerSource() {
            public int getSamplingRate() {
                // Visualizer reports its rate in milliHertz, so 8000000 stands for 8000 Hz.
                return 8000000;
            }

            public int getWaveForm(byte[] b) {
                for (int i = 0; i < b.length; i++)
                    b[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * i / 18.0));
                return Visualizer.SUCCESS;
            }
        });
        // Each poll triggers one capture and then counts the drawn wave pixels. Polling stops once
        // more than 20 are lit, which shows the capture reached the panel.
        App.waitFor(() -> {
            sv.triggerDataCapture();
            return App.wavePixels(m) > 20;
        });
        // Idling the looper for 100 ms lets main's tick read the player's position into
        // _timepassed before the two are compared to within 0.1 s.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        double position = ((android.media.MediaPlayer) main._mp.getObject()).getCurrentPosition() / 1000.0;
        assertTrue(main._timepassed > 0);
        assertEquals(position, main._timepassed, 0.1);
        App.menu(m, "Stop");
        assertEquals(0, main._processmode);
        // A released Visualizer throws IllegalStateException from getEnabled. This is how the test
        // sees that Stop released it.
        assertThrows(IllegalStateException.class, v::getEnabled);
    }

    /** The player's completion ends playing as Stop does. */
    @Test
    public void completionStops() throws Exception {
        main m = play();
        Visualizer v = (Visualizer) m._viz._viz.getObject();
        // 61 s of looper time passes the 60 s duration given at play(), so the shadow player fires
        // its completion callback.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, main._processmode);
        assertThrows(IllegalStateException.class, v::getEnabled);
    }

    /** Play with no file selected says so. */
    @Test
    public void playWithoutAFile() throws Exception {
        main m = App.start();
        // An empty file name makes Play find nothing, so it toasts and leaves the mode at 0.
        main._audiorecordfilename = "";
        App.menu(m, "Play");
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main._processmode);
    }
}
