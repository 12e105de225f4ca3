// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

/** The activity's own panel: its content view, as wide and high as the screen. */
public class ActivityWrapper extends PanelWrapper {

    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        getObject().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ba.activity.setContentView(getObject());
    }

    public int getWidth() {
        return getObject().getWidth() > 0 ? getObject().getWidth()
                : getObject().getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return getObject().getHeight() > 0 ? getObject().getHeight()
                : getObject().getResources().getDisplayMetrics().heightPixels;
    }
}
