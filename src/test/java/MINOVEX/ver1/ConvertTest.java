/*
 * Drives main's Convert menu items end to end under Robolectric. Each test picks a file through
 * File_Selected, clicks a menu title, polls the latest toast until the completion text appears,
 * then checks the file written next to the input.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    static File convert(main m, File in, String item, String done) throws Exception {
        main._file_selected(in.getName(), in.getParent());
        App.menu(m, item);
        // waitFor gives up after 200 polls of 50 ms, about 10 s; String.valueOf guards against a
        // null toast.
        App.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(done));
        // Returns the file named by the most recent Convert call.
        return new File(main._convertedfile);
    }

    /** Convert to MP3 writes an MP3 of the current WAV; a second Convert while it encodes is refused. */
    @Test
    public void wavToMp3() throws Exception {
        main m = App.start();
        File wav = App.tone("tone.wav", 44100, 20, 440, 10000);
        main._file_selected(wav.getName(), wav.getParent());
        App.menu(m, "Convert wave audio into mp3 format");
        // Clicked again at once while the first encode runs; this second SetFiles is refused, so
        // its error toast is the latest.
        App.menu(m, "Convert wave audio into mp3 format");
        assertEquals("An error occurred while calling LameEncoder.SetFiles", ShadowToast.getTextOfLatestToast());
        App.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("liblame Encode SUCCEEDED"));
        File mp3 = new File(main._convertedfile);
        assertEquals("tone.mp3", mp3.getName());
        byte[] b = Files.readAllBytes(mp3.toPath());
        // An MP3 starts either with an ID3 tag or with a frame sync byte 0xFF.
        assertTrue(b.length > 1000 && (new String(b, 0, 3).equals("ID3") || (b[0] & 0xFF) == 0xFF));
    }

    /** Convert File -> Wav decodes that MP3 back to about a second of the 440 Hz tone, read by plot. */
    @Test
    public void mp3ToWav() throws Exception {
        main m = App.start();
        File mp3 = convert(m, App.tone("tone.wav", 44100, 1, 440, 10000), "Convert wave audio into mp3 format",
                "liblame Encode SUCCEEDED");
        File wav = convert(m, mp3, "Convert File -> Wav", "liblame Decode SUCCEEDED");
        ByteBuffer h = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Data size divided by byte rate is the duration in seconds: about 1.0 for the one-second
        // tone, within 0.05.
        assertEquals(1.0, h.getInt(40) / (double) h.getInt(28), 0.05);
        main._file_selected(wav.getName(), wav.getParent());
        App.menu(m, "Audio Spectrum");
        graph g = App.started(m, graph.class);
        // The spectrum title is expected to name a peak near 440 Hz.
        assertTrue(g._plt._curvextitle, g._plt._curvextitle.contains("Peak at 44"));
    }

    /** Converting a missing file shows the SetFiles error and converts nothing. */
    @Test
    public void missingFile() throws Exception {
        main m = App.start();
        // The folder does not exist, so SetFiles fails and no encode starts.
        main._file_selected("none.wav", "/nowhere");
        App.menu(m, "Convert wave audio into mp3 format");
        assertEquals("An error occurred while calling LameEncoder.SetFiles", ShadowToast.getTextOfLatestToast());
    }
}
