/*
 * Checks that Record streams a fake microphone into a 44100 Hz mono 16-bit WAV and draws it live.
 * It also checks that sendRecordData2 feeds the waveform buffer. The first test installs a
 * ShadowAudioRecord source that produces a known sine and counts the samples it produced. It then
 * records, restarts recording, and stops. Last it reads the written file back, checking every
 * header field and comparing each sample with the one that was fed.
 */
package MINOVEX.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest {

    static short sample(int i) {
        // Sample i of a 440 Hz sine with amplitude 20000 at 44100 Hz. The same function feeds the
        // microphone and checks the file, so the file must hold this sequence exactly from i = 0.
        return (short) (20000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
    }

    /** Record writes the microphone's samples into a 44100 Hz WAV file, even after Show of another rate, drawing them live with the time recorded, until Stop or another Record. */
    @Test
    public void recordsTheMicrophoneIntoAWavFile() throws Exception {
        final int[] fed = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each request of size bytes is filled with size/2 little-endian 16-bit samples.
                // fed[0] counts the samples produced so far.
                for (int i = 0; i < size / 2; i++) {
                    short v = sample(fed[0]++);
                    data[offset + 2 * i] = (byte) v;
                    data[offset + 2 * i + 1] = (byte) (v >> 8);
                }
                try {
                    // Sleeps as long as those samples last at 44100 Hz. For example, 4096 bytes
                    // give 2048 samples and a 46 ms sleep, so recording runs at about real time.
                    Thread.sleep(size / 2 * 1000L / 44100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return size;
            }
        });
        // A silent 8000 Hz file is shown first, so a recording that took over the shown file's
        // rate would fail the 44100 check below.
        java.io.File shown = App.tone("silence.wav", 8000, 1, 440, 0);
        main m = App.start();
        main._file_selected(shown.getName(), shown.getParent());
        App.menu(m, "Show");
        App.menu(m, "Record");
        assertEquals(2, main._processmode);
        App.waitFor(() -> App.wavePixels(m) > 20 && main._timepassed > 0);
        double recorded = main._timepassed;
        // Waiting for _timepassed to grow past a value already seen proves the recorded time keeps
        // updating.
        App.waitFor(() -> main._timepassed > recorded);
        String first = main._audiorecordfilename;
        // Moves the clock on 1 s, so the second Record starts at a later time than the first. The
        // wait that follows expects a toast naming the first file.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        App.menu(m, "Record");
        App.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(first));
        App.menu(m, "Stop");

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(main._fspath, first)))
                .order(ByteOrder.LITTLE_ENDIAN);
        // Standard WAV header tags: "RIFF" at 0, "WAVE" and "fmt " at 8, "data" at 36.
        assertEquals("RIFFWAVEfmt data", new String(wav.array(), 0, 4) + new String(wav.array(), 8, 8)
                + new String(wav.array(), 36, 4));
        // Offset 22 is the channel count (1), 24 the sample rate, and 34 the bits per sample.
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        int size = wav.getInt(40);
        // The data size at 40 must equal the bytes after the 44-byte header, and the RIFF size at
        // 4 must equal that plus 36.
        assertEquals(wav.capacity() - 44, size);
        assertEquals(size + 36, wav.getInt(4));
        // The file cannot hold more samples than the source produced.
        assertTrue(size > 0 && size / 2 <= fed[0]);
        for (int i = 0; i < size / 2; i++)
            assertEquals(sample(i), wav.getShort(44 + 2 * i));
    }

    /** sendRecordData2 hands its bytes to wavdraw as they are, from the empty buffer of a start on. */
    @Test
    public void sendRecordData2FillsTheEmptyBuffer() throws Exception {
        main m = App.start();
        m._rv._initialize(main.processBA, 256, 8000);
        m._rv._drawwavforminitialize(m._pnlwave.getWidth(), 8000, m._pnlwave, 0);
        m._rv._drawwaveformstart();
        m._rv._sendrecorddata2(new byte[] {10, 20, 30}, 8000);
        // Three bytes sent to a waveform buffer that was just started leave exactly three bytes in
        // it.
        assertEquals(3, m._rv._wv._buffer.length());
        m._rv._drawwaveformstop();
    }
}
