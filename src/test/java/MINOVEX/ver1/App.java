package MINOVEX.ver1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileOutputStream;

/** Runs the app as a user would: started from its launcher intent, driven through its menu. */
public class App {

    /**
     * Resolves main through the manifest's launcher entry, so this fails if main is not the
     * launcher activity. setup runs create, start and resume.
     */
    public static main start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("MINOVEX.ver1");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        main m = Robolectric.buildActivity(main.class, launcher).setup().get();
        idle();
        return m;
    }

    public static void idle() {
        // Runs messages posted to the UI thread, such as events and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens main's menu with its button and clicks the item with this title. */
    public static void menu(main m, String title) {
        // The click flips _menushown and shows the popup, which ShadowPopupMenu then hands back.
        m._btnmenu.getObject().performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Titles are the resource texts, e.g. "Convert File -> Wav".
            if (item.getTitle().toString().equals(title)) {
                popup.getMenu().performIdentifierAction(item.getItemId(), 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The activity that main started, started as Android would. */
    public static <T extends android.app.Activity> T started(main m, Class<T> cls) {
        Intent intent = shadowOf(m).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** What the view shows, drawn as Android draws it. */
    public static Bitmap draw(View view) {
        // A view never laid out has width 0. It is sized from its layout params, which must hold
        // exact pixel sizes.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** Waits, letting the UI thread run, until the condition holds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about 10 s, running the UI thread between them so posted
        // events land.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 200)
                throw new AssertionError("timed out");
            Thread.sleep(50);
            idle();
        }
    }

    /** The wave's (white) pixels on the waveform panel, in the band above its centre line and below the scale text. */
    public static int wavePixels(main m) {
        Bitmap b = draw(m._pnlwave.getObject());
        int n = 0;
        // Rows from 20% to 45% of the height; e.g. a 600 px panel is read from row 120 to row 269.
        for (int y = b.getHeight() / 5; y < b.getHeight() * 45 / 100; y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (android.graphics.Color.alpha(b.getPixel(x, y)) > 128 && (b.getPixel(x, y) & 0xC0C0C0) == 0xC0C0C0)
                    n++;
        return n;
    }

    /** Writes a 16-bit mono PCM WAV of summed tones (frequency, amplitude pairs) on external storage. */
    public static java.io.File tone(String name, int rate, double seconds, double... tones) throws Exception {
        // E.g. 44100 Hz for 20 s is 882000 samples, 1764000 data bytes.
        int n = (int) (rate * seconds);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The same 44-byte layout WriteWavHeader writes: byte rate 2 * rate, block align 2.
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            double v = 0;
            // tones holds (frequency, amplitude) pairs; an odd length throws.
            for (int t = 0; t < tones.length; t += 2)
                v += tones[t + 1] * Math.sin(2 * Math.PI * tones[t] * i / rate);
            // Keep summed amplitudes within ±32767; beyond that, the cast to short wraps.
            b.putShort((short) v);
        }
        java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), b.array());
        return f;
    }

    public static void save(Bitmap b, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless; the quality 100 is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
