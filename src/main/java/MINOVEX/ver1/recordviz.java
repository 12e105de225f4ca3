package MINOVEX.ver1;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Recording counterpart of vizualizer with the same public members. Capture size and sampling rate
 * are plain fields here, and audio arrives through sendRecordData rather than a listener. Drawing
 * goes through wv.
 */
public class recordviz extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * ba is built once per instance, and htSubs is static, so the method table is loaded only by
     * the first instance. The class_globals step below runs on every call, so every field is reset
     * each time.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "MINOVEX.ver1.recordviz");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through ba.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", MINOVEX.ver1.recordviz.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpnl = null;
public MINOVEX.ver1.wavdraw _wv = null;
public boolean _dowavdraw = false;
public int _capturesize = 0;
public int _samplingrate = 0;
public boolean _enabled = false;
public boolean _isinitialized = false;
public MINOVEX.ver1.main _main = null;
public MINOVEX.ver1.scale _scale = null;
public MINOVEX.ver1.shake _shake = null;
public MINOVEX.ver1.graph _graph = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 27;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 29;BA.debugLine="Private mPnl As Panel";
_mpnl = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 30;BA.debugLine="Private wv As wavdraw";
_wv = new MINOVEX.ver1.wavdraw();
 //BA.debugLineNum = 32;BA.debugLine="Private doWavdraw As Boolean";
_dowavdraw = false;
 //BA.debugLineNum = 35;BA.debugLine="Private captureSize As Int";
_capturesize = 0;
 //BA.debugLineNum = 36;BA.debugLine="Private samplingRate As Int";
_samplingrate = 0;
 //BA.debugLineNum = 38;BA.debugLine="Private Enabled As Boolean";
_enabled = false;
 //BA.debugLineNum = 39;BA.debugLine="Private isInitialized As Boolean";
_isinitialized = false;
 //BA.debugLineNum = 43;BA.debugLine="End Sub";
return "";
}
public String  _drawrectangle(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _drwrect,long _duration,boolean _isfill,int _clr) throws Exception{
 //BA.debugLineNum = 155;BA.debugLine="Sub drawRectangle(drwRect As Rect,duration As Long,isFill As Boolean,clr As Int)";
 //BA.debugLineNum = 156;BA.debugLine="wv.drawRectangle(drwRect,duration,isFill,clr)";
_wv._drawrectangle(_drwrect,_duration,_isfill,_clr);
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return "";
}
/**
 * doWavdraw is raised before wv.start, so the send methods forward frames as soon as this sub
 * begins.
 */
