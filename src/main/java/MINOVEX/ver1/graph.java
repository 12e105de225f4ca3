/*
 * Lays out a plot over the whole activity except a 48dip bottom strip, where a save button sits,
 * and saves that plot as a JPEG on click. onCreate sets up the BA and registers the underscore
 * subs, then runs _globals before _activity_create, which uses the wrappers _globals creates. The
 * JPEG goes to the external storage root, named after main's recording file.
 */
package MINOVEX.ver1;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

public class graph extends Activity {
public static graph mostCurrent;
public static BA processBA;
public static anywheresoftware.b4a.keywords.Common __c = null;
public static boolean _graphselectedlogic = false;
public static double _selectedxstart = 0;
public static double _selectedxend = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public MINOVEX.ver1.plot _plt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public static MINOVEX.ver1.main _main = null;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
processBA = new BA(this, null, "MINOVEX.ver1.graph");
// Registers each public method starting with an underscore under its name without it, e.g.
// _btnsave_click as btnsave_click.
processBA.loadHtSubs(graph.class);
try {
_globals();
_activity_create(true);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public static Class<?> getObject() {
return graph.class;
}
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
mostCurrent._activity = new anywheresoftware.b4a.objects.ActivityWrapper();
mostCurrent._plt = new MINOVEX.ver1.plot();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
int _h = 0;
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean) 'the spectrum of main's current file";
mostCurrent._activity.Initialize(processBA,"activity");
_graphselectedlogic = __c.False;
// With a 1920 px tall activity at density 3, 48dip is 144 px, so h is 1776.
_h = (int) (mostCurrent._activity.getHeight()-__c.DipToCurrent((int) (48)));
mostCurrent._plt._initialize(processBA,graph.getObject(),"plot");
mostCurrent._plt._goplot(mostCurrent._activity,(int) (0),(int) (0),mostCurrent._activity.getWidth(),_h);
mostCurrent._btnsave.Initialize(processBA,"btnSave");
mostCurrent._btnsave.setText(BA.ObjectToCharSequence(_main._mrs.Get((Object)("Save_graph"))));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnsave.getObject()),(int) (0),_h,mostCurrent._activity.getWidth(),__c.DipToCurrent((int) (48)));
return "";
}
public static String  _btnsave_click() throws Exception{
 //BA.debugLine="Sub btnSave_Click 'the graph as a jpg beside the sound's name";
mostCurrent._plt._savegraph(__c.File.getDirRootExternal(),_main._audiorecordfilename.replaceAll("\\.[^.]*$","")+".jpg");
return "";
}
}
