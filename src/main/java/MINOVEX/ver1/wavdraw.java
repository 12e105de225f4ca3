/*
 * Turns blocks of captured 8-bit audio samples into a scrolling waveform painted on a panel's
 * canvas. The capture subs reduce each block to plot bytes and append them to the shared _buffer,
 * then set _updated. Depending on _showeveryn, a block becomes per-point averages, interpolated
 * samples, or low/high envelope pairs. A thread started by _start runs _drawwav, which polls
 * _updated, copies the buffer, scales the bytes by the gain, draws them as line segments, draws
 * the time scale through _drawscale and posts "Update" to the GUI thread. _initialize must run
 * before anything else, because it binds the canvas, rectangles, paint and sizes. _setzoom and
 * _setgain retune the samples-per-point and vertical scale, and _stop ends the drawing loop; time
 * offsets and the show interval are shared through fields of main.
 */
package MINOVEX.ver1;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import com.cydatix.myByteArrayBuffer;

/**
 * Each instance draws into one panel and keeps its own buffer and thread; only the sub table in
 * htSubs is shared between instances.
 */
public class wavdraw extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by reflection the first time any instance initializes, then handed to every later BA
     * so the class is scanned only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA only once per instance, but class_globals runs on every call, so calling
	 * _initialize again resets every field (buffer, thread object, gain, sentinels) to its
	 * default.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "MINOVEX.ver1.wavdraw");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", MINOVEX.ver1.wavdraw.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Flat list of line segments for Canvas.drawLines, four floats per segment (x0, y0, x1, y1),
 * rebuilt on every frame.
 */
public float[] _mpoints = null;
/**
 * Volatile because _stop writes it on the caller's thread while the drawing thread reads it at the
 * end of each loop pass.
 */
public volatile boolean _interrupt = false;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
/**
 * Holds the CanvasWrapper at first, then _initialize swaps it for the wrapper's underlying
 * "canvas" field so drawLines can be called on it directly.
 */
public anywheresoftware.b4j.object.JavaObject _cvjo = null;
/**
 * android.graphics.Paint used for the waveform segments; its colour is changed by _setcolor.
 */
public anywheresoftware.b4j.object.JavaObject _mforepaint = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect1 = null;
public anywheresoftware.b4j.object.JavaObject _rectjo = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _cvbitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _psrect1 = null;
public int _rectwidth = 0;
/**
 * Capacity, in stored bytes, of the plot buffer: the larger of the capture size and the panel
 * width at initialization.
 */
public int _mindrawwidth = 0;
public int _rectheight = 0;
public int _capturesize = 0;
public int _samplingrate = 0;
public float _mzoom = 0f;
/**
 * Samples covered by one plotted point; below 1 it means interpolation between samples, and in
 * envelope mode it is doubled when the data size is known, because each point then takes two
 * bytes.
 */
public double _showeveryn = 0;
/**
 * Samples already consumed in the interval left open by the previous capture, carried from one
 * _wave_capture call to the next.
 */
public int _showpr = 0;
public anywheresoftware.b4a.agraham.threading.Threading _th = null;
public int _mgain = 0;
public int _mgainmin = 0;
public anywheresoftware.b4a.objects.PanelWrapper _mpnl = null;
public com.cydatix.myByteArrayBuffer _buffer = null;
/**
 * Set by the capture subs and cleared by the drawing thread; a capture that finishes while a frame
 * is being drawn sets it again and causes another frame.
 */
public volatile boolean _updated = false;
public long _wvstarttime = 0L;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonshow = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelinfo = null;
public int _wvdatasize = 0;
public float _mzoommax = 0f;
/**
 * Negative full-scale divisor for the vertical scale: -128 times 2^((gain-64)/16), so gain 64
 * gives -128 and gain 32 gives -32; the sign makes positive samples plot upward.
 */
public double _mgain2 = 0;
public double _mprevtimepassed = 0;
/**
 * True when each plotted point is a low/high pair of bytes rather than a single byte.
 */
public boolean _envelop = false;
/**
 * Added to every raw sample before it is narrowed to a byte. With -128 in process mode 1, raw 0x80
 * (-128) becomes 0 and 0x7F (127) becomes -1.
 */
public int _k128 = 0;
public int _ndatasaved = 0;
/**
 * Start inverted (max -128, min 127) so the first point stored sets both; _drawwav uses them to
 * autoscale at minimum gain.
 */
public byte _datamax = 0;
public byte _datamin = 0;
/**
 * Low/high pair of an interval that the end of a capture left unfinished, merged into the first
 * interval of the next capture.
 */
public byte[] _bmprev = null;
public double _ampgaindb = 0;
/**
 * Module references; main supplies process mode, time per sample, elapsed times, text resources
 * and flags such as islastdata, and several of these are written back here.
 */
public MINOVEX.ver1.main _main = null;
public MINOVEX.ver1.scale _scale = null;
public MINOVEX.ver1.shake _shake = null;
public MINOVEX.ver1.graph _graph = null;
/**
 * Rounds up by rounding and then correcting: 2.3 rounds to 2, which is below 2.3, so 3 is
 * returned; 2.7 rounds to 3 and is returned as is; 2.0 stays 2.
 */
public long  _ceiling(double _n) throws Exception{
if (__c.Round(_n)<_n) { 
if (true) return (long) (__c.Round(_n)+1);}
else {
if (true) return __c.Round(_n);};
return 0L;
}
public String  _class_globals() throws Exception{
_mpoints = new float[(int) (0)];
_interrupt = __c.False;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvjo = new anywheresoftware.b4j.object.JavaObject();
// The wrapper object is wrapped first so that _initialize can read its "canvas" field after the
// canvas is bound to the panel.
_cvjo.setObject((java.lang.Object)(_cv));
_mforepaint = new anywheresoftware.b4j.object.JavaObject();
_rect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rectjo = new anywheresoftware.b4j.object.JavaObject();
_cvbitmap = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_psrect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rectwidth = 0;
_mindrawwidth = 0;
_rectheight = 0;
_capturesize = 0;
_samplingrate = 0;
_mzoom = 0f;
_showeveryn = 0;
_showpr = 0;
_th = new anywheresoftware.b4a.agraham.threading.Threading();
_mgain = (int) (32);
_mgainmin = (int) (1);
_mpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_buffer = new com.cydatix.myByteArrayBuffer();
_updated = false;
_wvstarttime = 0L;
_buttonshow = new anywheresoftware.b4a.objects.ButtonWrapper();
_labelinfo = new anywheresoftware.b4a.objects.LabelWrapper();
_wvdatasize = 0;
_mzoommax = (float) (10);
_mgain2 = 0;
_mprevtimepassed = 0;
_envelop = false;
_k128 = 0;
_ndatasaved = 0;
_datamax = (byte) (-128);
_datamin = (byte) (127);
_bmprev = new byte[(int) (2)];
_ampgaindb = 0;
return "";
}
/**
 * Wraps the canvas's current bitmap in a drawable, clips to the panel, fills the panel black,
 * draws the requested rectangle with the given colour, fill flag and stroke width, then draws the
 * bitmap drawable stretched into _psrect1.
 */
