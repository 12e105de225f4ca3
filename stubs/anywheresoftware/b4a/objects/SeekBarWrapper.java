// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

/** A seek bar; moving it raises eventname_valuechanged(Value, UserChanged). */
public class SeekBarWrapper extends ViewWrapper<SeekBar> {

    protected SeekBar create(BA ba) {
        return new SeekBar(ba.context);
    }

    public void Initialize(final BA ba, String eventName) {
        super.Initialize(ba, eventName);
        final String event = eventName.toLowerCase(BA.cul) + "_valuechanged";
        getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ba.raiseEvent(seekBar, event, progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMax(int max) {
        getObject().setMax(max);
    }

    public void setValue(int value) {
        getObject().setProgress(value);
    }

    public int getValue() {
        return getObject().getProgress();
    }
}
