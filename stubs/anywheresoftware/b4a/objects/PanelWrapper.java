// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

/** A panel: its children are placed at the left, top, width and height given. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {

    protected ViewGroup create(BA ba) {
        return new AbsoluteLayout(ba.context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