public String  _drawrectangle(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _mrect,long _mcolor,boolean _mclipon,int _mwidth) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _clipp = null;
_clipp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_cvbitmap.Initialize((android.graphics.Bitmap)(_cv.getBitmap().getObject()));
_clipp.Initialize((float) (0),(float) (0));
_clipp.LineTo((float) (_rectwidth),(float) (0));
_clipp.LineTo((float) (_rectwidth),(float) (_rectheight));
_clipp.LineTo((float) (0),(float) (_rectheight));
_clipp.LineTo((float) (0),(float) (0));
_cv.ClipPath((android.graphics.Path)(_clipp.getObject()));
_cv.DrawRect((android.graphics.Rect)(_psrect1.getObject()),__c.Colors.Black,__c.True,__c.DipToCurrent((int) (2)));
_cv.DrawRect((android.graphics.Rect)(_mrect.getObject()),(int) (_mcolor),_mclipon,_mwidth);
// restore the previous canvas content
_cv.DrawDrawable((android.graphics.drawable.Drawable)(_cvbitmap.getObject()),(android.graphics.Rect)(_psrect1.getObject()));
return "";
}
/**
 * Draws only for process modes 1, 2 and 3, which switchObjectToInt maps to indexes 0 to 2; any
 * other mode draws nothing. It also writes main's previous and elapsed times.
 */
