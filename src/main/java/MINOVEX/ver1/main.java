/*
 * Runs a single-screen audio tool. It records 16-bit mono PCM from the microphone into a WAV file,
 * draws a file's whole waveform, plays a file while drawing its live waveform, converts between
 * WAV and MP3, and opens a spectrum screen. Every action starts from the popup menu. _processmode
 * records which action is active: 1 for play, 2 for record, 3 for show and 0 for none. Record,
 * Show and Play each call Stop first, so only one of them runs at a time. File_Selected sets the
 * static path and name that every action uses, and the record thread shares these statics as well.
 */
package MINOVEX.ver1;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

public class main extends Activity {
public static main mostCurrent;
public static BA processBA;
public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the active mode: 0 idle, 1 playing, 2 recording (also the condition that keeps RecordLoop
 * running), 3 showing a file.
 */
public static int _processmode = 0;
/**
 * Seconds per frame, 1/rate; with 44100 Hz that is about 22.7 microseconds.
 */
public static double _timeperdata = 0;
public static String _fspath = "";
public static String _audiorecordfilename = "";
public static int _bitspersample = 0;
/**
 * Bytes of PCM data after the 44-byte header. The record thread grows it as it appends; Show reads
 * it from offset 40.
 */
public static int _datasize = 0;
public static boolean _islastdata = false;
public static boolean _newfilelogic = false;
public static double _showeveryn = 0;
public static double _timeprevious = 0;
/**
 * Seconds of audio: the length recorded so far, a shown file's full duration, or the player's
 * position.
 */
public static double _timepassed = 0;
public static double _timepreviousnew = 0;
public static double _timepassednew = 0;
public static int _lastwavept = 0;
public static boolean _convertaudiologic = false;
public static boolean _showmsg = false;
public static float _textsize = 0f;
public static float _pheightonepercent = 0f;
/**
 * Maps resource string name to text; LoadStrings fills it, and every label, menu title and toast
 * looks its text up here.
 */
public static anywheresoftware.b4a.objects.collections.Map _mrs = null;
public static cydatix.audiorecord.AudioRecording _ar = null;
public static anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
public static anywheresoftware.b4a.agraham.threading.Threading _threc = null;
public static anywheresoftware.b4j.object.JavaObject _mp = null;
public static anywheresoftware.b4a.objects.Timer _tmrplay = null;
public static uk.co.jalmevik.b4a.liblame.EncoderWrapper _encoder = null;
public static uk.co.jalmevik.b4a.liblame.DecoderWrapper _decoder = null;
public static String _convertedfile = "";
/**
 * Used for recording only; Show takes the rate from the file header and Play from the Visualizer.
 */
public static int _samplerate = 0;
public static int _buffersize = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlwave = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenu = null;
public de.qualalor.actionbarhelper.PopupMenuWrapper _pmenu = null;
public boolean _menushown = false;
public MINOVEX.ver1.recordviz _rv = null;
public MINOVEX.ver1.vizualizer _viz = null;
public adr.fileselectlib.fileselect _fs = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzoom = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _sbzoom = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgain = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _sbgain = null;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// Process_Globals must run before Globals and Activity_Create, because the string map and the
// views they use are created there. Activity_Create always gets true here, so the strings load on
// every creation, and any exception makes creation fail.
processBA = new BA(this, null, "MINOVEX.ver1.main");
processBA.loadHtSubs(main.class);
try {
_process_globals();
_globals();
_activity_create(true);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
public static Class<?> getObject() {
return main.class;
}
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
_processmode = 0;
_timeperdata = 0;
_fspath = "";
_audiorecordfilename = "";
_mrs = new anywheresoftware.b4a.objects.collections.Map();
_ar = new cydatix.audiorecord.AudioRecording();
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_threc = new anywheresoftware.b4a.agraham.threading.Threading();
_mp = new anywheresoftware.b4j.object.JavaObject();
_tmrplay = new anywheresoftware.b4a.objects.Timer();
_encoder = new uk.co.jalmevik.b4a.liblame.EncoderWrapper();
_decoder = new uk.co.jalmevik.b4a.liblame.DecoderWrapper();
_samplerate = (int) (44100);
_buffersize = 0;
return "";
}
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
mostCurrent._activity = new anywheresoftware.b4a.objects.ActivityWrapper();
mostCurrent._pnlwave = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pmenu = new de.qualalor.actionbarhelper.PopupMenuWrapper();
mostCurrent._rv = new MINOVEX.ver1.recordviz();
mostCurrent._viz = new MINOVEX.ver1.vizualizer();
mostCurrent._fs = new adr.fileselectlib.fileselect();
mostCurrent._lblzoom = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sbzoom = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._lblgain = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sbgain = new anywheresoftware.b4a.objects.SeekBarWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
int _top = 0;
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
mostCurrent._activity.Initialize(processBA,"activity");
 //BA.debugLine="If FirstTime Then LoadStrings";
if (_firsttime) { 
_loadstrings();};
// Running y position: the menu button takes the top 48 dip, and each row below adds its own
// height.
_top = __c.DipToCurrent((int) (48));
 //BA.debugLine="btnMenu.Initialize(\"btnMenu\")";
mostCurrent._btnmenu.Initialize(processBA,"btnMenu");
mostCurrent._btnmenu.setText(BA.ObjectToCharSequence("Menu"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnmenu.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (80)),_top);
 //BA.debugLine="pnlWave.Initialize(\"pnlWave\")";
mostCurrent._pnlwave.Initialize(processBA,"pnlWave");
mostCurrent._pnlwave.setColor(__c.Colors.Black);
// The wave panel spans the full width and 60% of the activity height; a 1000 px tall activity
// gives 600 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlwave.getObject()),(int) (0),_top,mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()*0.6));
// For example, 600 / 100 gives 6.0 px per percent.
_pheightonepercent = (float) (mostCurrent._pnlwave.getHeight()/(double)100);
_top = (int) (_top+mostCurrent._pnlwave.getHeight());
 //BA.debugLine="Time Scale 0..10 (10: the whole file), Amp Gain 0..128 (64: 0 dB)";
mostCurrent._lblzoom.Initialize(processBA,"");
// The lookup needs LoadStrings to have filled _mrs already.
mostCurrent._lblzoom.setText(BA.ObjectToCharSequence(_mrs.Get((Object)("Time_Scale"))));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblzoom.getObject()),(int) (0),_top,mostCurrent._activity.getWidth(),__c.DipToCurrent((int) (20)));
mostCurrent._sbzoom.Initialize(processBA,"sbZoom");
mostCurrent._sbzoom.setMax((int) (10));
mostCurrent._sbzoom.setValue((int) (10));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sbzoom.getObject()),(int) (0),(int) (_top+__c.DipToCurrent((int) (20))),mostCurrent._activity.getWidth(),__c.DipToCurrent((int) (40)));
_top = (int) (_top+__c.DipToCurrent((int) (60)));
mostCurrent._lblgain.Initialize(processBA,"");
mostCurrent._lblgain.setText(BA.ObjectToCharSequence(_mrs.Get((Object)("Amp_Gain"))));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblgain.getObject()),(int) (0),_top,mostCurrent._activity.getWidth(),__c.DipToCurrent((int) (20)));
mostCurrent._sbgain.Initialize(processBA,"sbGain");
mostCurrent._sbgain.setMax((int) (128));
mostCurrent._sbgain.setValue((int) (64));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sbgain.getObject()),(int) (0),(int) (_top+__c.DipToCurrent((int) (20))),mostCurrent._activity.getWidth(),__c.DipToCurrent((int) (40)));
// The file picker reports the chosen file back to File_Selected in this module.
mostCurrent._fs._initialize(processBA,mostCurrent._activity,main.getObject(),__c.True,(int) (0),(int) (0),(int) (0),(int) (0));
_textsize = (float) (12);
 //BA.debugLine="pMenu.Initialize(\"pMenu\", btnMenu)";
