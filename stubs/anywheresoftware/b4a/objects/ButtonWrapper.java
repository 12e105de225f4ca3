// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends LabelWrapper {

    protected TextView create(BA ba) {
        return new Button(ba.context);
    }

    /** The image is the button's background; pressed, it shows darker. */
    public void SetBackgroundImage(Bitmap bitmap) {
        BitmapDrawable pressed = new BitmapDrawable(getObject().getResources(), bitmap);
        pressed.setColorFilter(Color.argb(128, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], new BitmapDrawable(getObject().getResources(), bitmap));
        getObject().setBackground(states);
    }
}
