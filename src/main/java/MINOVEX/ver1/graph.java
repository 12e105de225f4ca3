package MINOVEX.ver1;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class graph extends Activity {
public static BA processBA;
public static boolean _graphselectedlogic = false;
public static double _selectedxstart = 0;
public static double _selectedxend = 0;
}
