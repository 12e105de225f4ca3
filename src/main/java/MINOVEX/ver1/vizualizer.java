package MINOVEX.ver1;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Wraps android.media.audiofx.Visualizer through JavaObject reflection. Capture callbacks arrive
 * in onDataCapture_Event and are passed on to mModule and wv.
 */
public class vizualizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "MINOVEX.ver1.vizualizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", MINOVEX.ver1.vizualizer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _viz = null;
public Object _mmodule = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpnl = null;
public MINOVEX.ver1.wavdraw _wv = null;
public boolean _dowavdraw = false;
public MINOVEX.ver1.main _main = null;
public MINOVEX.ver1.scale _scale = null;
public MINOVEX.ver1.shake _shake = null;
public MINOVEX.ver1.graph _graph = null;
/**
 * Plain holder for the peak and RMS values copied from Visualizer.
 */
public static class _peakrms{
public boolean IsInitialized;
public int mPeak;
public int mRMS;
public void Initialize() {
IsInitialized = true;
mPeak = 0;
mRMS = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 23;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 24;BA.debugLine="Private viz As JavaObject";
_viz = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 26;BA.debugLine="Private mModule As Object";
_mmodule = new Object();
 //BA.debugLineNum = 29;BA.debugLine="Private mPnl As Panel";
_mpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 30;BA.debugLine="Private wv As wavdraw";
_wv = new MINOVEX.ver1.wavdraw();
 //BA.debugLineNum = 32;BA.debugLine="Private doWavdraw As Boolean";
_dowavdraw = false;
 //BA.debugLineNum = 43;BA.debugLine="End Sub";
return "";
}
/**
 * wv.start completes before doWavdraw is raised, so no frame reaches wv until it is running.
 */
public String  _drawwaveformstart() throws Exception{
 //BA.debugLineNum = 168;BA.debugLine="Sub DrawWaveFormStart";
 //BA.debugLineNum = 169;BA.debugLine="wv.start";
_wv._start();
 //BA.debugLineNum = 170;BA.debugLine="doWavdraw = True";
_dowavdraw = __c.True;
 //BA.debugLineNum = 171;BA.debugLine="End Sub";
return "";
}
public String  _drawwaveformstop() throws Exception{
 //BA.debugLineNum = 172;BA.debugLine="Sub DrawWaveFormStop";
 //BA.debugLineNum = 173;BA.debugLine="doWavdraw = False";
_dowavdraw = __c.False;
 //BA.debugLineNum = 174;BA.debugLine="wv.stop";
_wv._stop();
 //BA.debugLineNum = 175;BA.debugLine="End Sub";
return "";
}
public String  _drawwavforminitialize(int _capsize,int _samplerate,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _gain) throws Exception{
 //BA.debugLineNum = 141;BA.debugLine="Public Sub DrawWavforminitialize(capsize As Int,sam";
 //BA.debugLineNum = 145;BA.debugLine="mPnl=pnl";
_mpnl = _pnl;
 //BA.debugLineNum = 151;BA.debugLine="wv.Initialize(ba,capsize,samplerate,pnl,Gain";
_wv._initialize(ba,_capsize,_samplerate,_pnl,_gain);
 //BA.debugLineNum = 152;BA.debugLine="End Sub";
return "";
}
public int  _getcapturesize() throws Exception{
 //BA.debugLineNum = 63;BA.debugLine="Public Sub getCaptureSize As Int";
 //BA.debugLineNum = 64;BA.debugLine="Return viz.RunMethod(\"getCaptureSize\",Null)";
return (int)(BA.ObjectToNumber(_viz.RunMethod("getCaptureSize",(Object[])(__c.Null))));
 //BA.debugLineNum = 65;BA.debugLine="End Sub";
}
/**
 * The reflected result is cast straight to int[], a two-element min/max range.
 */
public int[]  _getcapturesizerange() throws Exception{
 //BA.debugLineNum = 69;BA.debugLine="Public Sub getCaptureSizeRange As Int()";
 //BA.debugLineNum = 71;BA.debugLine="Return viz.RunMethod(\"getCaptureSizeRange\",Null)";
return (int[])(_viz.RunMethod("getCaptureSizeRange",(Object[])(__c.Null)));
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
}
public int  _getdrawwavegain() throws Exception{
 //BA.debugLineNum = 186;BA.debugLine="Sub getDrawWaveGain As Int";
 //BA.debugLineNum = 187;BA.debugLine="Return wv.getGain";
return _wv._getgain();
 //BA.debugLineNum = 188;BA.debugLine="End Sub";
}
public float  _getdrawwavezoom() throws Exception{
 //BA.debugLineNum = 180;BA.debugLine="Sub getDrawWaveZoom As Float";
 //BA.debugLineNum = 181;BA.debugLine="Return wv.getZoom";
return _wv._getzoom();
 //BA.debugLineNum = 182;BA.debugLine="End Sub";
}
public boolean  _getenabled() throws Exception{
 //BA.debugLineNum = 47;BA.debugLine="Public Sub getEnabled As Boolean";
 //BA.debugLineNum = 48;BA.debugLine="Return viz.RunMethod(\"getEnabled\",Null)";
return BA.ObjectToBoolean(_viz.RunMethod("getEnabled",(Object[])(__c.Null)));
 //BA.debugLineNum = 49;BA.debugLine="End Sub";
}
/**
 * The buffer is sized from a fresh getCaptureSize call, and Visualizer fills it in place. Changing
 * the capture size between calls changes the returned length.
 */
public byte[]  _getfft() throws Exception{
byte[] _b = null;
 //BA.debugLineNum = 140;BA.debugLine="Public Sub getFft As Byte()";
 //BA.debugLineNum = 141;BA.debugLine="Dim b(getCaptureSize) As Byte";
_b = new byte[_getcapturesize()];
;
 //BA.debugLineNum = 143;BA.debugLine="viz.RunMethod(\"getFft\",Array(b))";
_viz.RunMethod("getFft",new Object[]{(Object)(_b)});
 //BA.debugLineNum = 144;BA.debugLine="Return b";
return _b;
 //BA.debugLineNum = 145;BA.debugLine="End Sub";
}
/**
 * Static call on the Visualizer class, so it works before Initialize.
 */
public int  _getmaxcapturerate() throws Exception{
anywheresoftware.b4j.object.JavaObject _c1 = null;
 //BA.debugLineNum = 35;BA.debugLine="Public Sub getMaxCaptureRate As Int";
 //BA.debugLineNum = 37;BA.debugLine="Dim c1 As JavaObject";
_c1 = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 38;BA.debugLine="c1.InitializeStatic(\"android.media.audiofx.Visual";
_c1.InitializeStatic("android.media.audiofx.Visualizer");
 //BA.debugLineNum = 39;BA.debugLine="Return c1.RunMethod(\"getMaxCaptureRate\",Null)";
return (int)(BA.ObjectToNumber(_c1.RunMethod("getMaxCaptureRate",(Object[])(__c.Null))));
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
}
public int  _getmeasurementmode() throws Exception{
 //BA.debugLineNum = 87;BA.debugLine="Public Sub getMeasurementMode As Int";
 //BA.debugLineNum = 89;BA.debugLine="Return viz.RunMethod(\"getMeasurementMode\",Null)";
return (int)(BA.ObjectToNumber(_viz.RunMethod("getMeasurementMode",(Object[])(__c.Null))));
 //BA.debugLineNum = 90;BA.debugLine="End Sub";
}
/**
 * A MeasurementPeakRms instance is filled by Visualizer, then its mPeak and mRms fields are copied
 * out. Only the copies are returned.
 */
public MINOVEX.ver1.vizualizer._peakrms  _getmeasurementpeakrms() throws Exception{
anywheresoftware.b4j.object.JavaObject _c = null;
MINOVEX.ver1.vizualizer._peakrms _mr = null;
 //BA.debugLineNum = 93;BA.debugLine="Public Sub getMeasurementPeakRms As MeasurementPea";
 //BA.debugLineNum = 95;BA.debugLine="Dim c As JavaObject";
_c = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 96;BA.debugLine="c.InitializeNewInstance(\"android.media.audiofx.Vi";
_c.InitializeNewInstance("android.media.audiofx.Visualizer.MeasurementPeakRms",(Object[])(__c.Null));
 //BA.debugLineNum = 97;BA.debugLine="viz.RunMethod(\"getMeasurementPeakRms\",Array(c.Obj";
_viz.RunMethod("getMeasurementPeakRms",new Object[]{_c.getObject()});
 //BA.debugLineNum = 98;BA.debugLine="Dim mr As MeasurementPeakRms";
_mr = new MINOVEX.ver1.vizualizer._peakrms();
 //BA.debugLineNum = 99;BA.debugLine="mr.mPeak = c.GetField(\"mPeak\")";
_mr.mPeak = (int)(BA.ObjectToNumber(_c.GetField("mPeak")));
 //BA.debugLineNum = 100;BA.debugLine="mr.mRMS = c.GetField(\"mRms\")";
_mr.mRMS = (int)(BA.ObjectToNumber(_c.GetField("mRms")));
 //BA.debugLineNum = 101;BA.debugLine="Return mr";
return _mr;
 //BA.debugLineNum = 102;BA.debugLine="End Sub";
}
public int  _getsamplingrate() throws Exception{
 //BA.debugLineNum = 75;BA.debugLine="Public Sub getSamplingRate As Int";
 //BA.debugLineNum = 76;BA.debugLine="Return viz.RunMethod(\"getSamplingRate\",Null)";
return (int)(BA.ObjectToNumber(_viz.RunMethod("getSamplingRate",(Object[])(__c.Null))));
 //BA.debugLineNum = 77;BA.debugLine="End Sub";
}
public int  _getscalingmode() throws Exception{
 //BA.debugLineNum = 103;BA.debugLine="Public Sub getScalingMode As Int";
 //BA.debugLineNum = 104;BA.debugLine="Return viz.RunMethod(\"getScalingMode\",Null)";
return (int)(BA.ObjectToNumber(_viz.RunMethod("getScalingMode",(Object[])(__c.Null))));
 //BA.debugLineNum = 105;BA.debugLine="End Sub";
}
/**
 * Same sizing rule as getFft: the array length equals the capture size at the time of the call.
 */
public byte[]  _getwaveform() throws Exception{
byte[] _b = null;
 //BA.debugLineNum = 132;BA.debugLine="Public Sub getWaveForm As Byte()";
 //BA.debugLineNum = 133;BA.debugLine="Dim b(getCaptureSize) As Byte";
_b = new byte[_getcapturesize()];
;
 //BA.debugLineNum = 136;BA.debugLine="viz.RunMethod(\"getWaveForm\",Array(b))";
_viz.RunMethod("getWaveForm",new Object[]{(Object)(_b)});
 //BA.debugLineNum = 137;BA.debugLine="Return b";
return _b;
 //BA.debugLineNum = 138;BA.debugLine="End Sub";
}
/**
 * innerInitialize resets viz to an empty JavaObject and clears doWavdraw before the new Visualizer
 * is created. A non-zero sessionId is passed to the constructor to bind that audio session.
 * main.timePassed is also reset to 0 on every Initialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,int _sessionid) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 50;BA.debugLine="Public Sub Initialize(module As Object, sessionId A";
 //BA.debugLineNum = 52;BA.debugLine="mModule = module";
_mmodule = _module;
 //BA.debugLineNum = 53;BA.debugLine="If sessionId = 0 Then";
if (_sessionid==0) { 
 //BA.debugLineNum = 54;BA.debugLine="viz.InitializeNewInstance(\"android.media.audiofx.V";
_viz.InitializeNewInstance("android.media.audiofx.Visualizer",(Object[])(__c.Null));
 }else {
 //BA.debugLineNum = 56;BA.debugLine="viz.InitializeNewInstance(\"android.media.audiofx.V";
_viz.InitializeNewInstance("android.media.audiofx.Visualizer",new Object[]{(Object)(_sessionid)});
 };
 //BA.debugLineNum = 59;BA.debugLine="main.timePassed = 0";
_main._timepassed = 0;
 //BA.debugLineNum = 61;BA.debugLine="End Sub";
return "";
}
/**
 * CreateEvent with the prefix "ondatacapture" sends both listener methods here. Args follows the
 * listener signature: (Visualizer, bytes, samplingRate), so index 1 is the buffer and index 2 the
 * rate.
 */
public Object  _ondatacapture_event(String _methodname,Object[] _args) throws Exception{
byte[] _bwave = null;
int _samplerate = 0;
 //BA.debugLineNum = 106;BA.debugLine="Sub onDataCapture_Event(MethodName As String, Args(";
 //BA.debugLineNum = 109;BA.debugLine="bWave = Args(1)";
_bwave = (byte[])(_args[(int) (1)]);
 //BA.debugLineNum = 112;BA.debugLine="Dim samplerate As Int = Args(2)";
_samplerate = (int)(BA.ObjectToNumber(_args[(int) (2)]));
 //BA.debugLineNum = 113;BA.debugLine="main.timePerData =  1000/samplerate";
_main._timeperdata = 1000/(double)_samplerate;
 //BA.debugLineNum = 114;BA.debugLine="Select MethodName";
switch (BA.switchObjectToInt(_methodname,"onFftDataCapture","onWaveFormDataCapture")) {
// FFT data is forwarded only if mModule defines FFT_Capture. Names other than the two listed match
// no case, yet still return True.
case 0: {
 //BA.debugLineNum = 116;BA.debugLine="If SubExists(ba,mModule,\"FFT_Capture\") Then Call";
if (__c.SubExists(ba,_mmodule,"FFT_Capture")) { 
__c.CallSubNew3(ba,_mmodule,"FFT_Capture",(Object)(_bwave),(Object)(_samplerate));};
 break; }
// Wave_Capture has no SubExists check; it is gated only by main.convertAudioLogic. Drawing below
// runs regardless of that flag.
case 1: {
 //BA.debugLineNum = 119;BA.debugLine="If main.convertAudioLogic Then";
if (_main._convertaudiologic) { 
 //BA.debugLineNum = 120;BA.debugLine="CallSubNew3(ba,mModule,\"Wave_Capture\",bWave,sam";
__c.CallSubNew3(ba,_mmodule,"Wave_Capture",(Object)(_bwave),(Object)(_samplerate));
 };
 //BA.debugLineNum = 123;BA.debugLine="If doWavdraw Then wv.wave_Capture(bWave,sam";
if (_dowavdraw==__c.True) { 
// The listener's rate goes to wv unscaled, unlike recordviz, which multiplies by 1000.
_wv._wave_capture(_bwave,_samplerate);};
 break; }
}
;
 //BA.debugLineNum = 126;BA.debugLine="Return True";
return (Object)(__c.True);
 //BA.debugLineNum = 128;BA.debugLine="End Sub";
}
/**
 * Frees the native Visualizer; it does not stop wv or clear doWavdraw.
 */
public String  _release() throws Exception{
 //BA.debugLineNum = 79;BA.debugLine="Public Sub release";
 //BA.debugLineNum = 81;BA.debugLine="viz.RunMethod(\"release\",Null)";
_viz.RunMethod("release",(Object[])(__c.Null));
 //BA.debugLineNum = 83;BA.debugLine="End Sub";
return "";
}
public Object  _sendrecorddata(byte[] _bwave,int _samplerate) throws Exception{
 //BA.debugLineNum = 154;BA.debugLine="Public Sub sendRecordData(bWave() As Byte,samplerat";
 //BA.debugLineNum = 155;BA.debugLine="If doWavdraw Then wv.wave_Capture(bWave,samp";
if (_dowavdraw==__c.True) { 
_wv._wave_capture(_bwave,_samplerate);};
 //BA.debugLineNum = 157;BA.debugLine="Return True";
return (Object)(__c.True);
 //BA.debugLineNum = 159;BA.debugLine="End Sub";
}
/**
 * Visualizer accepts a new capture size only while it is disabled.
 */
public String  _setcapturesize(int _capsize) throws Exception{
 //BA.debugLineNum = 66;BA.debugLine="Public Sub setCaptureSize(capSize As Int)";
 //BA.debugLineNum = 67;BA.debugLine="viz.RunMethod(\"setCaptureSize\",Array(capSize))";
_viz.RunMethod("setCaptureSize",new Object[]{(Object)(_capsize)});
 //BA.debugLineNum = 68;BA.debugLine="End Sub";
return "";
}
/**
 * Every call builds a new listener proxy. rate is passed straight to Visualizer, and the int
 * returned is its status code.
 */
public int  _setdatacapturelistener(int _rate,boolean _iswaveform,boolean _isfft) throws Exception{
Object _c = null;
 //BA.debugLineNum = 129;BA.debugLine="Public Sub setDataCaptureListener(rate As Int,isWav";
 //BA.debugLineNum = 130;BA.debugLine="Dim c As Object = viz.CreateEvent(ba,\"android.medi";
_c = _viz.CreateEvent(ba,"android.media.audiofx.Visualizer.OnDataCaptureListener","ondatacapture",__c.Null);
 //BA.debugLineNum = 131;BA.debugLine="Return viz.RunMethod(\"setDataCaptureListener\",Arra";
return (int)(BA.ObjectToNumber(_viz.RunMethod("setDataCaptureListener",new Object[]{_c,(Object)(_rate),(Object)(_iswaveform),(Object)(_isfft)})));
 //BA.debugLineNum = 133;BA.debugLine="End Sub";
}
public String  _setdrawwavcolor(int _clr) throws Exception{
 //BA.debugLineNum = 163;BA.debugLine="Public Sub setDrawWavColor(clr As Int)";
 //BA.debugLineNum = 164;BA.debugLine="wv.setColor(clr)";
_wv._setcolor(_clr);
 //BA.debugLineNum = 165;BA.debugLine="End Sub";
return "";
}
public String  _setdrawwavegain(int _gain) throws Exception{
 //BA.debugLineNum = 194;BA.debugLine="Public Sub setDrawWaveGain(gain As Int)";
 //BA.debugLineNum = 195;BA.debugLine="wv.setGain(gain)";
_wv._setgain(_gain);
 //BA.debugLineNum = 196;BA.debugLine="End Sub";
return "";
}
public String  _setdrawwavzoom(float _zoom) throws Exception{
 //BA.debugLineNum = 159;BA.debugLine="Public Sub setDrawWavZoom(zoom As Float)";
 //BA.debugLineNum = 160;BA.debugLine="wv.setZoom(zoom)";
_wv._setzoom(_zoom);
 //BA.debugLineNum = 161;BA.debugLine="End Sub";
return "";
}
public String  _setenabled(boolean _enbl) throws Exception{
 //BA.debugLineNum = 43;BA.debugLine="Public Sub setEnabled(enbl As Boolean)";
 //BA.debugLineNum = 44;BA.debugLine="viz.RunMethod(\"setEnabled\",Array(enbl))";
_viz.RunMethod("setEnabled",new Object[]{(Object)(_enbl)});
 //BA.debugLineNum = 45;BA.debugLine="End Sub";
return "";
}
public String  _setmeasurementmode(int _mode) throws Exception{
 //BA.debugLineNum = 84;BA.debugLine="Public Sub setMeasurementMode(mode As Int)";
 //BA.debugLineNum = 85;BA.debugLine="viz.RunMethod(\"setMeasurementMode\",Array(mode))";
_viz.RunMethod("setMeasurementMode",new Object[]{(Object)(_mode)});
 //BA.debugLineNum = 86;BA.debugLine="End Sub";
return "";
}
public String  _setscalingmode(int _mode) throws Exception{
 //BA.debugLineNum = 92;BA.debugLine="Public Sub setScalingMode(mode As Int)";
 //BA.debugLineNum = 93;BA.debugLine="viz.RunMethod(\"setScalingMode\",Array(mode))";
_viz.RunMethod("setScalingMode",new Object[]{(Object)(_mode)});
 //BA.debugLineNum = 94;BA.debugLine="End Sub";
return "";
}
/**
 * The listener is detached first, with null, rate 0 and both flags false, so no further callbacks
 * reach wv after it stops.
 */
public String  _stopdatacapture() throws Exception{
 //BA.debugLineNum = 146;BA.debugLine="Sub stopDataCapture";
 //BA.debugLineNum = 148;BA.debugLine="viz.RunMethod(\"setDataCaptureListener\",Array(Null";
_viz.RunMethod("setDataCaptureListener",new Object[]{__c.Null,(Object)(0),(Object)(__c.False),(Object)(__c.False)});
 //BA.debugLineNum = 150;BA.debugLine="If doWavdraw = True Then";
if (_dowavdraw==__c.True) { 
 //BA.debugLineNum = 151;BA.debugLine="wv.stop";
_wv._stop();
 //BA.debugLineNum = 152;BA.debugLine="doWavdraw = False";
_dowavdraw = __c.False;
 };
 //BA.debugLineNum = 156;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Sender is stored, then SubNotFound leaves lookup to the method table.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