public String  _drawwaveformstart() throws Exception{
 //BA.debugLineNum = 168;BA.debugLine="Sub DrawWaveFormStart";
 //BA.debugLineNum = 169;BA.debugLine="doWavdraw = True";
_dowavdraw = __c.True;
 //BA.debugLineNum = 170;BA.debugLine="wv.start";
_wv._start();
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
public String  _drawwavforminitialize(int _capsize,int _sample_mlhz,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _gain) throws Exception{
// This local hides the field, so DrawWavforminitialize leaves getSamplingRate unchanged. capsize
// is not stored in captureSize either; both only reach wv.
int _samplingrate = 0;
 //BA.debugLineNum = 142;BA.debugLine="Public Sub DrawWavforminitialize(capsize As Int,sam";
 //BA.debugLineNum = 146;BA.debugLine="mPnl=pnl";
_mpnl = _pnl;
 //BA.debugLineNum = 151;BA.debugLine="Dim samplingRate As Int = sample_mlhz * 1000";
_samplingrate = (int) (_sample_mlhz*1000);
 //BA.debugLineNum = 152;BA.debugLine="wv.Initialize(ba,capsize,samplingRate,pnl,Gain)";
_wv._initialize(ba,_capsize,_samplingrate,_pnl,_gain);
 //BA.debugLineNum = 153;BA.debugLine="End Sub";
return "";
}
public int  _getcapturesize() throws Exception{
 //BA.debugLineNum = 64;BA.debugLine="Public Sub getCaptureSize As Int";
 //BA.debugLineNum = 65;BA.debugLine="Return captureSize";
return _capturesize;
 //BA.debugLineNum = 66;BA.debugLine="End Sub";
}
public int  _getcapturesizerange() throws Exception{
 //BA.debugLineNum = 70;BA.debugLine="Public Sub getCaptureSizeRange As Int";
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
return 0;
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
 //BA.debugLineNum = 48;BA.debugLine="Return Enabled";
return _enabled;
 //BA.debugLineNum = 49;BA.debugLine="End Sub";
}
public int  _getsamplingrate() throws Exception{
 //BA.debugLineNum = 75;BA.debugLine="Public Sub getSamplingRate As Int";
 //BA.debugLineNum = 76;BA.debugLine="Return samplingRate";
return _samplingrate;
 //BA.debugLineNum = 77;BA.debugLine="End Sub";
}
public int  _getscalingmode() throws Exception{
 //BA.debugLineNum = 101;BA.debugLine="Public Sub getScalingMode As Int";
 //BA.debugLineNum = 102;BA.debugLine="Return 1 '0:Normalized 1:As Played";
return (int) (1);
 //BA.debugLineNum = 103;BA.debugLine="End Sub";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _capsize,int _samplerate) throws Exception{
// This runs class_globals first, which replaces wv with a new wavdraw and clears doWavdraw.
// Calling Initialize again therefore discards any earlier DrawWavforminitialize setup.
innerInitialize(_ba);
 //BA.debugLineNum = 53;BA.debugLine="Public Sub Initialize(capSize As Int,sampleRate As";
 //BA.debugLineNum = 55;BA.debugLine="captureSize=capSize";
_capturesize = _capsize;
 //BA.debugLineNum = 57;BA.debugLine="samplingRate=sampleRate * 1000";
_samplingrate = (int) (_samplerate*1000);
 //BA.debugLineNum = 60;BA.debugLine="isInitialized=True";
_isinitialized = __c.True;
 //BA.debugLineNum = 61;BA.debugLine="End Sub";
return "";
}
/**
 * Only clears the flag; wv keeps running until DrawWaveFormStop or stopDataCapture.
 */
public String  _release() throws Exception{
 //BA.debugLineNum = 81;BA.debugLine="Public Sub release";
 //BA.debugLineNum = 83;BA.debugLine="isInitialized=False";
_isinitialized = __c.False;
 //BA.debugLineNum = 84;BA.debugLine="End Sub";
return "";
}
public Object  _sendrecorddata(byte[] _bwave,int _samplerate) throws Exception{
 //BA.debugLineNum = 135;BA.debugLine="Public Sub sendRecordData(bWave() As Byte,samplerat";
 //BA.debugLineNum = 137;BA.debugLine="If doWavdraw Then wv.wave_Capture(bWave,samplerate * 1000)";
if (_dowavdraw==__c.True) { 
// The rate is multiplied by 1000 before the call, so 8 reaches wv as 8000. vizualizer passes its
// rate to the same wv call unscaled.
_wv._wave_capture(_bwave,_samplerate*1000);};
 //BA.debugLineNum = 138;BA.debugLine="Return True";
return (Object)(__c.True);
 //BA.debugLineNum = 140;BA.debugLine="End Sub";
}
public Object  _sendrecorddata2(byte[] _bwave,int _samplerate) throws Exception{
 //BA.debugLineNum = 111;BA.debugLine="Public Sub sendRecordData2(bWave() As Byte, samplin";
 //BA.debugLineNum = 113;BA.debugLine="If doWavdraw Then wv.wave2_Capture(bWave, s";
if (_dowavdraw==__c.True) { 
// Uses wave2_Capture with the same 1000 scaling as sendRecordData.
_wv._wave2_capture(_bwave,_samplerate*1000);};
 //BA.debugLineNum = 115;BA.debugLine="Return True";
return (Object)(__c.True);
 //BA.debugLineNum = 116;BA.debugLine="End Sub";
}
public String  _setcapturesize(int _capsize) throws Exception{
 //BA.debugLineNum = 68;BA.debugLine="Public Sub setCaptureSize(capSize As Int)";
 //BA.debugLineNum = 69;BA.debugLine="captureSize=capSize";
_capturesize = _capsize;
 //BA.debugLineNum = 70;BA.debugLine="End Sub";
return "";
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
 //BA.debugLineNum = 41;BA.debugLine="Public Sub setEnabled(enbl As Boolean)";
 //BA.debugLineNum = 42;BA.debugLine="Enabled=enbl";
_enabled = _enbl;
 //BA.debugLineNum = 43;BA.debugLine="End Sub";
return "";
}
public String  _setmeasurementmode(int _mode) throws Exception{
 //BA.debugLineNum = 87;BA.debugLine="Public Sub setMeasurementMode(mode As Int)";
 //BA.debugLineNum = 89;BA.debugLine="End Sub";
return "";
}
public String  _setscalingmode(int _mode) throws Exception{
 //BA.debugLineNum = 97;BA.debugLine="Public Sub setScalingMode(mode As Int)";
 //BA.debugLineNum = 99;BA.debugLine="End Sub";
return "";
}
/**
 * wv.stop runs only while drawing is active, so repeated calls after the first do nothing.
 */
public String  _stopdatacapture() throws Exception{
 //BA.debugLineNum = 118;BA.debugLine="Sub stopDataCapture";
 //BA.debugLineNum = 120;BA.debugLine="If doWavdraw = True Then";
if (_dowavdraw==__c.True) { 
 //BA.debugLineNum = 121;BA.debugLine="wv.stop";
_wv._stop();
 //BA.debugLineNum = 122;BA.debugLine="doWavdraw = False";
_dowavdraw = __c.False;
 };
 //BA.debugLineNum = 126;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Sender is stored before returning SubNotFound, so lookup falls to the method table loaded in
// innerInitialize.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
