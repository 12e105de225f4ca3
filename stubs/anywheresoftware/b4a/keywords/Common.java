// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** B4A's keywords. All members are static: __c is never assigned. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final Colors Colors = null;
    public static final android.graphics.Typeface Typeface = null;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = null;
    private static ProgressDialog progressDialog;

    public static class DialogResponse {
        public static final int POSITIVE = -1;
        public static final int CANCEL = -3;
    }

    public static double Floor(double n) {
        return Math.floor(n);
    }

    public static long Round(double n) {
        return Math.round(n);
    }

    public static double Round2(double n, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(n * f) / f;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Abs(double n) {
        return Math.abs(n);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Logarithm(double n, double base) {
        return Math.log(n) / Math.log(base);
    }

    public static double Sqrt(double n) {
        return Math.sqrt(n);
    }

    public static double Sin(double n) {
        return Math.sin(n);
    }

    public static double Cos(double n) {
        return Math.cos(n);
    }

    public static double ATan(double n) {
        return Math.atan(n);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String NumberFormat(double n, int minInt, int maxFrac) {
        return NumberFormat2(n, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(n);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array)
            l.Add(o);
        return l;
    }

    private static DisplayMetrics metrics(BA ba) {
        return ba == null ? Resources.getSystem().getDisplayMetrics() : ba.context.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * metrics(null).density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics(ba).widthPixels);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics(ba).heightPixels);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = metrics(ba);
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static void LogImpl(String code, String message, int color) {
        Log.i("B4A", message);
    }

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    public static void LogColor(String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** A modal dialog can't hold the thread here: the dialog is shown and Cancel is answered. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        // B4A's Msgbox2 waits for the user and returns the pressed button's DialogResponse; this
        // stub's buttons have no listeners and the call returns at once.
        new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setPositiveButton(positive, null)
                .setNeutralButton(cancel, null).setNegativeButton(negative, null).show();
        return DialogResponse.CANCEL;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.context, "", text);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    /** Starts an activity module, given its class. */
    public static void StartActivity(BA ba, Object activity) {
        ba.context.startActivity(new android.content.Intent(ba.context, (Class<?>) activity));
    }

    /** Waiting messages are handled when the current sub returns. */
    public static void DoEvents() {
    }

    /** The BA of a module: a class instance, or an activity module's class (its static processBA). */
    private static BA moduleBA(Object module) throws Exception {
        if (module instanceof B4AClass)
            return ((B4AClass) module).getBA();
        return (BA) ((Class<?>) module).getField("processBA").get(null);
    }

    public static boolean SubExists(BA ba, Object module, String sub) throws Exception {
        BA target = moduleBA(module);
        return target != null && target.subExists(sub);
    }

    public static Object CallSubNew3(BA ba, Object module, String sub, Object arg1, Object arg2) throws Exception {
        return moduleBA(module).raiseEvent(module, sub.toLowerCase(BA.cul), arg1, arg2);
    }
}
