/*
 * Builds a scrollable file-browser panel on a given activity and passes the file the user taps
 * back to a caller object. _initialize must run first: it loads the type icons and the
 * memory-folder names, builds a header with a path label and Up/Root buttons above a two-line
 * list, and leaves the panel hidden. _showdirectory turns a folder's contents into marker-prefixed
 * strings, and _get_files turns each string into a row with an icon and a date. Taps go to
 * _lv2_itemclick, which goes down into a folder, climbs up one level, or, for a file, records it
 * in _tmap and calls the parent's File_Selected. _cur_path and _pub_path (the first folder shown,
 * treated as root) are shared by these methods and are cleared after each pick or by _resetstate.
 */
package adr.fileselectlib;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class fileselect extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares the sub table loaded by the first instance's
     * innerInitialize.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public ButtonWrapper _bup = null;
    public ButtonWrapper _bup2 = null;
    public ActivityWrapper _cnv_activity = null;
    public GradientDrawable _gdwfiledlg = null;
    // Colours of the header gradient
    public int[] _clrscheme = null;
    public PanelWrapper _lv = null;
    public PanelWrapper _lt = null;
    public LabelWrapper _ll = null;
    public ListViewWrapper _lv2 = null;
    // Folder names that get the "memory" icon
    public List _memdrives = null;
    /**
     * Folder the list shows now. _lv2_itemclick changes it before calling _showdirectory, and
     * _showdirectory compares it with _pub_path to decide whether it is at the root.
     */
    public String _cur_path = "";
    /**
     * Root folder, set by the first _showdirectory call after it became empty. While it is "" the
     * next listed folder becomes the new root.
     */
    public String _pub_path = "";
    // Callback target for File_Selected
    public Object _parent = null;
    /**
     * True while the listed folder is the root. It hides the Up and Root buttons and leaves out
     * the up entry.
     */
    public boolean _isroot = false;
    /**
     * Name of the last picked file and its directory, passed to File_Selected.
     */
    public String _sf = "";
    public String _sp = "";
    // Selected file name -> directory
    public Map _tmap = null;
    // Icon name -> bitmap
    public Map _iconsmap = null;

    /**
     * The BA is built only once per instance. The class_globals event is raised on every call, and
     * _initialize depends on it having created the wrapper objects, because the fields start out
     * null.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adr.fileselectlib.fileselect");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (ba.getClass().getName().endsWith("ShellBA")) {
                ba.raiseEvent2(null, true, "CREATE", true, "adr.fileselectlib.fileselect", ba);
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Only non-empty input is added. It is lowercased because _get_files compares lowercased entry
     * names against this list.
     */
    public String _addmemdrive(String _drive) throws Exception {
        if (_drive.length() > 0) {
            _memdrives.Add(_drive.trim().toLowerCase());
        }
        return "";
    }

    public String _indexoftext(String _s, String _match) throws Exception {
        // Gives the position as text, so a missing match comes back as "-1".
        return BA.NumberToString(_s.indexOf(_match));
    }

    public String _bringpaneltofront() throws Exception {
        _lv.BringToFront();
        return "";
    }

    public String _bup_click() throws Exception {
        // Imitates a tap on the up row. _lv2_itemclick only checks the Chr(171) start of the text,
        // so the position 0 passed here is never read.
        _lv2_itemclick(0, __c.Chr(171));
        return "";
    }

    public String _bup2_click() throws Exception {
        // Jumps straight back to the root folder. It sets _cur_path first so that _showdirectory
        // sees it equal to _pub_path and hides both buttons.
        _cur_path = _pub_path;
        _ll.setText("Root");
        _showdirectory(_cur_path);
        return "";
    }

    public String _class_globals() throws Exception {
        _bup = new ButtonWrapper();
        _bup2 = new ButtonWrapper();
        _cnv_activity = new ActivityWrapper();
        _gdwfiledlg = new GradientDrawable();
        _clrscheme = new int[2];
        _lv = new PanelWrapper();
        _lt = new PanelWrapper();
        _ll = new LabelWrapper();
        _lv2 = new ListViewWrapper();
        _memdrives = new List();
        _cur_path = "";
        _pub_path = "";
        _parent = new Object();
        _isroot = __c.False;
        _sf = "";
        _sp = "";
        _tmap = new Map();
        _iconsmap = new Map();
        return "";
    }

    /**
     * Re-initializing the map drops every recorded pick, so _getselectioncount returns 0
     * afterwards.
     */
    public String _clearselections() throws Exception {
        _tmap.Initialize();
        return "";
    }

    // Fills the list view with the entries and an icon chosen by type or extension.
    public String _get_files(String[] _files, String _path) throws Exception {
        int _cnt = 0;
        String _fname = "";
        String _fdate = "";
        String _str1 = "";
        String _name = "";
        CanvasWrapper.BitmapWrapper _bm = null;
        // Lets the progress dialog from _showdirectory draw before the icons are decoded.
        __c.DoEvents();
        _cur_path = _path;
        _bm = new CanvasWrapper.BitmapWrapper();
        final int limit = _files.length - 1;
        for (int _i = 0; _i <= limit; _i++) {
            _cnt = _cnt + 1;
            // _cnt reaches 10 on the 10th, 20th and every later tenth entry. At each of those the
            // UI gets a DoEvents pass and the counter starts over.
            if (_cnt > 9) {
                __c.DoEvents();
                _cnt = 0;
            }
            _fname = _files[_i];
            // Each later matching test re-initializes the same wrapper, so the last match wins. A
            // folder named "backup.zip" gets the folder icon first and then the zip icon. The up
            // row ends on up2.
            _bm.Initialize3((Bitmap) _iconsmap.Get("unknown"));
            if (_fname.toLowerCase().startsWith("\u00bb")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("folder"));
            }
            final int driveLimit = _memdrives.getSize() - 1;
            for (int _d = 0; _d <= driveLimit; _d++) {
                _str1 = BA.ObjectToString(_memdrives.Get(_d));
                // Matches folder rows only, because the text must contain the » marker. For
                // example, "» SDCard" lowercases to "» sdcard" and gets the memory icon.
                if (_fname.toLowerCase().endsWith("\u00bb " + _str1.trim().toLowerCase())) {
                    _bm.Initialize3((Bitmap) _iconsmap.Get("memory"));
                    break;
                }
            }
            if (_fname.toLowerCase().endsWith(".pdf")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("pdf"));
            }
            if (_fname.toLowerCase().endsWith(".mp4")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("mp4"));
            }
            if (_fname.toLowerCase().endsWith(".3gp")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("3gp"));
            }
            if (_fname.toLowerCase().endsWith(".avi")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("avi"));
            }
            if (_fname.toLowerCase().endsWith(".m4v")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("m4v"));
            }
            if (_fname.toLowerCase().endsWith(".ogg")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("ogg"));
            }
            if (_fname.toLowerCase().endsWith(".wav")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("wav"));
            }
            if (_fname.toLowerCase().endsWith(".epub")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("epub"));
            }
            if (_fname.toLowerCase().endsWith(".mp3")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("mp3"));
            }
            if (_fname.toLowerCase().endsWith(".db")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("db"));
            }
            if (_fname.toLowerCase().endsWith(".thumb")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("thumb"));
            }
            if (_fname.toLowerCase().endsWith(".m4a")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("m4a"));
            }
            if (_fname.toLowerCase().endsWith(".htm")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("htm"));
            }
            if (_fname.toLowerCase().endsWith(".html")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("htm"));
            }
            if (_fname.toLowerCase().endsWith(".xml")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("xml"));
            }
            if (_fname.toLowerCase().endsWith(".apk")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("apk"));
            }
            if (_fname.toLowerCase().endsWith(".dat")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("dat"));
            }
            if (_fname.toLowerCase().endsWith(".bat")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("bat"));
            }
            if (_fname.toLowerCase().endsWith(".pif")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("bat"));
            }
            if (_fname.toLowerCase().endsWith(".doc")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("doc"));
            }
            if (_fname.toLowerCase().endsWith(".txt")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("text"));
            }
            if (_fname.toLowerCase().endsWith(".exe")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("exe"));
            }
            if (_fname.toLowerCase().endsWith(".zip")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("zip"));
            }
            if (_fname.toLowerCase().endsWith(".rar")) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("zip"));
            }
            if (_fname.toLowerCase().endsWith(".jpg") || _fname.toLowerCase().endsWith(".png")
                    || _fname.toLowerCase().endsWith(".jpeg")) {
                // Image files show a 75x75 sample of the picture itself. The name is trimmed of
                // the three-space file prefix before the lookup in _cur_path.
                _bm.InitializeSample(_cur_path, _fname.trim(), 75, 75);
            }
            if (_fname.toLowerCase().endsWith(".bmp") || _fname.toLowerCase().endsWith(".gif")) {
                _bm.InitializeSample(_cur_path, _fname.trim(), 75, 75);
            }
            if (_fname.toLowerCase().startsWith(BA.ObjectToString(__c.Chr(171)))) {
                _bm.Initialize3((Bitmap) _iconsmap.Get("up2"));
            }
            // Entry text without its one-character prefix
            _name = _rights(_files[_i], (long) (Double.parseDouble(_length(_files[_i])) - 1.0)).trim();
            if (_files[_i].startsWith(BA.ObjectToString(__c.Chr(171)))) {
                _fdate = "";
            } else {
                // The file's last-modified time as formatted by DateTime.Date. The up row gets an
                // empty second line instead.
                _fdate = "Last Modified: "
                        + _formatdate(BA.NumberToString(__c.File.LastModified("", _cur_path + "/" + _name)));
            }
            _lv2.AddTwoLinesAndBitmap(_files[_i], _fdate, _bm.getObject());
        }
        _lv.BringToFront();
        // Closes the dialog that _showdirectory opened, so the two methods are meant to run as a
        // pair.
        __c.ProgressDialogHide();
        return "";
    }

    public String _getitemat(int _idx, boolean _flag) throws Exception {
        String _ret = "";
        // Any index past the last entry returns the text "Invalid Element..." and not an empty
        // string.
        if (_idx > _tmap.getSize() - 1) {
            return "Invalid Element...";
        } else if (_flag) {
            // A true flag returns the picked file name (the key). A false flag returns its
            // directory. After picking "a.txt" in /sdcard, index 0 gives "a.txt" or "/sdcard".
            _ret = BA.ObjectToString(_tmap.GetKeyAt(_idx));
        } else {
            _ret = BA.ObjectToString(_tmap.GetValueAt(_idx));
        }
        return _ret;
    }

    // Returns whentrue if cond is the string form of True, else whenfalse.
    public String _iifstring(String _cond, String _whentrue, String _whenfalse) throws Exception {
        return _cond.equals(BA.ObjectToString(true)) ? _whentrue : _whenfalse;
    }

    public String _iif(boolean _cond, String _whentrue, String _whenfalse) throws Exception {
        return _cond ? _whentrue : _whenfalse;
    }

    public String _initialize(BA _ba, ActivityWrapper _ac, Object _calledby, boolean _useoverlay, int _lx, int _ly,
            int _px, int _py) throws Exception {
        innerInitialize(_ba);
        List _l = new List();
        _l.Initialize();
        // Every icon name that _get_files looks up must be in this list, or Get would return
        // nothing for that key.
        _l.AddAll(__c.ArrayToList(new String[]{"3gp", "apk", "avi", "bat", "dat", "db", "doc", "epub", "exe",
                "folder", "htm", "m4a", "m4v", "memory", "mp3", "mp4", "ogg", "pdf", "text", "thumb", "unknown", "wav",
                "xml", "zip", "up", "up2"}));
        _iconsmap.Initialize();
        final int iconLimit = _l.getSize() - 1;
        for (int _i = 0; _i <= iconLimit; _i++) {
            // Each icon is read from ftypes/<name>.png through _openasset. For example, "pdf"
            // loads ftypes/pdf.png.
            _iconsmap.Put(_l.Get(_i), _loadbitmap("ftypes/" + BA.ObjectToString(_l.Get(_i)) + ".png").getObject());
        }
        _l.Clear();
        _memdrives.Initialize();
        // Built-in folder names that get the memory icon. Each non-empty line of an assets file
        // memdrives.dat is added after them, trimmed and lowercased.
        _memdrives.AddAll(__c.ArrayToList(new String[]{"external_sd", "media", "sdcard", "ext_sdcard", "removeable"}));
        if (__c.File.Exists(__c.File.getDirAssets(), "memdrives.dat")) {
            _l = new List();
            _l.Initialize();
            _l = __c.File.ReadList(__c.File.getDirAssets(), "memdrives.dat");
            final int driveLimit = _l.getSize() - 1;
            for (int _i = 0; _i <= driveLimit; _i++) {
                if (BA.ObjectToString(_l.Get(_i)).trim().length() > 0) {
                    _memdrives.Add(BA.ObjectToString(_l.Get(_i)).trim().toLowerCase());
                }
            }
        }
        _bup.Initialize(ba, "bup");
        _bup2.Initialize(ba, "bup2");
        _tmap.Initialize();
        _parent = _calledby;
        _pub_path = "";
        _isroot = __c.False;
        _cnv_activity = _ac;
        _clrscheme[0] = Colors.Blue;
        _clrscheme[1] = Colors.Cyan;
        _gdwfiledlg.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "BOTTOM_TOP"), _clrscheme);
        _ll.Initialize(ba, "ll");
        _lt.Initialize(ba, "lt");
        _ll.setTextColor(Colors.White);
        _ll.setTextSize(22.0f);
        _ll.setGravity(Gravity.CENTER);
        _ll.setText("Root");
        _lv2.Initialize(ba, "lv2");
        _lv.Initialize(ba, "lv");
        // With the overlay option the panel covers the whole activity and the given bounds are
        // ignored. Otherwise the four bounds place it.
        if (_useoverlay) {
            _cnv_activity.AddView(_lv.getObject(), 0, 0, __c.PerXToCurrent(100.0f, ba),
                    __c.PerYToCurrent(100.0f, ba));
        } else {
            _cnv_activity.AddView(_lv.getObject(), _lx, _ly, _px, _py);
        }
        // The header strip is 60dip high. The Up button sits 10dip from the left and the Root
        // button 80dip from the left.
        _lv.AddView(_lt.getObject(), 0, 0, _lv.getWidth(), __c.DipToCurrent(60));
        _lv.setColor(Colors.Blue);
        _lt.AddView(_ll.getObject(), 0, 0, __c.PerXToCurrent(100.0f, ba), __c.PerYToCurrent(100.0f, ba));
        _ll.SetLayout(0, 0, _lv.getWidth(), __c.DipToCurrent(60));
        _lt.setBackground(_gdwfiledlg.getObject());
        _lt.AddView(_bup.getObject(), __c.DipToCurrent(10), __c.DipToCurrent(0), __c.DipToCurrent(60),
                __c.DipToCurrent(60));
        _lt.AddView(_bup2.getObject(), __c.DipToCurrent(80), __c.DipToCurrent(0), __c.DipToCurrent(120),
                __c.DipToCurrent(60));
        _bup.setText("Up");
        _bup.SetBackgroundImage(_loadbitmap("ftypes/up2.png").getObject());
        _bup.setVisible(__c.False);
        _bup2.setText("Root");
        _bup2.SetBackgroundImage(_loadbitmap("ftypes/top.png").getObject());
        _bup2.setVisible(__c.False);
        _lv.AddView(_lv2.getObject(), 0, _lt.getHeight(), __c.PerXToCurrent(100.0f, ba),
                _lv.getHeight() - _lt.getHeight());
        // The panel stays hidden until _showdirectory or _setpanelvisible shows it.
        _lv.setVisible(__c.False);
        _lv2.Clear();
        _lv.setTag("~");
        _lv2.setScrollingBackgroundColor(Colors.White);
        _lv2.setColor(Colors.White);
        // Rows are 75dip high. Both text lines start 85dip from the left, which leaves room for
        // the 75dip icon.
        _lv2.getTwoLinesAndBitmap().setItemHeight(__c.DipToCurrent(75));
        _lv2.getTwoLinesAndBitmap().Label.setTextSize(22.0f);
        _lv2.getTwoLinesAndBitmap().Label.setTextColor(Colors.DarkGray);
        _lv2.getTwoLinesAndBitmap().Label.setLeft(__c.DipToCurrent(85));
        _lv2.getTwoLinesAndBitmap().Label.setTop(__c.DipToCurrent(15));
        _lv2.getTwoLinesAndBitmap().SecondLabel.setTextSize(15.0f);
        _lv2.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Gray);
        _lv2.getTwoLinesAndBitmap().SecondLabel.setLeft(__c.DipToCurrent(85));
        _lv2.getTwoLinesAndBitmap().SecondLabel.setTop(__c.DipToCurrent(45));
        _lv2.getTwoLinesAndBitmap().ImageView.setHeight(__c.DipToCurrent(75));
        _lv2.getTwoLinesAndBitmap().ImageView.setWidth(__c.DipToCurrent(75));
        _lv2.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.CENTER);
        _lv2.setFastScrollEnabled(__c.True);
        return "";
    }

    public String _ispanelvisible() throws Exception {
        // The answer is the string form of the boolean, which matches what _iifstring tests for.
        if (_lv.getVisible()) {
            return BA.ObjectToString(__c.True);
        }
        return BA.ObjectToString(__c.False);
    }

    public CanvasWrapper.BitmapWrapper _loadbitmap(String _bmpname) throws Exception {
        CanvasWrapper.BitmapWrapper _bitmapr = null;
        File.InputStreamWrapper _is = null;
        _bitmapr = new CanvasWrapper.BitmapWrapper();
        _is = new File.InputStreamWrapper();
        _is = _openasset(_bmpname);
        // The stream is closed once the bitmap has been decoded from it.
        _bitmapr.Initialize2(_is.getObject());
        _is.Close();
        return _bitmapr;
    }

    // First n characters of s, or all of s if it is shorter.
    public String _lefts(String _s, long _n) throws Exception {
        return _s.substring(0, (int) (_n > _s.length() ? _s.length() : _n));
    }

    public String _length(String _s) throws Exception {
        return BA.NumberToString(_s.length());
    }

    // Opens a file from the assets, or from the class resources when the assets have no ftypes folder.
    public File.InputStreamWrapper _openasset(String _filename) throws Exception {
        File.InputStreamWrapper _infile = null;
        Reflection _r = null;
        if (__c.File.Exists(__c.File.getDirAssets(), "ftypes")) {
            _infile = __c.File.OpenInput(__c.File.getDirAssets(), _filename);
        } else {
            // The fallback looks up "/" + name through getClass().getResourceAsStream by
            // reflection. If nothing is found, an uninitialized wrapper is returned and the miss
            // is logged in red.
            _r = new Reflection();
            _r.Target = this;
            _r.Target = _r.RunMethod("getClass");
            _infile = new File.InputStreamWrapper();
            _infile.setObject((InputStream) _r.RunMethod2("getResourceAsStream", "/" + _filename,
                    "java.lang.String"));
            if (_infile.IsInitialized() == __c.False) {
                __c.LogColor("Cannot find file: " + _filename, Colors.Red);
            }
        }
        return _infile;
    }

    public String _lv_click() throws Exception {
        return "";
    }

    public String _lv2_itemclick(int _position, Object _value) throws Exception {
        String _text = BA.ObjectToString(_value);
        // The up row climbs one level by cutting at the last "/". "/sdcard/DCIM" becomes
        // "/sdcard", and "/sdcard" becomes "/" because its only slash is at index 0.
        if (_text.startsWith(BA.ObjectToString(__c.Chr(171)))) {
            if (_cur_path.lastIndexOf("/") == 0) {
                _cur_path = "/";
            } else {
                _cur_path = _lefts(_cur_path, _cur_path.lastIndexOf("/"));
            }
            _showdirectory(_cur_path);
        } else {
            if (_cur_path.endsWith("/")) {
                // Dropping the first two characters and trimming removes both prefix forms. "»
                // DCIM" gives "DCIM", and "   a.txt" gives " a.txt", which trims to "a.txt".
                _cur_path = _cur_path + _rights(BA.ObjectToString(_value),
                        (long) (Double.parseDouble(_length(BA.ObjectToString(_value))) - 2.0)).trim();
            } else {
                _cur_path = _cur_path + "/" + _rights(BA.ObjectToString(_value),
                        (long) (Double.parseDouble(_length(BA.ObjectToString(_value))) - 2.0)).trim();
            }
            _lv2.Clear();
            if (__c.File.IsDirectory("", _cur_path)) {
                _showdirectory(_cur_path);
            } else {
                // A file was picked. The panel is hidden, _sp becomes the parent directory, the
                // pick is stored in _tmap, both paths are cleared so the next listing starts a new
                // root, and File_Selected(file, dir) is called only if the parent has that sub.
                _lv.setVisible(__c.False);
                _sf = _text.trim();
                _sp = _lefts(_cur_path, _cur_path.lastIndexOf("/"));
                _putselection(_text.trim(), _sp.trim());
                _ll.setText("Root");
                _pub_path = "";
                _cur_path = "";
                if (__c.SubExists(ba, _parent, "File_Selected")) {
                    __c.CallSubNew3(ba, _parent, "File_Selected", _sf, _sp);
                }
            }
        }
        // After a file pick both paths are "", so the header shows "Root" again.
        if (_cur_path.equals(_pub_path)) {
            _ll.setText("Root");
        } else {
            _ll.setText("" + _cur_path);
        }
        return "";
    }

    public String _putselection(String _key, String _path) throws Exception {
        // Keyed by the file name, so picking a file with the same name again replaces the stored
        // directory.
        _tmap.Put(_key, _path);
        return "";
    }

    public String _read_me() throws Exception {
        return "";
    }

    public String _resetstate() throws Exception {
        // Clears the paths, the picked values and all recorded picks, and hides the panel. The
        // next _showdirectory then takes its folder as the new root.
        _ll.setText("Root");
        _pub_path = "";
        _cur_path = "";
        _lv.setVisible(__c.False);
        _sf = "";
        _sp = "";
        _tmap.Initialize();
        return "";
    }

    // Last n characters of s, or all of s if it is shorter.
    public String _rights(String _s, long _n) throws Exception {
        // For example, _rights("» DCIM", 4) gives "DCIM", and any n above the length returns the
        // whole string.
        long _m = _n > _s.length() ? _s.length() : _n;
        return _s.substring((int) (_s.length() - _m));
    }

    public String _formatdate(String _ticks) throws Exception {
        // The tick count comes in as text and is parsed back to a long.
        return DateTime.Date((long) Double.parseDouble(_ticks));
    }

    public int _getselectioncount() throws Exception {
        return _tmap.getSize();
    }

    public String _setlayoutbounds(int _l, int _t, int _w, int _h) throws Exception {
        _lv.SetLayout(_l, _t, _w, _h);
        // The header and label take the top 60dip and the list fills the rest. For example, with h
        // of 800 and 60dip equal to 60 pixels, the list runs from 60 and is 740 high.
        _lv2.SetLayout(0, __c.DipToCurrent(60), _w, _h - __c.DipToCurrent(60));
        _lt.SetLayout(0, 0, _w, __c.DipToCurrent(60));
        _ll.SetLayout(0, 0, _w, __c.DipToCurrent(60));
        return "";
    }

    public String _setpanelvisible(boolean _visible) throws Exception {
        _lv.setVisible(_visible);
        return "";
    }

    public String _setpanelshown(boolean _abool) throws Exception {
        // Does the same as _setpanelvisible.
        _lv.setVisible(_abool);
        return "";
    }

    // Lists a folder: sub-folders get a "»" prefix, files three spaces, and below the root a last "up" entry.
    public String _showdirectory(String _path) throws Exception {
        String[] _list = null;
        List _alist = null;
        _bringpaneltofront();
        // Root is decided here. An empty _pub_path makes this folder the root. Otherwise this is
        // the root only when _cur_path equals _pub_path, so callers must set _cur_path before
        // calling.
        if (_pub_path.equals("")) {
            _pub_path = _path;
            _isroot = __c.True;
        } else if (_cur_path.equals(_pub_path)) {
            _isroot = __c.True;
        } else {
            _isroot = __c.False;
        }
        _bup.setVisible(__c.Not(_isroot));
        _bup2.setVisible(__c.Not(_isroot));
        _lv2.Clear();
        _lv.setVisible(__c.True);
        // This dialog is only closed at the end of _get_files.
        __c.ProgressDialogShow(ba, "Retrieving Files...");
        __c.DoEvents();
        _alist = new List();
        _alist.Initialize();
        _alist = __c.File.ListFiles(_path);
        // An uninitialized result from ListFiles, such as for a folder that cannot be read, is
        // replaced by an empty list, so the loops below run zero times.
        if (_alist.IsInitialized()) {
            if (_alist.getSize() < 1) {
                _alist.Initialize();
            }
        } else {
            _alist.Initialize();
        }
        if (_isroot == __c.False) {
            // Below the root, one extra slot is kept for the up entry, which stays last because it
            // is filled after the sort.
            _list = new String[_alist.getSize() + 1];
            Arrays.fill(_list, "");
        } else {
            _list = new String[_alist.getSize()];
            Arrays.fill(_list, "");
        }
        // Names are sorted ascending without regard to case, so folders and files are mixed. In
        // /sdcard with "a.txt" and folder "DCIM" the rows are "   a.txt", "» DCIM", then the up
        // entry.
        _alist.SortCaseInsensitive(__c.True);
        __c.DoEvents();
        final int limit = _alist.getSize() - 1;
        for (int _i = 0; _i <= limit; _i++) {
            if (__c.File.IsDirectory(_path, BA.ObjectToString(_alist.Get(_i)))) {
                _list[_i] = BA.ObjectToString(__c.Chr(187)) + " " + BA.ObjectToString(_alist.Get(_i));
            } else {
                _list[_i] = "   " + BA.ObjectToString(_alist.Get(_i));
            }
        }
        if (_isroot == __c.False) {
            _list[_list.length - 1] = BA.ObjectToString(__c.Chr(171)) + " Up One Level";
        }
        _get_files(_list, _path);
        return "";
    }

    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        // Stores the sender and returns SubNotFound for every sub name.
        ba.sharedProcessBA.sender = sender;
        return BA.SubDelegator.SubNotFound;
    }
}
