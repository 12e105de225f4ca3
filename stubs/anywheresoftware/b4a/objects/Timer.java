// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

/** Raises EventName_Tick on the UI thread every Interval ms while enabled. */
public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BA ba;
    private String eventName;
    private long interval;
    private final Runnable tick = new Runnable() {
        public void run() {
            handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName + "_tick");
        }
    };

    public void Initialize(BA ba, String EventName, long Interval) {
        this.ba = ba;
        this.eventName = EventName;
        this.interval = Interval;
    }

    public void setEnabled(boolean Enabled) {
        handler.removeCallbacks(tick);
        if (Enabled)
            handler.postDelayed(tick, interval);
    }
}