public String  _drawscale(int _mptcount,int _mlastwavept,double _redrawtime) throws Exception{
double _minortimeunit = 0;
double _scalefactor = 0;
String _textmajortimeunit = "";
double _numbermajortimeticks = 0;
double _timecounter1ms = 0;
long _mtickcolor = 0L;
double _timecounter1ms2 = 0;
long _mtickcolor2 = 0L;
String _textpassagetime = "";
String _textscale = "";
double _timeperdata = 0;
_minortimeunit = 0;
_scalefactor = 0;
_textmajortimeunit = "";
_textpassagetime = "";
_textscale = "";
_numbermajortimeticks = 0;
_timecounter1ms = 0;
_timecounter1ms2 = 0;
switch (BA.switchObjectToInt(_main._processmode,(int) (1),(int) (2),(int) (3))) {
case 0: case 1: case 2: {
_timeperdata = 0;
if (_envelop) { 
// Seconds covered by one plotted point: time per sample times the show interval.
_timeperdata = (double) (_main._timeperdata*_main._showeveryn);}
else {
_timeperdata = (double) (_main._timeperdata*_main._showeveryn);};
_mprevtimepassed = _main._timeprevious;
// A negative previous time is shown and stored as 0.
if (_mprevtimepassed<0) { 
_mprevtimepassed = 0;};
// First guess of the minor tick unit, 1/100 of the nearest power of ten. For 0.0005 s per point:
// log10 is -3.3, which rounds to -3, so the unit is 1e-5 s and the spacing is 0.02 px.
_minortimeunit = (double) (__c.Power(10,__c.Round(__c.Logarithm(_timeperdata,10)))/(double)100);
_scalefactor = (double) (_minortimeunit/(double)_timeperdata);
// keep the tick spacing between 5 and 50 pixels
while (_scalefactor<5) {
_minortimeunit = 10*_minortimeunit;
_scalefactor = 10*_scalefactor;
 }
;
while (_scalefactor>50) {
_minortimeunit = _minortimeunit/(double)10;
_scalefactor = _scalefactor/(double)10;
 }
;
// Recomputed from the final unit so the error built up by the repeated multiplications and
// divisions is dropped.
_scalefactor = (double) (_minortimeunit/(double)_timeperdata);
_textmajortimeunit = "s";
// Units under 0.1 s are shown in milliseconds, so 0.01 s becomes 10 ms with a major unit of 100
// ms.
if (_minortimeunit<0.1) { 
_textmajortimeunit = BA.ObjectToString(_main._mrs.Get((Object)("ms")));
_minortimeunit = _minortimeunit*1000;
 };
// Counts minor spacings across the width; the loop below breaks on its own once a major tick would
// pass the right edge.
_numbermajortimeticks = (double) (_rectwidth/(double)_scalefactor);
{
final double step72 = 1;
final double limit72 = _numbermajortimeticks;
for (_timecounter1ms = (double) (0); (step72 > 0 && _timecounter1ms <= limit72) || (step72 < 0 && _timecounter1ms >= limit72); _timecounter1ms = ((double)(_timecounter1ms + step72))) {
// Major tick k sits at 10*k*scalefactor px; the loop stops 2 px short of the right border.
if (10*_timecounter1ms*_scalefactor>_rectwidth-2) { 
if (true) break;};
_mtickcolor = __c.Colors.White;
// Every fifth major tick is green; the others are white.
if (_timecounter1ms%5==0) { 
_mtickcolor = __c.Colors.Green;};
_cv.DrawLine((float) (10*_timecounter1ms*_scalefactor),(float) (_rectheight),(float) (10*_timecounter1ms*_scalefactor),(float) (_rectheight-_main._pheightonepercent*2.4),(int) (_mtickcolor),(float) (2));
{
final double step75 = 1;
final double limit75 = 9;
// Nine minor ticks between major ticks, shorter than the major ones; the middle (fifth) tick is
// green.
for (_timecounter1ms2 = (double) (1); (step75 > 0 && _timecounter1ms2 <= limit75) || (step75 < 0 && _timecounter1ms2 >= limit75); _timecounter1ms2 = ((double)(_timecounter1ms2 + step75))) {
if ((10*_timecounter1ms+_timecounter1ms2)*_scalefactor>_rectwidth-2) { 
if (true) break;};
_mtickcolor2 = __c.Colors.White;
if (_timecounter1ms2==5) { 
_mtickcolor2 = __c.Colors.Green;};
_cv.DrawLine((float) ((10*_timecounter1ms+_timecounter1ms2)*_scalefactor),(float) (_rectheight),(float) ((10*_timecounter1ms+_timecounter1ms2)*_scalefactor),(float) (_rectheight-_main._pheightonepercent*1.8),(int) (_mtickcolor2),(float) (1));
 }
};
 }
};
// Writes the clamped previous time back, and makes elapsed time equal to previous time plus this
// frame's span.
_main._timeprevious = _mprevtimepassed;
_main._timepassed = _main._timeprevious+_redrawtime;
// Spans under 0.1 s are printed in milliseconds with two decimals (0.045 s gives 45.00); longer
// spans are printed in seconds with three.
if (_redrawtime<0.1) { 
_textpassagetime = BA.ObjectToString(_main._mrs.Get((Object)("Time")))+": "+__c.NumberFormat2(_mprevtimepassed,1,(int) (4),(int) (3),__c.False)+"s + "+__c.NumberFormat2(1000*_redrawtime,1,(int) (2),(int) (2),__c.False)+BA.ObjectToString(_main._mrs.Get((Object)("ms__")))+" ";}
else {
_textpassagetime = BA.ObjectToString(_main._mrs.Get((Object)("Time")))+": "+__c.NumberFormat2(_mprevtimepassed,1,(int) (4),(int) (3),__c.False)+"s + "+__c.NumberFormat2(_redrawtime,1,(int) (4),(int) (3),__c.False)+"s  ";};
_textscale = _textpassagetime+BA.ObjectToString(_main._mrs.Get((Object)("Major_unit")))+": "+__c.NumberFormat2(10*_minortimeunit,1,(int) (2),(int) (0),__c.False)+_textmajortimeunit;
_cv.DrawText(ba,_textscale,(float) (_mpnl.getLeft()+_main._pheightonepercent),_main._pheightonepercent*5,__c.Typeface.DEFAULT,_main._textsize,__c.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
// Show intervals of 100 or more are printed without decimals, smaller ones with two.
if (_main._showeveryn>=100) { 
_textscale = BA.ObjectToString(_main._mrs.Get((Object)("Time_scale")));
_textscale = _textscale+": "+__c.NumberFormat2(_main._showeveryn,1,(int) (0),(int) (0),__c.False)+"X   ";
 }else {
_textscale = BA.ObjectToString(_main._mrs.Get((Object)("Time_scale")));
_textscale = _textscale+": "+__c.NumberFormat2(_main._showeveryn,1,(int) (2),(int) (2),__c.False)+"X   ";
 };
// floor(100*x+0.4)/100 keeps two decimals and rounds up only from six tenths of the third digit:
// 3.456 becomes 3.46, while 3.455 becomes 3.45.
_textscale = _textscale+BA.ObjectToString(_main._mrs.Get((Object)("Amplitude_gain")))+": "+__c.NumberFormat2((double)(__c.Floor(100*_ampgaindb+0.4)/(double)100),1,(int) (1),(int) (2),__c.False)+BA.ObjectToString(_main._mrs.Get((Object)("dB")));
_cv.DrawText(ba,_textscale,(float) (_mpnl.getLeft()+_main._pheightonepercent),(float) (_mpnl.getHeight()-3.5*_main._pheightonepercent),__c.Typeface.DEFAULT,_main._textsize,__c.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
__c.LogImpl("69699397",_textscale,0);
 break; }
}
;
return "";
}
/**
 * Runs on the Threading thread started by _start. It polls _updated and loops until _interrupt is
 * set, then draws one last scale, posts Update and resets _interrupt.
 */
public String  _drawwav() throws Exception{
int _nplotpoints = 0;
float _offset = 0f;
float _ampscale = 0f;
String _s1 = "";
byte[] _byte1 = null;
int _j = 0;
double _timepassed = 0;
int _i = 0;
// runs on the drawing thread until Stop is called
do {
if (_updated) { 
_updated = __c.False;
// The snapshot is taken right after the flag is cleared, so bytes appended later are picked up by
// the next pass.
_byte1 = _buffer.ToByteArray();
// At minimum gain with a non-empty data range, the observed range is stretched to the full height.
// With max 40 and min -20, offset is 10 and y = h/2 - (b-10)*h/60, so 40 maps to the top and -20
// to the bottom.
if (_mgain<=_mgainmin && _datamax-_datamin>0) { 
_ampscale = (float) (-2*_mgain2/(double)(_datamax-_datamin));
_offset = (float) ((_datamax+_datamin)/(double)2);
_ampgaindb = 10*__c.Logarithm(__c.Abs(_ampscale*128/(double)_mgain2),10);
__c.LogImpl("69633806","gain1: "+BA.NumberToString(_mgain2)+"; dB: "+BA.NumberToString(_ampgaindb)+" ratio max: "+BA.NumberToString(_ampscale),0);}
else {
// Otherwise the scale is fixed by _mgain2. For gain 32, 2^-2 is 0.25, giving -6.02 dB, which is
// negated to 6.02 dB; a sample byte of 32 with _mgain2 -32 then plots at the top.
_ampgaindb = 10*__c.Logarithm(__c.Power(2,(double) (4*(_mgain-64))/(double)64),10);
_ampgaindb = -1*_ampgaindb;
_ampscale = (float) (1);
__c.LogImpl("69633811","gain2: "+BA.NumberToString(_mgain2)+"; dB: "+BA.NumberToString(_ampgaindb)+" ratio max: "+BA.NumberToString(_ampscale),0);
_offset = (float) (0);};
// A transparent filled rectangle followed by a blue 2 dip outline of the panel.
_cv.DrawRect((android.graphics.Rect)(_rect1.getObject()),__c.Colors.Transparent,__c.True,__c.DipToCurrent((int) (2)));
_cv.DrawRect((android.graphics.Rect)(_rect1.getObject()),__c.Colors.Blue,__c.False,__c.DipToCurrent((int) (2)));
// One point per pixel column, so at most _rectwidth points are plotted; any further buffered bytes
// are not drawn.
_nplotpoints = _byte1.length;
if (_byte1.length>_rectwidth) { 
_nplotpoints = _rectwidth;};
// Segment i joins byte j to byte j+1 at x = i and i+1. In envelope mode consecutive bytes
// alternate low and high, so the segments zig-zag between the two. With fewer than two points the
// loop draws nothing.
_mpoints = new float[(int) (4*_nplotpoints)];
_i = 0;
{
final int step114 = 1;
final int limit114 = (int) (_nplotpoints-2);
for (_j = (int) (0); (step114 > 0 && _j <= limit114) || (step114 < 0 && _j >= limit114); _j = _j + step114) {
_mpoints[(int) (4*_i)] = (float) (__c.Round(_i));
// Centre line at h/2; the sample minus the offset is scaled by ampscale*(h/2)/_mgain2.
_mpoints[(int) (4*_i+1)] = (float) ((_rectheight/(double)2+((_byte1[_j]-_offset)*_ampscale*(_rectheight/(double)2)/(double)_mgain2)));
_mpoints[(int) (4*_i+2)] = (float) (__c.Round(_i)+1);
_mpoints[(int) (4*_i+3)] = (float) ((_rectheight/(double)2+((_byte1[(int) (_j+1)]-_offset)*_ampscale*(_rectheight/(double)2)/(double)_mgain2)));
_i = _i+1;
 }
};
// Number of segments built this frame; used as a fallback point count when it is 0.
_main._lastwavept = _i;
// Calls Canvas.drawLines(float[], Paint) by reflection with the segment array and the waveform
// paint.
_cvjo.RunMethod("drawLines",new Object[]{(Object)(_mpoints),_mforepaint.getObject()});
// Mode 0 takes the first case and modes 1 to 3 the second; other modes leave the show interval and
// elapsed time as they were.
switch (BA.switchObjectToInt(_main._processmode,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_mprevtimepassed = _main._timeprevious;
_timepassed = _main._timepassed-_mprevtimepassed;
// The width term is multiplied by zero, so the third test is just _nplotpoints > 0. It is true
// only on the first frame after a start from zero, when elapsed time is estimated from the point
// count.
if (_main._timeprevious==0 && _timepassed>0 && _nplotpoints>_mindrawwidth*0/(double)2) { 
if (_envelop) { 
_main._showeveryn = _showeveryn;}
else {
_main._showeveryn = _showeveryn;};
// Elapsed time from points: for show interval 10, 1e-4 s per sample and 500 points, 10/2*1e-4*500
// gives 0.25 s.
_timepassed = _showeveryn/(double)2*_main._timeperdata*_nplotpoints;
 }else {
if (_envelop) { 
_main._showeveryn = _showeveryn;}
else {
_main._showeveryn = _showeveryn;};
 };
 break; }
case 1: case 2: case 3: {
_mprevtimepassed = _main._timeprevious;
_timepassed = _main._timepassed-_mprevtimepassed;
if (_main._timeprevious==0 && _timepassed>0 && _nplotpoints>_mindrawwidth*0/(double)2) { 
if (_envelop) { 
// In modes 1 to 3 with the envelope on, main gets half the interval, since each stored byte there
// covers half of a pair's samples.
_main._showeveryn = _showeveryn/(double)2;}
else {
_main._showeveryn = _showeveryn;};
_timepassed = _showeveryn/(double)2*_main._timeperdata*_nplotpoints;
 }else {
if (_envelop) { 
_main._showeveryn = _showeveryn/(double)2;}
else {
_main._showeveryn = _showeveryn;};
 };
 break; }
}
;
_s1 = "Time: "+__c.NumberFormat2(_mprevtimepassed,1,(int) (3),(int) (3),__c.False)+"s + "+__c.NumberFormat2(_timepassed,1,(int) (3),(int) (3),__c.False)+"s";
if (_main._lastwavept==0) { 
_main._lastwavept = _nplotpoints;};
_drawscale(_nplotpoints,_main._lastwavept,_timepassed);
_th.RunOnGuiThread("Update",(Object[])(__c.Null));
 };
} while (!_interrupt);
// Final pass after the loop ends, using the last frame's point count and span, or zeros if no
// frame was drawn.
_main._lastwavept = _i;
if (_main._lastwavept==0) { 
_main._lastwavept = _nplotpoints;};
_drawscale(_nplotpoints,_main._lastwavept,_timepassed);
_th.RunOnGuiThread("Update",(Object[])(__c.Null));
// Cleared so a later _start runs the loop again instead of exiting after its first pass.
_interrupt = __c.False;
return "";
}
/**
 * Rounds down by correcting the rounded value: 2.7 rounds to 3, which is above 2.7, so 2 is
 * returned; 2.3 returns 2.
 */
public long  _floor2(double _n) throws Exception{
if (__c.Round(_n)>_n) { 
if (true) return (long) (__c.Round(_n)-1);}
else {
if (true) return __c.Round(_n);};
return 0L;
}
public int  _getgain() throws Exception{
if (true) return _mgain;
return 0;
}
public float  _getzoom() throws Exception{
if (true) return _mzoom;
return 0f;
}
/**
 * Binds the instance to a panel. The call to innerInitialize comes first because it resets every
 * field; the paint, canvas, rectangles, sizes and initial show interval are then rebuilt from the
 * panel and the expected data size.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _mcapturesize,int _msamplingrate,anywheresoftware.b4a.objects.PanelWrapper _mpanel,int _mwvdatasize) throws Exception{
double _requiredsamples = 0;
innerInitialize(_ba);
_wvdatasize = _mwvdatasize;
_mpnl = _mpanel;
_datamax = (byte) (-128);
_datamin = (byte) (127);
_bmprev[(int) (0)] = (byte) (0);
_bmprev[(int) (1)] = (byte) (0);
_samplingrate = _msamplingrate;
_mpnl.setVisible(__c.True);
_capturesize = _mcapturesize;
_wvstarttime = __c.DateTime.getNow();
// Creates an android.graphics.Paint by reflection: stroke width 1, anti-aliased, white.
_mforepaint.InitializeNewInstance("android.graphics.Paint",(Object[])(__c.Null));
_mforepaint.RunMethod("setStrokeWidth",new Object[]{(Object)(1.0f)});
_mforepaint.RunMethod("setAntiAlias",new Object[]{(Object)(__c.True)});
_mforepaint.RunMethod("setColor",new Object[]{(Object)(__c.Colors.White)});
_buffer.Initialize((int) (0));
_cv.Initialize((android.view.View)(_mpnl.getObject()));
// Must follow _cv.Initialize, because the "canvas" field exists only once the wrapper is bound to
// the panel view.
_cvjo.setObject((java.lang.Object)(_cvjo.GetField("canvas")));
_psrect1.Initialize((int) (0),(int) (0),_mpnl.getWidth(),_mpnl.getHeight());
_rect1.Initialize((int) (0),(int) (0),_mpnl.getWidth(),_mpnl.getHeight());
_rectjo.setObject((java.lang.Object)(_rect1.getObject()));
// Width and height are read from the panel-sized Rect, so they match the panel size at
// initialization.
_rectwidth = (int) (BA.ObjectToNumber(_rectjo.RunMethod("width",(Object[])(__c.Null))));
_rectheight = (int) (BA.ObjectToNumber(_rectjo.RunMethod("height",(Object[])(__c.Null))));
// For a capture size of 1024 and a width of 800, the buffer holds 1024 bytes and the panel shows
// the first 800.
_mindrawwidth = (int) (__c.Max(_capturesize,_rectwidth));
// The panel's tag is set to 1 after the check, so with matching widths the message appears only
// the first time a panel is initialized.
if (_mindrawwidth!=_mpnl.getWidth() || !_mpnl.getTag().equals((Object)(1))) { 
if (_main._showmsg) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_main._mrs.Get((Object)("panel_width2")))+BA.NumberToString(_mpnl.getWidth())+BA.ObjectToString(_main._mrs.Get((Object)("_and_draw_width2")))+BA.NumberToString(_mindrawwidth)),__c.True);
 };
 };
_mpnl.setTag((Object)(1));
_k128 = (int) (0);
if (_main._processmode==1) { 
_k128 = (int) (128);};
_mzoom = (float) (1);
_showpr = (int) (0);
_ndatasaved = (int) (0);
_buffer.Clear();
__c.LogImpl("69306150","WVdatasize="+BA.NumberToString(_wvdatasize),0);
_requiredsamples = _wvdatasize;
if (_wvdatasize>0 && _mzoom>=_mzoommax) { 
if (_wvdatasize>0) { 
_requiredsamples = _wvdatasize;};
if (_main._newfilelogic) { 
_requiredsamples = Math.abs(_wvdatasize);};
_main._newfilelogic = __c.False;};
// Samples per point for the whole data set, at least 0.1; 48000 samples over 1000 px gives 48.
// Unknown data size (0) falls back to 1000.
_showeveryn = __c.Max(0.1,_requiredsamples/(double)_mindrawwidth);
if (_wvdatasize==0) { 
_showeveryn = (double) (1000);};
__c.LogImpl("69306163","RequiredSamples="+BA.NumberToString(_requiredsamples),0);
// Intervals below 1 are kept to two decimals, so 0.456 becomes 0.46.
if (_showeveryn<1) { 
_showeveryn = (__c.Round(_showeveryn*100)/(double)100);};
_envelop = __c.False;
// Above 5 samples per point the envelope is used. With a known size the interval is doubled (48
// becomes 96) so pairs still fit the buffer, and from 20 up it is rounded to one decimal.
if (_showeveryn>5) { 
_envelop = __c.True;
if (_wvdatasize>0) { 
_showeveryn = 2*_showeveryn;};
if (_showeveryn>=20) { 
_showeveryn = (double)(__c.Floor(_showeveryn*10+0.5)/(double)10);};
 };
_main._showeveryn = _showeveryn;
// Thread events are raised with the prefix "TH".
_th.Initialise(ba,"TH");
return "";
}
public String  _setcolor(int _mcolor) throws Exception{
_mforepaint.RunMethod("setColor",new Object[]{(Object)(_mcolor)});
return "";
}
/**
 * Stores the gain and derives _mgain2 and the dB readout from it. For 16-bit data with gain up to
 * 64, outside process mode 1 and above the minimum gain, _mgain2 is pinned at -128; otherwise it
 * follows -128*2^((gain-64)/16).
 */
public String  _setgain(int _gain) throws Exception{
_mgain = _gain;
if (_mgain>_mgainmin && _main._processmode!=1) { 
if (_main._bitspersample==16 && _gain<=64) { 
_mgain2 = -128;}
else {
_mgain2 = -128*__c.Power(2,(double) (4*(_gain-64))/(double)64);};}
else {
_mgain2 = -128*__c.Power(2,(double) (4*(_gain-64))/(double)64);};
// Readout is -10*log10(2^((gain-64)/16)): gain 0 gives 12.04 dB and gain 128 gives -12.04 dB.
_ampgaindb = 10*__c.Logarithm(__c.Power(2,(double) (4*(_gain-64))/(double)64),10);
_ampgaindb = -1*_ampgaindb;
__c.LogImpl("69961481",BA.ObjectToString(_main._mrs.Get((Object)("gain_setting2")))+BA.NumberToString(_gain)+" mGain2="+BA.NumberToString(_mgain2),0);
return "";
}
/**
 * Maps zoom 0 to _mzoommax onto samples per point logarithmically and sets the envelope mode, then
 * publishes the result to main.
 */
public String  _setzoom(float _zoom) throws Exception{
double _requiredsamples = 0;
_mzoom = _zoom;
// 10^(4*zoom/max - 1) widths of samples: zoom 0 gives 0.1 width, zoom 5 gives 10 widths and zoom
// 10 gives 1000 widths.
_requiredsamples = __c.Power(10,(double) (4*_mzoom)/(double)_mzoommax-1)*_mindrawwidth;
if (_wvdatasize>0 && _mzoom>=_mzoommax) { 
if (_wvdatasize>0) { 
// At full zoom with a known data size, the whole data set is fitted to the width instead.
_requiredsamples = _wvdatasize;};
if (_main._newfilelogic) { 
_requiredsamples = Math.abs(_wvdatasize);};
_main._newfilelogic = __c.False;};
_showeveryn = __c.Max(0.1,_requiredsamples/(double)_mindrawwidth);
if (_showeveryn<1) { 
_showeveryn = (double)(__c.Round(100*_showeveryn)/(double)100);};
_envelop = __c.False;
// Same envelope rule as _initialize. For zoom 5 the interval is 10, which is doubled to 20 with a
// known data size; from 100 up it is rounded up to a whole number (123.4 becomes 124), and from 20
// up it is truncated to two decimals.
if (_showeveryn>5) { 
_envelop = __c.True;
if (_wvdatasize>0) { 
_showeveryn = 2*_showeveryn;};
if (_showeveryn>=100) { 
_showeveryn = __c.Floor(_showeveryn+0.999);
 }else if(_showeveryn>=20) { 
_showeveryn = __c.Floor(_showeveryn*100)/(double)100;
 };
 };
_main._showeveryn = _showeveryn;
__c.LogImpl("69830424","Zoom: "+BA.NumberToString(_mzoom)+" samples:"+BA.NumberToString(_requiredsamples)+BA.ObjectToString(_main._mrs.Get((Object)("_Show_interval4")))+BA.NumberToString(_showeveryn)+BA.ObjectToString(_main._mrs.Get((Object)("_Sampling_Rate4")))+BA.NumberToString(_samplingrate),0);
return "";
}
/**
 * Re-creates the thread object and empties the buffer before starting DrawWav, so the new loop
 * begins with no stale bytes.
 */
public String  _start() throws Exception{
_th.Initialise(ba,"TH");
_buffer.Initialize((int) (0));
_ndatasaved = (int) (0);
_buffer.Clear();
_th.Start(this,"DrawWav",(Object[])(__c.Null));
return "";
}
/**
 * The drawing loop finishes its current pass, then does its final draw and clears the flag itself.
 */
public String  _stop() throws Exception{
_interrupt = __c.True;
_buffer.Clear();
return "";
}
/**
 * Shows the panel and invalidates it so that what the drawing thread painted on the canvas is
 * displayed.
 */
public String  _update() throws Exception{
_mpnl.setVisible(__c.True);
_mpnl.Invalidate();
return "";
}
/**
 * Reduces one capture block to plot bytes and appends them to _buffer. When the buffer would
 * overflow, older bytes are dropped and main's previous time is advanced, except in mode 3, where
 * only enough samples to fill the remaining space are used. Envelope mode stores low/high pairs;
 * otherwise one byte per point.
 */
public String  _wave_capture(byte[] _data,int _adcrate) throws Exception{
byte[] _bm = null;
myByteArrayBuffer _buffer2 = null;
int _length = 0;
int _offset = 0;
long _i = 0L;
long _j = 0L;
long _jstep = 0L;
long _jlimit = 0L;
long _jfloor = 0L;
long _jceil = 0L;
double _step = 0;
double _lastij = 0;
double _nshow = 0;
double _frac = 0;
double _k = 0;
double _kend = 0;
double _ij = 0;
double _v = 0;
double _roundedstep = 0;
float _prevmean = 0f;
float _prevvar = 0f;
float _prevcount = 0f;
float _count = 0f;
float _sum = 0f;
float _sumsq = 0f;
float _mean = 0f;
float _var = 0f;
float _dev = 0f;
byte _b = 0;
_bm = new byte[(int) (2)];
_samplingrate = _adcrate;
_k128 = (int) (0);
if (_main._processmode==1) { 
_k128 = (int) (-128);};
_capturesize = _data.length;
if (_envelop) { 
// In process mode 0 with the envelope on, each call makes room if needed and then appends a single
// zero pair.
if (_main._processmode==0) { 
_samplingrate = _adcrate;
__c.LogImpl("69502740","new wave_capture, length="+BA.NumberToString(_data.length),0);
// Each pair takes two bytes for every showeveryn samples, so the block adds
// data.length*2/showeveryn bytes.
if (_buffer.length()+_data.length/(double)2>=_mindrawwidth) {
_buffer2 = new myByteArrayBuffer();
__c.LogImpl("69502743","MinDrawWidth="+BA.NumberToString(_mindrawwidth),0);
_buffer2.Initialize(_mindrawwidth);
_length = _buffer.length();
if (_main._processmode==3) { 
_buffer2.AppendByte(_buffer.ToByteArray(),(int) (0),_length);
_buffer.Clear();
 }else {
// Keeps only the newest bytes that leave room for the block. With length 1000, width 1000, 2000
// samples and interval 20, the block adds 200 bytes, so the first 200 are dropped.
_offset = (int) (__c.Round(__c.Min(_length,__c.Max(0,_length-(_mindrawwidth-_data.length*2/_showeveryn)))));
_buffer2.AppendByte(_buffer.ToByteArray(),_offset,_length-_offset);
 };
_buffer.Initialize(_mindrawwidth);
_buffer = _buffer2;
 };
__c.LogImpl("69502760","Data.length="+BA.NumberToString(_data.length),0);
if (_main._processmode!=3) { 
_bm[(int) (0)] = (byte) (0);
_bm[(int) (1)] = (byte) (0);
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
 }else {
{
final long step93 = 1;
final long limit93 = (long) (_data.length-1);
for (_i = (long) (0); (step93 > 0 && _i <= limit93) || (step93 < 0 && _i >= limit93); _i = ((long)(0 + _i + step93))) {
_buffer.AppendByte(_data,(int) (_i),(int) (1));
 }
};
 };
_updated = __c.True;
 }else {
if (_buffer.length()+2*(_data.length/_showeveryn)>_mindrawwidth) {
if (_main._processmode==3) {
// Mode 3 stops at a full panel: it takes only the samples that fill the free pairs. With width
// 1000, 900 bytes used and interval 20, that is 50 pairs, or 1000 samples, clamped to the block
// size.
_capturesize = (int) (__c.Round((_mindrawwidth-_buffer.length())/(double)2*_showeveryn));
if (_capturesize<0) { 
_capturesize = (int) (0);};
if (_capturesize>_data.length) { 
_capturesize = _data.length;};
_buffer2 = new myByteArrayBuffer();
_buffer2.Initialize(_mindrawwidth);
_length = _buffer.length();
_buffer2.AppendByte(_buffer.ToByteArray(),(int) (0),_length);
_buffer = new com.cydatix.myByteArrayBuffer();
_buffer.Initialize(_mindrawwidth);
_buffer = _buffer2;
_main._showeveryn = _showeveryn/(double)2;
__c.LogImpl("69502787","previous time="+BA.NumberToString(_main._timeprevious),0);
 }else {
_buffer2 = new myByteArrayBuffer();
_buffer2.Initialize(_mindrawwidth);
_length = _buffer.length();
// Same trimming rule as in mode 0. Dropped bytes advance main's previous time by
// offset*timePerSample*interval/2; in the example, 200 bytes are 100 pairs of 20 samples, or 2000
// samples.
_offset = (int) (__c.Round(__c.Min(_length,__c.Max(0,_length-(_mindrawwidth-_data.length*2/_showeveryn)))));
_buffer2.AppendByte(_buffer.ToByteArray(),_offset,_length-_offset);
_buffer = new com.cydatix.myByteArrayBuffer();
_buffer.Initialize(_mindrawwidth);
_buffer = _buffer2;
_main._timeprevious = _main._timeprevious+_offset*_main._timeperdata*_showeveryn/(double)2;
__c.LogImpl("69502806","Offset="+BA.NumberToString(_offset)+" and previous time="+BA.NumberToString(_main._timeprevious),0);
_capturesize = _data.length;
 };
 }else {
_capturesize = _data.length;};
_step = (double) (1);
// From 70 samples per interval, each pair is mean minus and plus the standard deviation; above
// 800, only one sample in every interval/20 is read (an interval of 1000 reads 20 samples).
if (_showeveryn>=70) { 
// mean and standard deviation envelope
if (_showeveryn>800) { 
_step = _showeveryn/(double)20;};
_lastij = _showpr%_showeveryn;
// Samples still missing from the interval the last block left open: with interval 100 and 370
// consumed, 70 are done and 30 remain.
_nshow = (_showeveryn-_lastij)%_showeveryn;
if (_nshow>=1 && _nshow<_showeveryn && _buffer.length()>1) { 
// complete the interval left open by the previous capture
_bm[(int) (0)] = _bmprev[(int) (0)];
_bm[(int) (1)] = _bmprev[(int) (1)];
// The stored pair is turned back into statistics: its midpoint is the mean and its half-range
// squared is the variance.
_prevmean = (float) ((_bm[0]+_bm[1])/(double)2);
_prevvar = (float) (__c.Power(__c.Abs(_bm[1]-_bm[0])/(double)2,2));
_prevcount = (float) (_showpr%_showeveryn);
_count = 0f;
_sum = 0f;
_sumsq = 0f;
_jstep = (long) (_step);
_jlimit = (long) (_nshow-1);
_j = 0L;
while (((_jstep > 0 && _j <= _jlimit) || (_jstep < 0 && _j >= _jlimit)) && _j<_capturesize) {
_count = _count+1;
_v = (byte) (_data[(int) (_j)]+_k128);
_sumsq = (float) (_sumsq+_v*_v);
_j = _j+_jstep;
_sum = (float) (_sum+_v);
_lastij = _lastij+_step;
 }
;
// Merges old and new parts weighted by their sample counts; the new sums are scaled to nshow, so
// subsampling with a step above 1 does not change their weight.
_mean = (float) (((double)_sum/_count*_nshow+_prevmean*_prevcount)/(_prevcount+_nshow));
_var = (float) (((double)_sumsq/_count*_nshow+(_prevmean*_prevmean+_prevvar)*_prevcount)/(_prevcount+_nshow)-_mean*_mean);
// This merged deviation is widened by 1.414 before the pair is formed.
_dev = (float) (__c.Power(_var,0.5)*1.414);
// Both values are clamped to the byte range before the narrowing cast.
_bm[(int) (0)] = (byte) (int) (__c.Min(127,__c.Max(-128,_mean-_dev)));
_bm[(int) (1)] = (byte) (int) (__c.Min(127,__c.Max(-128,_dev+_mean)));
if (_bm[0]<_datamin) { 
_datamin = _bm[0];};
if (_bm[1]>_datamax) { 
_datamax = _bm[1];};
// If the block ended before the interval was complete, the pair is kept in _bmprev; otherwise it
// is stored and reset to the sentinels 127/-128.
if (_j>=_capturesize && !(_j%_showeveryn>_showeveryn-_step)) { 
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
 }else {
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
_ndatasaved = (int) (_ndatasaved+1);
_bm[(int) (0)] = (byte) (127);
_bm[(int) (1)] = (byte) (-128);
 };
 };
// Whole intervals start at nshow and step by the interval; the last one may run past the block's
// end.
if (_nshow<_capturesize) { 
{
final double step1 = _showeveryn;
final double limit1 = _capturesize-1;
for (; (step1 > 0 && _nshow <= limit1) || (step1 < 0 && _nshow >= limit1); _nshow = _nshow + step1) {
_kend = _showeveryn+_nshow-1;
_ij = _nshow;
_sumsq = 0f;
_count = 0f;
_sum = 0f;
for (; ((_step > 0 && _ij <= _kend) || (_step < 0 && _ij >= _kend)) && !(_ij>=_capturesize); _ij = _ij + _step) {
_lastij = _lastij+_step;
_v = (byte) (_data[(int) (_ij)]+_k128);
_count = _count+1;
_sum = (float) (_sum+_v);
_sumsq = (float) (_v*_v+_sumsq);
 }
;
// Population mean and variance of the samples read in this interval.
_mean = (float) ((double)_sum/_count);
_var = (float) ((double)_sumsq/_count-_mean*_mean);
_dev = (float) (__c.Power(_var,0.5));
_bm[(int) (0)] = (byte) (int) (__c.Min(127,__c.Max(-128,_mean-_dev)));
_bm[(int) (1)] = (byte) (int) (__c.Min(127,__c.Max(-128,_dev+_mean)));
if (_bm[0]<_datamin) { 
_datamin = _bm[0];};
if (_bm[1]>_datamax) { 
_datamax = _bm[1];};
// An interval cut off by the end of the block is carried in _bmprev unless this is the last data;
// the continue skips storing it.
if (!(_ij<_capturesize) && !(_ij%_showeveryn>_showeveryn-_step)) { 
if (!_main._islastdata) { 
// incomplete interval: keep it for the next capture
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
continue;
 };
 };
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
_ndatasaved = (int) (_ndatasaved+1);
 }
};
 }else if (_main._islastdata) { 
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
_ndatasaved = (int) (_ndatasaved+1);
 };
_showpr = (int) (_lastij);
__c.LogImpl("69502890","data saved: "+BA.NumberToString(_ndatasaved),0);
 }else {
// min-max envelope
_lastij = _showpr%_showeveryn;
__c.LogImpl("69502893","show min-max envelope: "+BA.NumberToString(_showpr)+"  "+BA.NumberToString(_showeveryn),0);
_nshow = (_showeveryn-_lastij)%_showeveryn;
_frac = _lastij-__c.Floor(_lastij);
if (_nshow>0 && _nshow<_showeveryn) { 
// complete the interval left open by the previous capture
_bm[(int) (0)] = _bmprev[(int) (0)];
_bm[(int) (1)] = _bmprev[(int) (1)];
{
final long step2 = 1L;
final long limit2 = (long) (_nshow-1+_frac);
for (_j = (long) (_frac); ((step2 > 0 && _j <= limit2) || (step2 < 0 && _j >= limit2)) && _j<=_capturesize-1; _j = _j + step2) {
_lastij = _lastij+1;
_b = (byte) (_data[(int) (_j)]+_k128);
// The high byte grows and the low byte shrinks as samples are read, starting from the carried
// pair.
if (_b>_bm[1]) { 
_bm[(int) (1)] = _b;};
if (_b<_bm[0]) { 
_bm[(int) (0)] = _b;};
 }
};
if (_bm[0]<_datamin) { 
_datamin = _bm[0];};
if (_bm[1]>_datamax) { 
_datamax = _bm[1];};
// The pair is carried again if the block ran out first, unless this is the last data.
if (_j>_capturesize-1 && !(_j%_showeveryn>=_showeveryn-1) && !(_j>=_capturesize && _main._islastdata)) { 
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
 }else {
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
__c.LogImpl("69502916","previous bm: "+BA.NumberToString(_bmprev[0])+"  "+BA.NumberToString(_bmprev[1]),0);
// The new pair is in the last two bytes, so the bytes at -4 and -3 are the previous pair; a jump
// of more than 20 is only logged.
if (_buffer.length()>=4 && (_bm[0]>_buffer.ByteAt(_buffer.length()-4)+20 || _bm[1]<_buffer.ByteAt(_buffer.length()-3)-20)) { 
__c.LogImpl("69502919","***exceptional value: "+BA.NumberToString(_bm[0])+"  "+BA.NumberToString(_bm[1])+" at j="+BA.NumberToString(_j)+" "+BA.NumberToString(_nshow)+" Lastij="+BA.NumberToString(_lastij),0);
 };
_ndatasaved = (int) (_ndatasaved+1);
_bm[(int) (0)] = (byte) (127);
_bm[(int) (1)] = (byte) (-128);
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
 };
 }else if (_nshow>=_showeveryn-1) { 
_bm[(int) (0)] = _bmprev[(int) (0)];
_bm[(int) (1)] = _bmprev[(int) (1)];
 }else {
// With no interval left open, the pair starts from the sentinels so the first sample sets both
// bytes.
_bm[(int) (0)] = (byte) (127);
_bm[(int) (1)] = (byte) (-128);
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
 };
if (_nshow<=_capturesize-1) { 
{
final double step3 = _showeveryn;
final double limit3 = _capturesize-1;
for (_k = _nshow; (step3 > 0 && _k <= limit3) || (step3 < 0 && _k >= limit3); _k = _k + step3) {
_kend = _showeveryn+_k-1;
{
final double step4 = 1;
for (_ij = _k; ((step4 > 0 && _ij <= _kend) || (step4 < 0 && _ij >= _kend)) && !(_ij>_capturesize-1); _ij = _ij + step4) {
_lastij = _lastij+1;
_b = (byte) (_data[(int) (_ij)]+_k128);
if (_b>_bm[1]) { 
_bm[(int) (1)] = _b;};
if (_b<_bm[0]) { 
_bm[(int) (0)] = _b;};
 }
};
if (_bm[0]<_datamin) { 
_datamin = _bm[0];};
if (_bm[1]>_datamax) { 
_datamax = _bm[1];};
// Same carry rule as above: a cut-off interval goes to _bmprev and is completed by the next block.
if (!(_ij<=_capturesize-1) && !(_ij%_showeveryn>=_showeveryn-1)) { 
if (!_main._islastdata) { 
// incomplete interval: keep it for the next capture
if (_bm[0]==_bm[1] && _bm[0]+_bm[1]!=0) { 
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
__c.LogImpl("69502980","***Same bm: "+BA.NumberToString(_bm[0])+" j1="+BA.NumberToString(_ij)+" i1="+BA.NumberToString(_k),0);
__c.LogImpl("69502981","*** Nshow="+BA.NumberToString(_nshow)+" lastij="+BA.NumberToString(_lastij),0);
 }else {
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
 };
_bm[(int) (0)] = (byte) (127);
_bm[(int) (1)] = (byte) (-128);
continue;
 };
 };
// A pair whose low and high are equal and non-zero, such as (5,5), is logged and not stored; (0,0)
// is stored.
if (_bm[0]==_bm[1] && _bm[0]+_bm[1]!=0) { 
__c.LogImpl("69502970","***Same bm: "+BA.NumberToString(_bm[0])+" j1="+BA.NumberToString(_ij)+" i1="+BA.NumberToString(_k),0);
 }else {
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
_ndatasaved = (int) (_ndatasaved+1);
_bmprev[(int) (0)] = _bm[(int) (0)];
_bmprev[(int) (1)] = _bm[(int) (1)];
 };
_bm[(int) (0)] = (byte) (127);
_bm[(int) (1)] = (byte) (-128);
_lastij = _ij;
 }
};
 }else if (_main._islastdata) { 
_buffer.AppendByte(_bm,(int) (0),(int) (1));
_buffer.AppendByte(_bm,(int) (1),(int) (1));
_bm[(int) (0)] = (byte) (127);
_bm[(int) (1)] = (byte) (-128);
_lastij = _lastij%_showeveryn;
_ndatasaved = (int) (_ndatasaved+1);
_main._islastdata = __c.Not(_main._islastdata);
 };
// Stored as the count of samples consumed in the still-open interval.
_showpr = (int) (_lastij%_showeveryn);
__c.LogImpl("69503000","Data received:"+BA.NumberToString(_main._datasize)+" No. of points: "+BA.NumberToString(_ndatasaved),0);
if (_main._islastdata) { 
__c.LogImpl("69503001","Last data",0);};
 };
 };
 }else {
_capturesize = _data.length;
// One byte per point here, so the block adds capturesize/showeveryn bytes. With 1000 of 1000 used,
// 500 samples and interval 2, 250 new bytes push out the oldest 250.
if (_buffer.length()+_capturesize/_showeveryn>=_mindrawwidth) { 
if (_main._processmode==3) { 
// Mode 3 fills only the free space: free bytes times the interval, clamped to the block.
_capturesize = (int) (__c.Round((_mindrawwidth-_buffer.length())*_showeveryn));
if (_capturesize<0) { 
_capturesize = (int) (0);};
if (_capturesize>_data.length) { 
_capturesize = _data.length;};
_buffer2 = new myByteArrayBuffer();
_buffer2.Initialize(_mindrawwidth);
_length = _buffer.length();
_buffer2.AppendByte(_buffer.ToByteArray(),(int) (0),_length);
_buffer = new com.cydatix.myByteArrayBuffer();
_buffer.Initialize(_mindrawwidth);
_buffer = _buffer2;
__c.LogImpl("69503020","previous time="+BA.NumberToString(_main._timeprevious),0);
_main._showeveryn = _showeveryn;
 }else {
_buffer2 = new myByteArrayBuffer();
_buffer2.Initialize(_mindrawwidth);
_length = _buffer.length();
_offset = (int) (__c.Min(_length,__c.Max(0,_length-(_mindrawwidth-_capturesize/_showeveryn))));
_buffer2.AppendByte(_buffer.ToByteArray(),_offset,_length-_offset);
_buffer.Initialize(_mindrawwidth);
_buffer = _buffer2;
_main._timeprevious = _main._timeprevious+_offset*_main._timeperdata*_showeveryn;
 };
 };
_roundedstep = __c.Round(_showeveryn);
// Under one sample per point, values are linearly interpolated. With interval 0.25 at k = 1.5:
// data[1] plus half of (data[2]-data[1]). Whole k uses the sample itself, and a fractional k past
// the last sample ends the loop.
if (!(_showeveryn>=1)) { 
// fewer samples than pixels: interpolate between neighbouring samples
{
final double step5 = _showeveryn;
final double limit5 = _capturesize-1;
for (_k = 0; (step5 > 0 && _k <= limit5) || (step5 < 0 && _k >= limit5); _k = _k + step5) {
_jfloor = (long) (__c.Floor(_k));
_jceil = _ceiling(_k);
if (_jceil>_capturesize-1) { 
if (true) break;};
_v = _data[(int) (_jfloor)]+_k128;
_bm[(int) (0)] = (byte) (int) (float) ((_k-_jfloor)*(_data[(int) (_jceil)]-_data[(int) (_jfloor)])+_v);
if (_bm[0]<_datamin) { 
_datamin = _bm[0];};
if (_bm[0]>_datamax) { 
_datamax = _bm[0];};
_buffer.AppendByte(_bm,(int) (0),(int) (1));
 }
};
 }else {
// average the samples of each interval
{
final double step6 = _showeveryn;
final double limit6 = _capturesize-1;
for (_k = 0; (step6 > 0 && _k <= limit6) || (step6 < 0 && _k >= limit6); _k = _k + step6) {
_sum = 0f;
_kend = _showeveryn+_k-1;
for (_ij = _k; _ij <= _kend; _ij = _ij + 1) {
if (__c.Round(_ij)>=_capturesize) { 
if (true) break;};
_sum += (float) (byte) (_data[(int) (_ij)]+_k128);
 }
;
_bm[(int) (0)] = (byte) (int) (_sum/(_ij-_k));
if (_bm[0]<_datamin) { 
_datamin = _bm[0];};
if (_bm[0]>_datamax) { 
_datamax = _bm[0];};
_buffer.AppendByte(_bm,(int) (0),(int) (1));
 }
};
 };
 };
_updated = __c.True;
return "";
}
/**
 * Copies raw bytes one per point, up to the buffer capacity, and keeps part of the old buffer when
 * the block would overflow it.
 */
public String  _wave2_capture(byte[] _data,int _adcrate) throws Exception{
myByteArrayBuffer _buffer2 = null;
int _offset = 0;
int _j = 0;
long _i = 0L;
_samplingrate = _adcrate;
__c.LogImpl("69568261","wave2_capture, length="+BA.NumberToString(_data.length),0);
if (_buffer.length()+_data.length/(double)1>=_mindrawwidth) {
_buffer2 = new com.cydatix.myByteArrayBuffer();
__c.LogImpl("69568264","MinDrawWidth="+BA.NumberToString(_mindrawwidth),0);
_buffer2.Initialize(_mindrawwidth);
_i = _buffer.length();
// With width 1000, 800 bytes stored and 300 new, offset is min(700, 300) = 300, and min(500, 700)
// = 500 old bytes are kept before the block is appended.
_offset = (int) (__c.Min(_mindrawwidth-_data.length/(double)1,_data.length/(double)1));
_buffer2.AppendByte(_buffer.ToByteArray(),_offset,(int) (__c.Min(_i-_offset,_mindrawwidth-_data.length/(double)1)));
_buffer.Clear();
_buffer.Initialize(_mindrawwidth);
_buffer = _buffer2;
 };
__c.LogImpl("69568273","Data.length="+BA.NumberToString(_data.length),0);
_j = 1;
{
final long step261 = 1;
final long limit261 = (long) (_data.length/(double)_j-1);
for (_i = (long) (0); (step261 > 0 && _i <= limit261) || (step261 < 0 && _i >= limit261); _i = ((long)(0 + _i + step261))) {
// Only the first _mindrawwidth bytes of a block are appended.
if (_i<=_mindrawwidth-1) {
_buffer.AppendByte(_data,(int) (_i*_j),(int) (1));
 };
 }
};
_updated = __c.True;
return "";
}

/**
 * Dispatches the sub "WAVE_CAPTURE" by name to _wave_capture, unboxing the byte array and the
 * rate; any other name returns SubNotFound.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    if (BA.fastSubCompare(method, "WAVE_CAPTURE"))
        return _wave_capture((byte[]) args[(int)(0)], ((Number) args[(int)(1)]).intValue());
    return BA.SubDelegator.SubNotFound;
}
}