mostCurrent._pmenu.Initialize(processBA,"pMenu",(android.view.View)(mostCurrent._btnmenu.getObject()));
// The ids here are what pMenu_ItemClicked switches on. Stop has id 5 but is added last, so it
// appears at the bottom of the menu.
mostCurrent._pmenu.AddMenuItem((int) (1),BA.ObjectToCharSequence(_mrs.Get((Object)("Open_File"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (2),BA.ObjectToCharSequence(_mrs.Get((Object)("Show"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (3),BA.ObjectToCharSequence(_mrs.Get((Object)("Record"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (4),BA.ObjectToCharSequence(_mrs.Get((Object)("Play"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (6),BA.ObjectToCharSequence(_mrs.Get((Object)("Audio_Spectrum"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (7),BA.ObjectToCharSequence(_mrs.Get((Object)("Convert_wave_audio_into_mp3_format"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (8),BA.ObjectToCharSequence(_mrs.Get((Object)("Convert_File____Wav"))),(android.graphics.drawable.Drawable)(__c.Null));
mostCurrent._pmenu.AddMenuItem((int) (5),BA.ObjectToCharSequence(_mrs.Get((Object)("Stop"))),(android.graphics.drawable.Drawable)(__c.Null));
return "";
}
public static String  _loadstrings() throws Exception{
 //BA.debugLine="Sub LoadStrings 'every R.string name -> its text";
_mrs.Initialize();
// Each public field of R.string holds a resource id. getInt(null) reads that static id and
// getString resolves it, so the keys are resource names such as "Time_Scale".
for (java.lang.reflect.Field _f : R.string.class.getFields()) {
_mrs.Put((Object)(_f.getName()),(Object)(mostCurrent.getString(_f.getInt(null))));
}
return "";
}
public static String  _btnmenu_click() throws Exception{
 //BA.debugLine="Sub btnMenu_Click";
if (mostCurrent._menushown) { 
mostCurrent._pmenu.Close();}
else {
mostCurrent._pmenu.Show();};
// pMenu_Closed clears the flag when the menu is dismissed any other way, so the next click opens
// it again.
mostCurrent._menushown = __c.Not(mostCurrent._menushown);
return "";
}
public static String  _pmenu_closed() throws Exception{
 //BA.debugLine="Sub pMenu_Closed";
mostCurrent._menushown = __c.False;
return "";
}
public static String  _pmenu_itemclicked(de.qualalor.actionbarhelper.MenuItemWrapper _item) throws Exception{
 //BA.debugLine="Sub pMenu_ItemClicked(Item As MenuItem)";
switch (BA.switchObjectToInt(_item.getItemId(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8))) {
case 0: {
mostCurrent._fs._showdirectory(__c.File.getDirRootExternal());
 break; }
case 1: {
_show();
 break; }
case 2: {
_record();
 break; }
case 3: {
_play();
 break; }
case 4: {
_stop();
 break; }
case 5: {
_spectrum();
 break; }
case 6: {
_convert(__c.True);
 break; }
case 7: {
_convert(__c.False);
 break; }
}
;
return "";
}
public static String  _record() throws Exception{
 //BA.debugLine="Sub Record";
if (_processmode!=0) { 
_stop();};
_bitspersample = (int) (16);
// Asks for the minimum buffer in bytes for 44100 Hz mono 16-bit; zero or a negative result means
// the hardware cannot record with these settings.
_buffersize = _ar.GetMinBufferSize(_samplerate,_ar.CH_CONF_MONO,_ar.AF_PCM_16);
if (_buffersize<=0) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("Buffer_error__Hardware_does_not_support_recording_with_the_given_parameters"))),__c.True);
return "";};
_ar.Initialize(processBA,_ar.A_SRC_MIC,_samplerate,_ar.CH_CONF_MONO,_ar.AF_PCM_16,_buffersize);
// A recorder that did not reach STATE_INITIALIZED is released before returning, so it does not
// hold the microphone.
if (_ar.GetState()!=_ar.STATE_INITIALIZED) { 
_ar.release();
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("Buffer_error__Hardware_does_not_support_recording_with_the_given_parameters"))),__c.True);
return "";};
 //BA.debugLine="fsPath = File.DirRootExternal & \"/MINOVEX\"";
__c.File.MakeDir(__c.File.getDirRootExternal(),"MINOVEX");
_fspath = __c.File.getDirRootExternal()+"/MINOVEX";
// The name comes from the current time in milliseconds, so each recording goes to a new file.
_audiorecordfilename = "rec"+BA.NumberToString(__c.DateTime.getNow())+".wav";
// Opened for writing with little-endian order, as WAV fields require.
_raf.Initialize2(_fspath,_audiorecordfilename,__c.False,__c.True);
_datasize = (int) (0);
// Writes a placeholder header with size 0; RecordLoop rewrites it with the final size after the
// last buffer.
_writewavheader();
// Must be set before the thread starts, or RecordLoop would exit at once.
_processmode = (int) (2);
_timeperdata = 1/(double)_samplerate;
_timeprevious = 0;
_timepassed = 0;
// buffersize / 2 is the number of 16-bit samples in one read.
mostCurrent._rv._initialize(processBA,(int) (_buffersize/(double)2),_samplerate);
mostCurrent._rv._drawwavforminitialize(mostCurrent._pnlwave.getWidth(),_samplerate,mostCurrent._pnlwave,(int) (0));
mostCurrent._rv._setdrawwavegain(mostCurrent._sbgain.getValue());
mostCurrent._rv._drawwaveformstart();
_ar.StartRecording();
_threc.Initialise(processBA,"thRec");
_threc.Start(main.getObject(),"RecordLoop",(Object[])(__c.Null));
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("Recording___"))),__c.False);
return "";
}
public static String  _recordloop() throws Exception{
byte[] _b = null;
byte[] _wave = null;
 //BA.debugLine="Sub RecordLoop 'runs on its own thread until Stop";
while (_processmode==2) {
_b = _ar.ReadBytes((int) (0),_buffersize);
// Each buffer is written directly after the data already saved, at offset 44 + bytes so far.
_raf.WriteBytes(_b,(int) (0),_b.length,(long) (44+_datasize));
_datasize = (int) (_datasize+_b.length);
// For example, 88200 bytes is 44100 samples, times 1/44100 gives 1.0 s.
_timepassed = _datasize/(double)2*_timeperdata;
 //BA.debugLine="wavdraw draws the high byte of each 16-bit sample";
_wave = new byte[(int) (_b.length/(double)2)];
for (int _i = 0;_i <= _wave.length-1;_i = _i + 1) {
// Samples are little-endian, so the odd index holds the high byte; bytes 0x34, 0x12 give 0x12.
_wave[_i] = _b[2*_i+1];
}
;
mostCurrent._rv._sendrecorddata(_wave,_samplerate);
}
;
// Reached only after Stop sets _processmode to 0.
_ar.Stop();
_ar.release();
// Rewrites the header now that _datasize is final, then closes the file.
_writewavheader();
_raf.Close();
// The toast must be raised on the UI thread, not on the record thread.
_threc.RunOnGuiThread("Record_Saved",new Object[]{(Object)(_fspath+"/"+_audiorecordfilename)});
return "";
}
public static String  _record_saved(String _file) throws Exception{
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_mrs.Get((Object)("Save_audio_record")))+": "+_file),__c.True);
return "";
}
public static String  _writewavheader() throws Exception{
 //BA.debugLine="Sub WriteWavHeader '44-byte RIFF/WAVE header of 16-bit mono PCM";
_raf.WriteBytes("RIFF".getBytes("UTF8"),(int) (0),(int) (4),(long) (0));
// RIFF chunk size is the file length minus 8: the 36 header bytes after it plus the data.
_raf.WriteInt((int) (36+_datasize),(long) (4));
_raf.WriteBytes("WAVEfmt ".getBytes("UTF8"),(int) (0),(int) (8),(long) (8));
_raf.WriteInt((int) (16),(long) (16));
_raf.WriteShort((short) (1),(long) (20));
_raf.WriteShort((short) (1),(long) (22));
_raf.WriteInt(_samplerate,(long) (24));
// Byte rate: 44100 * 16 / 8 = 88200 bytes per second.
_raf.WriteInt((int) (_samplerate*_bitspersample/(double)8),(long) (28));
// Block align for mono: 16 / 8 = 2 bytes per frame.
_raf.WriteShort((short) (_bitspersample/(double)8),(long) (32));
_raf.WriteShort((short) (_bitspersample),(long) (34));
_raf.WriteBytes("data".getBytes("UTF8"),(int) (0),(int) (4),(long) (36));
_raf.WriteInt(_datasize,(long) (40));
return "";
}
public static String  _file_selected(String _filename,String _path) throws Exception{
 //BA.debugLine="Sub File_Selected(FileName As String, Path As String) 'Path: the picked file's folder";
_fspath = _path;
_audiorecordfilename = _filename;
_newfilelogic = __c.True;
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_mrs.Get((Object)("File_")))+_path+"/"+_filename),__c.False);
return "";
}
public static String  _show() throws Exception{
int _nochnls = 0;
int _framesize = 0;
int _rate = 0;
int _chunk = 0;
byte[] _b = null;
byte[] _wave = null;
 //BA.debugLine="Sub Show 'the whole waveform of the selected WAV";
if (_processmode!=0) { 
_stop();};
if ((_audiorecordfilename).equals("") || __c.File.Exists(_fspath,_audiorecordfilename)==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("File_not_found"))),__c.True);
return "";};
// Opened read-only, little-endian.
_raf.Initialize2(_fspath,_audiorecordfilename,__c.True,__c.True);
// Fields are read at fixed offsets, so the file must have the plain 44-byte header with "data" at
// 36, as WriteWavHeader writes it.
_nochnls = (int) (_raf.ReadShort((long) (22)));
_rate = _raf.ReadInt((long) (24));
_bitspersample = (int) (_raf.ReadShort((long) (34)));
_datasize = _raf.ReadInt((long) (40));
// Bytes per frame; for example, stereo 16-bit gives 2 * 16 / 8 = 4.
_framesize = (int) (_nochnls*_bitspersample/(double)8);
_processmode = (int) (3);
_timeperdata = 1/(double)_rate;
_timeprevious = 0;
// Full duration; for example, 882000 bytes / 2 * (1/44100) gives 10 s.
_timepassed = _datasize/(double)_framesize*_timeperdata;
_islastdata = __c.False;
// 4096 frames per read, which is 8192 bytes for mono 16-bit.
_chunk = (int) (4096*_framesize);
mostCurrent._rv._initialize(processBA,mostCurrent._pnlwave.getWidth(),_rate);
// The drawer receives the total frame count of the file.
mostCurrent._rv._drawwavforminitialize(mostCurrent._pnlwave.getWidth(),_rate,mostCurrent._pnlwave,(int) (_datasize/(double)_framesize));
mostCurrent._rv._setdrawwavzoom((float) (mostCurrent._sbzoom.getValue()));
mostCurrent._rv._setdrawwavegain(mostCurrent._sbgain.getValue());
mostCurrent._rv._drawwaveformstart();
for (long _pos = 44;_pos <= 44+_datasize-1;_pos = _pos + _chunk) {
// The last chunk is trimmed to what remains. With _datasize 10000 and a chunk of 8192, the reads
// are 8192 bytes at 44, then 1808 bytes at 8236.
_b = new byte[(int) (__c.Min(_chunk,44+_datasize-_pos))];
_raf.ReadBytes(_b,(int) (0),_b.length,_pos);
 //BA.debugLine="one signed byte per sample: the high byte of 16-bit samples, 8-bit samples less 128";
_wave = new byte[(int) (_b.length/(double)_framesize)];
for (int _i = 0;_i <= _wave.length-1;_i = _i + 1) {
if (_bitspersample==16) { 
_wave[_i] = _b[_i*_framesize+1];}
else {
// Unsigned 8-bit samples are recentred to signed: 200 becomes 72, and 0 becomes -128.
_wave[_i] = (byte) ((_b[_i*_framesize] & 0xFF)-128);};
}
;
// True only for the final chunk.
_islastdata = _pos+_b.length>=44+_datasize;
mostCurrent._rv._sendrecorddata(_wave,_rate);
}
;
_raf.Close();
return "";
}
public static String  _play() throws Exception{
Object _listener = null;
 //BA.debugLine="Sub Play 'the current file, its live waveform from the Visualizer";
if (_processmode!=0) { 
_stop();};
if ((_audiorecordfilename).equals("") || __c.File.Exists(_fspath,_audiorecordfilename)==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("File_not_found"))),__c.True);
return "";};
// Builds an android.media.MediaPlayer by reflection; prepare runs synchronously, so the player is
// ready before start.
_mp.InitializeNewInstance("android.media.MediaPlayer",(Object[])(__c.Null));
_mp.RunMethod("setDataSource",new Object[]{(Object)(_fspath+"/"+_audiorecordfilename)});
_mp.RunMethod("prepare",(Object[])(__c.Null));
// The player's onCompletion arrives as a "player" event, handled by Player_Event, which calls
// Stop.
_listener = _mp.CreateEvent(processBA,"android.media.MediaPlayer.OnCompletionListener","player",__c.Null);
_mp.RunMethod("setOnCompletionListener",new Object[]{_listener});
_processmode = (int) (1);
_timeprevious = 0;
// The Visualizer attaches to the player's audio session, so it captures what this player outputs.
mostCurrent._viz._initialize(processBA,main.getObject(),(int)(BA.ObjectToNumber(_mp.RunMethod("getAudioSessionId",(Object[])(__c.Null)))));
mostCurrent._viz._setcapturesize((int) (1024));
mostCurrent._viz._drawwavforminitialize(mostCurrent._pnlwave.getWidth(),mostCurrent._viz._getsamplingrate(),mostCurrent._pnlwave,(int) (0));
// Captures at half the maximum rate, waveform data only and no FFT.
mostCurrent._viz._setdatacapturelistener((int) (mostCurrent._viz._getmaxcapturerate()/(double)2),__c.True,__c.False);
mostCurrent._viz._setenabled(__c.True);
mostCurrent._viz._setdrawwavegain(mostCurrent._sbgain.getValue());
mostCurrent._viz._drawwaveformstart();
_mp.RunMethod("start",(Object[])(__c.Null));
// Every 100 ms, tmrPlay_Tick refreshes _timepassed.
_tmrplay.Initialize(processBA,"tmrPlay",(long) (100));
_tmrplay.setEnabled(__c.True);
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_mrs.Get((Object)("Playing_")))+_audiorecordfilename),__c.False);
return "";
}
public static String  _tmrplay_tick() throws Exception{
 //BA.debugLine="Sub tmrPlay_Tick 'the player's position, in seconds";
_timepassed = BA.ObjectToNumber(_mp.RunMethod("getCurrentPosition",(Object[])(__c.Null)))/(double)1000;
return "";
}
public static String  _spectrum() throws Exception{
 //BA.debugLine="Sub Spectrum 'the graph screen plots the current file's spectrum";
if ((_audiorecordfilename).equals("") || __c.File.Exists(_fspath,_audiorecordfilename)==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("File_not_found"))),__c.True);
return "";};
__c.StartActivity(processBA,graph.getObject());
return "";
}
public static String  _convert(boolean _tomp3) throws Exception{
String _in = "";
boolean _ok = false;
 //BA.debugLine="Sub Convert(ToMp3 As Boolean) 'wav -> mp3 or mp3 -> wav, same name";
_in = _fspath+"/"+_audiorecordfilename;
// Removes the last extension and adds the target one: "/d/tone.wav" becomes "/d/tone.mp3", and
// "/d/rec" becomes "/d/rec.mp3". The field is set before SetFiles is tried, so it changes even
// when the call is refused.
_convertedfile = _in.replaceAll("\\.[^./]*$","")+(_tomp3 ? ".mp3" : ".wav");
if (_tomp3) { 
// The "liblame" prefix routes completion to liblame_EncodeComplete below.
_encoder.Initialize("liblame");
// If the target equals the input, for example converting "a.mp3" to MP3, the && skips SetFiles and
// the call is refused.
_ok = _convertedfile.equals(_in)==__c.False && _encoder.SetFiles(_in,_convertedfile);}
else {
_decoder.Initialize("liblame");
_ok = _convertedfile.equals(_in)==__c.False && _decoder.SetFiles(_in,_convertedfile);};
if (_ok==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_mrs.Get((Object)("An_error_occurred_while_calling_LameEncoder_SetFiles"))),__c.True);
return "";};
__c.ToastMessageShow(BA.ObjectToCharSequence(_audiorecordfilename+BA.ObjectToString(_mrs.Get((Object)(_tomp3 ? "_being_converted_into___mp3_format___" : "_being_converted_into___wav_format___")))),__c.False);
if (_tomp3) { 
// The result arrives later through liblame_EncodeComplete or liblame_DecodeComplete.
_encoder.Encode(processBA);}
else {
_decoder.Decode(processBA);};
return "";
}
public static String  _liblame_encodecomplete(boolean _success) throws Exception{
 //BA.debugLine="Sub liblame_EncodeComplete(Success As Boolean)";
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_mrs.Get((Object)(_success ? "liblame_Encode_SUCCEEDED" : "liblame_Encode_FAILED")))+": "+_convertedfile),__c.True);
return "";
}
public static String  _liblame_decodecomplete(boolean _success) throws Exception{
 //BA.debugLine="Sub liblame_DecodeComplete(Success As Boolean)";
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_mrs.Get((Object)(_success ? "liblame_Decode_SUCCEEDED" : "liblame_Decode_FAILED")))+": "+_convertedfile),__c.True);
return "";
}
public static Object  _player_event(String _methodname,Object[] _args) throws Exception{
 //BA.debugLine="Sub Player_Event(MethodName As String, Args() As Object) 'onCompletion";
_stop();
// Returns null, since onCompletion returns nothing.
return __c.Null;
}
public static String  _sbzoom_valuechanged(int _value,boolean _userchanged) throws Exception{
 //BA.debugLine="Sub sbZoom_ValueChanged(Value As Int, UserChanged As Boolean)";
switch (BA.switchObjectToInt(_processmode,(int) (1),(int) (2),(int) (3))) {
case 0: {
mostCurrent._viz._setdrawwavzoom((float) (_value));
 break; }
case 1: {
mostCurrent._rv._setdrawwavzoom((float) (_value));
 break; }
case 2: {
_show();
 break; }
}
;
return "";
}
public static String  _sbgain_valuechanged(int _value,boolean _userchanged) throws Exception{
 //BA.debugLine="Sub sbGain_ValueChanged(Value As Int, UserChanged As Boolean)";
switch (BA.switchObjectToInt(_processmode,(int) (1),(int) (2),(int) (3))) {
case 0: {
mostCurrent._viz._setdrawwavegain(_value);
 break; }
case 1: {
mostCurrent._rv._setdrawwavegain(_value);
 break; }
case 2: {
_show();
 break; }
}
;
return "";
}
public static String  _stop() throws Exception{
 //BA.debugLine="Sub Stop";
switch (BA.switchObjectToInt(_processmode,(int) (1),(int) (2),(int) (3))) {
case 0: {
// The timer is stopped before the player is released, so tmrPlay_Tick never queries a released
// player.
_tmrplay.setEnabled(__c.False);
mostCurrent._viz._stopdatacapture();
mostCurrent._viz._release();
_mp.RunMethod("stop",(Object[])(__c.Null));
_mp.RunMethod("release",(Object[])(__c.Null));
 break; }
case 1: {
 //BA.debugLine="the record loop ends and saves the file before anything else uses the recorder or the file";
_processmode = (int) (0);
// Waits for the record thread to finish its header rewrite and close.
_threc.Wait((int) (0));
mostCurrent._rv._stopdatacapture();
 break; }
case 2: {
mostCurrent._rv._stopdatacapture();
 break; }
}
;
// Reached in every case, so any mode, or none, ends at 0.
_processmode = (int) (0);
return "";
}
}
