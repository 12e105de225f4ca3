/*
 * Computes an amplitude spectrum from a section of a WAV file and draws it as a line chart with a
 * grid, scale labels, titles and a touch-driven range selection on layered Android panels. goplot,
 * or a long click, runs initcurve2, which reads the header through readwavheader, loads samples
 * into real and imaginary buffers, transforms them with fftransform, and leaves frequency and
 * amplitude arrays plus rounded axis limits in fields. setscales copies those limits into the
 * scale fields, add or designercreateview places the host panel, and initgraph builds the child
 * panels and canvases. startplot then calls show, whose fixed order computes the pixel layout,
 * draws the grid and labels, derives pixels per unit from the scale limits and finally draws the
 * curve. Touch events store a selected x range in fields of _graph, which the next zoom pass of
 * initcurve2 reads; nearly all state is public fields, so each step reads values left by the step
 * before it.
 */
package MINOVEX.ver1;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One instance drives one chart; every public method returns an empty string unless it declares
 * another type, and the work is done through side effects on the fields below.
 */
public class plot extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first innerInitialize fills it from this
     * class's methods and later instances reuse the same map.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public Object _callback = null;
    public String _eventname = "";
    /**
     * Host panel; every drawing layer (grid, curves, selection overlay) is a child view of it, so
     * removing its views clears the whole chart.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _pnlgraph = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlgrid = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlcurves = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlcvps = null;
    /**
     * Canvas on _pnlgrid, covering the whole host panel; grid lines, titles and scale labels are
     * drawn here, and calcgrid also uses it to measure text heights.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsgrid = null;
    /**
     * Canvas on _pnlcurves, which covers only the plotting rectangle, so curve coordinates start
     * at 0,0 at the grid's top-left corner.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvscurves = null;
    /**
     * Position and size of the host panel in pixels, taken from add's arguments or from the
     * designer base panel.
     */
    public int _cleft = 0;
    public int _ctop = 0;
    public int _cwidth = 0;
    public int _cheight = 0;
    /**
     * Number of grid cells along each axis; initgraph resets both to 10 and initgraphy2 may change
     * the y count for a second axis.
     */
    public int _xgridnb = 0;
    public int _ygridnb = 0;
    /**
     * Pixels per data unit along x and y, set by calcscales from the plotting size and the scale
     * limits.
     */
    public double _scalex = 0;
    public double _scaley = 0;
    /**
     * Visible data range of each axis in data units, set through setscales; labels, curve pixels
     * and touch-to-value conversion all use these.
     */
    public double _scalexmin = 0;
    public double _scalexmax = 0;
    public double _scale_dx = 0;
    public double _scaleymin = 0;
    public double _scaleymax = 0;
    public double _scale_dy = 0;
    /**
     * Data extremes found by calcscales over the array being shown.
     */
    public double _xmax = 0;
    public double _xmin = 0;
    public double _ymax = 0;
    public double _ymin = 0;
    /**
     * The x and y arrays currently being drawn; show, show2 and showy2 replace them before
     * drawing.
     */
    public double[] _xx = null;
    public double[] _yy = null;
    public String _plottitle = "";
    /**
     * Fields ending in 0 hold base text sizes; calcgrid multiplies them by _txtscale to get the
     * sizes actually used.
     */
    public float _textsizetitle0 = 0f;
    public float _textsizetitle = 0f;
    public float _textsizecurve0 = 0f;
    public float _textsizecurve = 0f;
    public float _textsizescale0 = 0f;
    public float _textsizescale = 0f;
    public int _coltitletext = 0;
    public boolean _scaletextauto = false;
    public float _scaletextrate = 0f;
    public float _txtscale = 0f;
    /**
     * Pixel layout of the plotting rectangle inside the host panel: left edge, right edge, cell
     * width and total width; the y fields below mirror them with gridy0 at the top and gridy1 at
     * the bottom.
     */
    public int _gridx0 = 0;
    public int _gridx1 = 0;
    public int _grid_dx = 0;
    public int _gridw = 0;
    public int _gridy0 = 0;
    public int _gridy1 = 0;
    public int _grid_dy = 0;
    public int _gridh = 0;
    public int _gridcolor = 0;
    public float _gridstroke = 0f;
    public int _colcurvex = 0;
    public int _colcurvey = 0;
    public float _strokecurve = 0f;
    public String _curvextitle = "";
    public String _curveytitle = "";
    public anywheresoftware.b4a.keywords.LayoutValues _ly = null;
    /**
     * Plot-ready spectrum arrays: initcurve2 fills _xval2 with frequencies and _yval2 with
     * amplitudes, both already divided by their axis divisors.
     */
    public double[] _xval1 = null;
    public double[] _yval1 = null;
    public double[] _xval2 = null;
    public double[] _x2val2 = null;
    public double[] _yval2 = null;
    public double[] _y2val2 = null;
    public double[] _y2val3d1 = null;
    public double[] _y2val3d2 = null;
    public double[] _y2val3d3 = null;
    /**
     * Axis limits computed by initcurve2 and passed to setscales before drawing.
     */
    public double _xstart = 0;
    public double _xend = 0;
    public double _ystart = 0;
    public double _yend = 0;
    /**
     * Frequency of the largest amplitude found, in the same units as the x axis once initcurve2
     * finishes.
     */
    public double _xyend = 0;
    public double _x2start = 0;
    public double _x2end = 0;
    public double _y2start = 0;
    public double _y2end = 0;
    public String _xtitle = "";
    public String _ytitle = "";
    public String _y2title = "";
    public String _graphtitle = "";
    public int _ncurve = 0;
    public int _ncurve3d = 0;
    public int _graphnumber = 0;
    public boolean _zoomlogic = false;
    /**
     * Number of spectrum points produced by initcurve2; plotting is skipped unless it is above 1.
     */
    public int _ndata = 0;
    public String _fsfilename = "";
    public String _fsbackfilename = "";
    public String _fspath = "";
    public String _fspathandfilename = "";
    public String _gfilename = "";
    public int _buffersize = 0;
    public boolean _islastdata = false;
    /**
     * Running byte offset inside the WAV data chunk while initcurve2 reads samples.
     */
    public int _datasize = 0;
    public double _timepassed = 0;
    public double _timeprevious = 0;
    public int _samplerate = 0;
    public int _channelconfig = 0;
    public int _audioformat = 0;
    public int _audiosource = 0;
    public double _maxrecordtime = 0;
    public long _starttime = 0L;
    public anywheresoftware.b4a.randomaccessfile.RandomAccessFile _audiooutfile = null;
    public anywheresoftware.b4a.randomaccessfile.RandomAccessFile _audioinfile = null;
    public String _audiorecordfilename = "";
    public int _bitspersample = 0;
    public int _nochnls = 0;
    /**
     * Seconds per sample frame, the reciprocal of the sample rate.
     */
    public double _timeperdata = 0;
    /**
     * Touch gesture state: _pwavx/_pwavy hold the anchor recorded on finger down, the old and new
     * pairs hold the ends of the last gesture, and _pwavnewaction holds the swipe code built on
     * finger up.
     */
    public double _pwavx = 0;
    public double _pwavy = 0;
    public int _pwavaction = 0;
    public int _pwavt = 0;
    public double _pwavnewx = 0;
    public double _pwavnewy = 0;
    public int _pwavnewaction = 0;
    public int _pwavnewt = 0;
    public double _pwavoldx = 0;
    public double _pwavoldy = 0;
    public int _pwavoldaction = 0;
    public int _pwavoldt = 0;
    /**
     * Canvas on the selection overlay panel _pnlcvps, used by panelshowselect.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvps = null;
    /**
     * Rectangle from 0,0 to the grid's right and bottom edges, set by initgraph and used by
     * panelshowselect before drawing a new selection.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _psrect1 = null;
    /**
     * Millisecond timestamps used to draw the selection at most once per 100 ms while the finger
     * moves.
     */
    public long _systemtimeprevious = 0L;
    public long _systemtimenow = 0L;
    public double _selectedtimeinterval = 0;
    /**
     * Peak frequency inside the selected range and over the whole spectrum.
     */
    public double _xlocal = 0;
    public double _xglobal = 0;
    public MINOVEX.ver1.main _main = null;
    public MINOVEX.ver1.scale _scale = null;
    public MINOVEX.ver1.shake _shake = null;
    public MINOVEX.ver1.graph _graph = null;
    /**
     * Creates the BA object on the first call only; the method map is loaded once per class, and
     * class_globals then resets every field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "MINOVEX.ver1.plot");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised through the
        // BA event mechanism, with the same effect of running the field defaults.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", MINOVEX.ver1.plot.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
 /**
  * Accepts activity touch events and does nothing with them.
  */
 public String _activity_touch(int _action,float _x,float _y) throws Exception{
 return "";
 }
/**
 * Places a new host panel on _pnl at the given pixel position and size, records that geometry in
 * the _c fields, then builds the chart layers with initgraph.
 */
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _lpx,int _tpx,int _wx,int _hx) throws Exception{
// Initializing here replaces any earlier host panel object, so each call creates a fresh view with
// event prefix pnlGraph.
_pnlgraph.Initialize(ba,"pnlGraph");
_cleft = _lpx;
_ctop = _tpx;
_cwidth = _wx;
_cheight = _hx;
_pnl.AddView((android.view.View)(_pnlgraph.getObject()),_cleft,_ctop,_cwidth,_cheight);
anywheresoftware.b4a.keywords.Common.LogImpl("614024713","Designer View (L R W H): "+BA.NumberToString(_cleft)+" "+BA.NumberToString(_ctop)+" "+BA.NumberToString(_cwidth)+" "+BA.NumberToString(_cheight),0);
// initgraph reads _cwidth and _cheight through calcgrid0, so the geometry fields must be set
// before this call.
_initgraph();
return "";
}
/**
 * Lays out the plotting rectangle for the current titles and text sizes and resizes _pnlcurves to
 * match; show calls it first, before anything is drawn.
 */
public String  _calcgrid() throws Exception{
int _sy1 = 0;
_ly = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba);
// Text grows only on screens of 4 inches or more when auto scaling is on; example: a 7 inch screen
// with rate 0.3 gives 1 + (7 - 3.5) / 3.5 * 0.3 = 1.3.
if ((_scaletextauto && _ly.getApproximateScreenSize()>=4)) { 
_txtscale = (float) (1+1*(_ly.getApproximateScreenSize()-3.5)/3.5*_scaletextrate);
anywheresoftware.b4a.keywords.Common.LogImpl("614548996",BA.NumberToString(_ly.getApproximateScreenSize()),0);
 }else {
_txtscale = (float) (1);
 };
// Sizes are recomputed from the base values on every call, so repeated layouts do not compound;
// example: base 12 times 1.3 gives 15.6.
_textsizetitle = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizetitle0*_txtscale,1));
_textsizecurve = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizecurve0*_txtscale,1));
_textsizescale = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizescale0*_txtscale,1));
// Left margin of 30 dip scaled by the text factor, widened by one line of the y title when a y
// title exists, because that title is drawn rotated in this margin.
_gridx0 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(30)*_txtscale);
if ((_curveytitle).equals("") == false) { 
_gridx0 = (int) (_gridx0+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve));};
// The same margin is kept on the right, so the plot is centred horizontally.
_gridw = (int) (_cwidth-2*_gridx0);
_grid_dx = (int) (anywheresoftware.b4a.keywords.Common.Floor((_gridw-anywheresoftware.b4a.keywords.Common.DipToCurrent(20)*0*_txtscale)/(double)_xgridnb));
// Width is snapped to a whole number of cells; example: 804 px over 10 cells gives a cell width of
// 80 and a width of 800, so gridx1 lands on the last vertical line.
_gridw = (int) (_grid_dx*_xgridnb);
_gridx1 = (int) (_gridw+_gridx0);
// Top margin is 10 dip scaled, plus one line of title text when a title is set.
_gridy0 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10)*_txtscale);
if ((_plottitle).equals("") == false) { 
_gridy0 = (int) (_gridy0+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle));};
// Space reserved below the grid: 10 dip scaled plus the height of a digit at scale-label size,
// plus one line for the x title when it is set.
_sy1 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10)*_txtscale+_cvsgrid.MeasureStringHeight("0",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizescale));
if ((_curvextitle).equals("") == false) { 
_sy1 = (int) (_sy1+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve));};
// Cell height is the remaining height divided by the cell count, rounded down.
_grid_dy = (int) (anywheresoftware.b4a.keywords.Common.Floor((_cheight-_gridy0-_sy1)/(double)_ygridnb));
_gridh = (int) (_grid_dy*_ygridnb);
// The plotting height is the full space left between the top margin and the bottom labels, so it
// need not be a whole number of cells; drawgrid places its top line at gridy0 to match this.
_gridh = (int) (_cheight-_gridy0-_sy1);
_gridy1 = (int) (_gridy0+_gridh);
// The curve panel follows the new rectangle, and its canvas is re-initialized so drawing uses the
// new size.
_pnlcurves.SetLayout(_gridx0,_gridy0,_gridw,_gridh);
_cvscurves.Initialize((android.view.View)(_pnlcurves.getObject()));
return "";
}
/**
 * Same layout as calcgrid but used by initgraph: it first copies _ytitle and _xtitle into the
 * curve titles, keeps the height as a whole number of cells and does not touch _pnlcurves.
 */
public String  _calcgrid0() throws Exception{
int _sy1 = 0;
_ly = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba);
if ((_scaletextauto && _ly.getApproximateScreenSize()>=4)) { 
_txtscale = (float) (1+1*(_ly.getApproximateScreenSize()-3.5)/3.5*_scaletextrate);
anywheresoftware.b4a.keywords.Common.LogImpl("614483460",BA.NumberToString(_ly.getApproximateScreenSize()),0);
 }else {
_txtscale = (float) (1);
 };
_textsizetitle = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizetitle0*_txtscale,1));
_textsizecurve = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizecurve0*_txtscale,1));
_textsizescale = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizescale0*_txtscale,1));
// The y title is taken over before the left margin is measured, so the margin already includes
// room for it.
_curveytitle = _ytitle;
_gridx0 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(30)*_txtscale);
if ((_curveytitle).equals("") == false) { 
_gridx0 = (int) (_gridx0+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve));};
_gridw = (int) (_cwidth-2*_gridx0);
_grid_dx = (int) (anywheresoftware.b4a.keywords.Common.Floor((_gridw-anywheresoftware.b4a.keywords.Common.DipToCurrent(20)*0*_txtscale)/(double)_xgridnb));
_gridw = (int) (_grid_dx*_xgridnb);
_gridx1 = (int) (_gridw+_gridx0);
_gridy0 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10)*_txtscale);
if ((_plottitle).equals("") == false) { 
_gridy0 = (int) (_gridy0+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle));};
_sy1 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10)*_txtscale+_cvsgrid.MeasureStringHeight("0",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizescale));
_curvextitle = _xtitle;
if ((_curvextitle).equals("") == false) { 
_sy1 = (int) (_sy1+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve));};
_grid_dy = (int) (anywheresoftware.b4a.keywords.Common.Floor((_cheight-_gridy0-_sy1)/(double)_ygridnb));
// Height here is cells times cell height, so gridy1 falls exactly on the last horizontal line.
_gridh = (int) (_grid_dy*_ygridnb);
_gridy1 = (int) (_gridy0+_gridh);
return "";
}
/**
 * Recomputes only the vertical layout for a second y axis, reusing the horizontal layout already
 * in place; showy2 calls it before drawing that axis.
 */
public String  _calcgridy2() throws Exception{
int _sy1 = 0;
_ly = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(ba);
if ((_scaletextauto && _ly.getApproximateScreenSize()>=4)) { 
_txtscale = (float) (1+1*(_ly.getApproximateScreenSize()-3.5)/3.5*_scaletextrate);
anywheresoftware.b4a.keywords.Common.LogImpl("614614532",BA.NumberToString(_ly.getApproximateScreenSize()),0);
 }else {
_txtscale = (float) (1);
 };
_textsizetitle = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizetitle0*_txtscale,1));
_textsizecurve = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizecurve0*_txtscale,1));
_textsizescale = (float) (anywheresoftware.b4a.keywords.Common.Round2(_textsizescale0*_txtscale,1));
_gridy0 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10)*_txtscale);
if ((_plottitle).equals("") == false) { 
_gridy0 = (int) (_gridy0+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle));};
_sy1 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent(10)*_txtscale+_cvsgrid.MeasureStringHeight("0",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizescale));
if ((_curvextitle).equals("") == false) { 
_sy1 = (int) (_sy1+_cvsgrid.MeasureStringHeight("Aj",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve));};
_grid_dy = (int) (anywheresoftware.b4a.keywords.Common.Floor((_cheight-_gridy0-_sy1)/(double)_ygridnb));
_gridh = (int) (_grid_dy*_ygridnb);
_gridh = (int) (_cheight-_gridy0-_sy1);
_gridy1 = (int) (_gridy0+_gridh);
return "";
}
/**
 * Scans the shown arrays for their extremes, then derives per-cell steps and pixels per unit from
 * the scale limits set by setscales, not from the scanned extremes.
 */
public String  _calcscales() throws Exception{
int _i = 0;
// Extremes start from a very large sentinel so the first value compared replaces them.
_xmin = 1000000000000000.0;
_xmax = -_xmin;
_ymin = _xmin;
_ymax = -_xmin;
{
final int step7 = 1;
final int limit7 = (int) (_xx.length-1);
_i = (int) (1) ;
// The scan starts at index 1, and _yy is read at every index of _xx, so _yy must be at least as
// long as _xx.
for (;_i <= limit7 ;_i = _i + step7 ) {
_xmin = anywheresoftware.b4a.keywords.Common.Min(_xmin,_xx[_i]);
_xmax = anywheresoftware.b4a.keywords.Common.Max(_xmax,_xx[_i]);
_ymin = anywheresoftware.b4a.keywords.Common.Min(_ymin,_yy[_i]);
_ymax = anywheresoftware.b4a.keywords.Common.Max(_ymax,_yy[_i]);
 }
};
// Example: scale 0 to 4000 over 10 cells gives 400 units per cell, and a width of 800 px gives 800
// / 4000 = 0.2 px per unit.
_scale_dx = (_scalexmax-_scalexmin)/(double)_xgridnb;
_scalex = _gridw/(double)(_scalexmax-_scalexmin);
_scale_dy = (_scaleymax-_scaleymin)/(double)_ygridnb;
_scaley = _gridh/(double)(_scaleymax-_scaleymin);
return "";
}
/**
 * Y-only version of calcscales for the second axis; the x step and x pixel scale are left as they
 * are.
 */
public String  _calcscalesy2() throws Exception{
int _i = 0;
_ymin = 1000000000000000.0;
_ymax = -_ymin;
{
final int step4 = 1;
final int limit4 = (int) (_xx.length-1);
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_ymin = anywheresoftware.b4a.keywords.Common.Min(_ymin,_yy[_i]);
_ymax = anywheresoftware.b4a.keywords.Common.Max(_ymax,_yy[_i]);
 }
};
_scale_dy = (_scaleymax-_scaleymin)/(double)_ygridnb;
_scaley = _gridh/(double)(_scaleymax-_scaleymin);
return "";
}
/**
 * Default values for every field; innerInitialize runs this, so any instance starts from this
 * state.
 */
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_pnlgraph = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlgrid = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcurves = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcvps = new anywheresoftware.b4a.objects.PanelWrapper();
_cvsgrid = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvscurves = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cleft = 0;
_ctop = 0;
_cwidth = 0;
_cheight = 0;
// Ten cells per axis gives label and major-line steps of 2 in drawgrid and drawscales.
_xgridnb = (int) (10);
_ygridnb = (int) (10);
_scalex = 0;
_scaley = 0;
_scalexmin = -1;
_scalexmax = 1;
_scale_dx = 0;
_scaleymin = -1;
_scaleymax = 1;
_scale_dy = 0;
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
_xx = new double[(int) (0)];
_yy = new double[(int) (0)];
_plottitle = "";
_textsizetitle0 = (float) (12);
_textsizetitle = (float) (12);
_textsizecurve0 = (float) (10);
_textsizecurve = (float) (10);
_textsizescale0 = (float) (10);
_textsizescale = (float) (10);
_coltitletext = anywheresoftware.b4a.keywords.Common.Colors.Black;
// Text auto scaling is on by default with a rate of 0.3, which calcgrid uses to enlarge text on
// larger screens.
_scaletextauto = anywheresoftware.b4a.keywords.Common.True;
_scaletextrate = (float) (0.3);
_txtscale = 0;
_gridx0 = 0;
_gridx1 = 0;
_grid_dx = 0;
_gridw = 0;
_gridy0 = 0;
_gridy1 = 0;
_grid_dy = 0;
_gridh = 0;
_gridcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_gridstroke = (float) (1);
_colcurvex = anywheresoftware.b4a.keywords.Common.Colors.Black;
_colcurvey = anywheresoftware.b4a.keywords.Common.Colors.Blue;
_strokecurve = (float) (2);
_curvextitle = "";
_curveytitle = "";
_ly = new anywheresoftware.b4a.keywords.LayoutValues();
_xval1 = new double[(int) (0)];
_yval1 = new double[(int) (0)];
_xval2 = new double[(int) (0)];
_x2val2 = new double[(int) (0)];
_yval2 = new double[(int) (0)];
_y2val2 = new double[(int) (0)];
_y2val3d1 = new double[(int) (0)];
_y2val3d2 = new double[(int) (0)];
_y2val3d3 = new double[(int) (0)];
_xstart = 0;
_xend = 0;
_ystart = 0;
_yend = 0;
_xyend = 0;
_x2start = 0;
_x2end = 0;
_y2start = 0;
_y2end = 0;
_xtitle = "";
_ytitle = "";
_y2title = "";
_graphtitle = "";
_ncurve = (int) (1);
_ncurve3d = (int) (1);
_graphnumber = (int) (2);
_zoomlogic = anywheresoftware.b4a.keywords.Common.False;
_ndata = (int) (0);
_fsfilename = "";
_fsbackfilename = "";
_fspath = "";
_fspathandfilename = "";
// Default data file name; no method of this class reads it.
_gfilename = "graphdata.txt";
_buffersize = (int) (0);
_islastdata = anywheresoftware.b4a.keywords.Common.False;
_datasize = 0;
_timepassed = 0;
_timeprevious = 0;
_samplerate = 0;
_channelconfig = 0;
_audioformat = 0;
_audiosource = 0;
_maxrecordtime = 0;
_starttime = 0L;
_audiooutfile = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_audioinfile = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_audiorecordfilename = "";
_bitspersample = 0;
_nochnls = 0;
_timeperdata = 0;
_pwavx = 0;
_pwavy = 0;
_pwavaction = 0;
_pwavt = 0;
_pwavnewx = 0;
_pwavnewy = 0;
_pwavnewaction = 0;
_pwavnewt = 0;
_pwavoldx = 0;
_pwavoldy = 0;
_pwavoldaction = 0;
_pwavoldt = 0;
_cvps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_psrect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_systemtimeprevious = 0L;
_systemtimenow = 0L;
_selectedtimeinterval = 0;
_xlocal = 0;
_xglobal = 0;
return "";
}
/**
 * Designer entry point: adopts the designer's base panel as host instead of creating one, copies
 * its geometry, then builds the chart layers.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_pnlgraph = _base;
_cleft = _pnlgraph.getLeft();
_ctop = _pnlgraph.getTop();
_cwidth = _pnlgraph.getWidth();
_cheight = _pnlgraph.getHeight();
anywheresoftware.b4a.keywords.Common.LogImpl("613828102","Designer View (L R W H): "+BA.NumberToString(_cleft)+" "+BA.NumberToString(_ctop)+" "+BA.NumberToString(_cwidth)+" "+BA.NumberToString(_cheight),0);
_initgraph();
return "";
}
/**
 * Draws the current _xx/_yy arrays on the curve canvas in colour _col; calcscales must have run so
 * the pixel scale matches the current layout.
 */
public String  _drawcurve(long _col) throws Exception{
float _x1 = 0f;
float _y1 = 0f;
int _i = 0;
float _x2 = 0f;
float _y2 = 0f;
// Stroke width is derived from text sizes: twice the title letter height divided by the scale text
// size.
_strokecurve = (float) (_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle)/(double)_textsizescale*2);
if (_scalexmin<=_scalexmax) { 
// Data is mapped to panel pixels: x = (value - xmin) * scalex, and y is flipped as (ymax - value)
// * scaley because canvas y grows downward; example: ymax 5, value 4, scaley 80 gives y = 80.
// Index 0 is read directly, so the arrays need at least one point.
_x1 = (float) (((_xx[(int) (0)]-_scalexmin)*_scalex));
_y1 = (float) ((_scaleymax-_yy[(int) (0)])*_scaley);
{
final int step5 = 1;
final int limit5 = (int) (_xx.length-1);
_i = (int) (1) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_x2 = (float) (((_xx[_i]-_scalexmin)*_scalex));
_y2 = (float) ((_scaleymax-_yy[_i])*_scaley);
// only draw segments that go forward in x
if (_x2>=_x1) { 
_cvscurves.DrawLine(_x1,_y1,_x2,_y2,(int) (_col),_strokecurve);
 };
// The current point becomes the start of the next segment even when a segment was skipped, so a
// point that moves backward in x breaks the line there.
_x1 = _x2;
_y1 = _y2;
 }
};
 };
return "";
}
/**
 * Draws the x title centred under the grid near the bottom edge and the y title rotated -90
 * degrees in the left margin, each only when its text is non-empty.
 */
public String  _drawcurvenames() throws Exception{
float _x1 = 0f;
float _y1 = 0f;
if ((_curvextitle).equals("") == false) { 
_x1 = (float) (_gridx0+_gridw/(double)2);
// The x title baseline sits 5 dip (scaled) above the host panel's bottom edge, inside the space
// calcgrid reserved.
_y1 = (float) (_pnlgraph.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(5)*_txtscale);
_cvsgrid.DrawText(ba,_curvextitle,_x1,_y1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve,_colcurvex, BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
if ((_curveytitle).equals("") == false) { 
// The rotated y title is placed one title-letter height plus 3 dip from the left edge and centred
// on the grid's vertical middle.
_x1 = (float) (_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle)+anywheresoftware.b4a.keywords.Common.DipToCurrent(3)*_txtscale);
_y1 = (float) ((_gridy0+_gridh/(double)2));
_cvsgrid.DrawTextRotated(ba,_curveytitle,_x1,_y1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve,_colcurvey, BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"),(float) (-90));
 };
return "";
}
/**
 * Draws the second-axis y title rotated in the right margin in colour _col.
 */
public String  _drawcurvenamesy2(long _col) throws Exception{
float _x1 = 0f;
float _y1 = 0f;
if ((_curveytitle).equals("") == false) { 
// Position is measured from the right edge, 2 * gridx0 + gridw, moved back by one letter height
// and forward by 6 dip, so the title mirrors the left one.
_x1 = (float) (-_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle)+anywheresoftware.b4a.keywords.Common.DipToCurrent(6)*_txtscale+_gridx0*2+_gridw);
_y1 = (float) ((_gridy0+_gridh/(double)2));
_cvsgrid.DrawTextRotated(ba,_curveytitle,_x1,_y1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve,(int) (_col), BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"),(float) (-90));
 };
return "";
}
/**
 * Draws the grid on _cvsgrid: full lines at major positions, short ticks at the others,
 * fifth-of-a-cell micro ticks, and double-width borders; calcgrid or calcgrid0 must have set the
 * pixel fields first.
 */
public String  _drawgrid() throws Exception{
int _gridlevel = 0;
int _i = 0;
float _x = 0f;
float _y = 0f;
int _strk = 0;
int _al = 0;
float _xv = 0f;
float _yv = 0f;
// Major-line spacing depends on the cell count: 15 or more cells puts a full line every 5th
// position, 8 to 14 every 2nd, and fewer every position; example: 10 cells gives full lines at 0,
// 2, 4, 6, 8 and 10.
if (_xgridnb>=15) { 
_gridlevel = (int) (5);
 }else if(_xgridnb>=8) { 
_gridlevel = (int) (2);
 }else {
_gridlevel = (int) (1);
 };
{
final int step6 = 1;
final int limit6 = _xgridnb;
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// The loop runs from 0 to _xgridnb inclusive, so there is one more line than cells.
_x = (float) (_gridx0+_grid_dx*_i);
_strk = (int) (_gridstroke);
// The last line is always drawn in full even when it is not on a major step.
if ((_i%_gridlevel==0) || (_i==_xgridnb)) { 
// border lines are drawn twice as thick
if ((_i==0) || (_i==_xgridnb)) { 
_strk = (int) (_gridstroke*2);
 };
_cvsgrid.DrawLine(_x,_gridy0,_x,_gridy1,_gridcolor,_strk);
 }else {
// Non-major positions get an 8 dip tick rising from the bottom edge, drawn at twice the grid
// stroke.
_cvsgrid.DrawLine(_x,(float) (_gridy1-anywheresoftware.b4a.keywords.Common.DipToCurrent(8)),_x,_gridy1,_gridcolor,2*_gridstroke);
 };
// micro grid ticks
if (_gridlevel < 5) { 
if (_i<_xgridnb) { 
{
final int step15 = 1;
final int limit15 = (int) (4);
_al = (int) (1) ;
for (;_al <= limit15 ;_al = _al + step15 ) {
// Four micro ticks, 6 dip tall, sit at each fifth of the cell to the right of line i; there are
// none after the last line and none when every 5th line is major.
_xv = (float) (_x+_grid_dx*_al/(double)5);
_cvsgrid.DrawLine(_xv,(float) (_gridy1-anywheresoftware.b4a.keywords.Common.DipToCurrent(6)),_xv,_gridy1,_gridcolor,_gridstroke);
 }
};
 };
 };
 }
};
if (_ygridnb>=15) { 
_gridlevel = (int) (5);
 }else if(_ygridnb>=8) { 
_gridlevel = (int) (2);
 }else {
_gridlevel = (int) (1);
 };
{
final int step26 = 1;
final int limit26 = _ygridnb;
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
// The top line is placed at gridy0 rather than computed, because calcgrid's plotting height need
// not equal cells times cell height.
_y = (float) (_gridy1-_grid_dy*_i);
if (_i==_ygridnb) { 
_y = _gridy0;
 };
_strk = (int) (_gridstroke);
if ((_i%_gridlevel==0) || (_i==_ygridnb) ) { 
if ((_i==0) || (_i==_ygridnb) ) { 
_strk = (int) (_gridstroke*2);
 };
_cvsgrid.DrawLine(_gridx0,_y,_gridx1,_y,_gridcolor,_strk);
 }else {
// Non-major horizontal positions get an 8 dip tick extending right from the left edge.
_cvsgrid.DrawLine(_gridx0,_y,(float) (_gridx0+anywheresoftware.b4a.keywords.Common.DipToCurrent(8)),_y,_gridcolor,2*_gridstroke);
 };
if (_gridlevel < 5) { 
if (_i>0) { 
{
final int step37 = 1;
final int limit37 = (int) (4);
_al = (int) (1) ;
for (;_al <= limit37 ;_al = _al + step37 ) {
// Micro ticks for row i go downward from line i toward line i-1, which is why row 0 has none.
_yv = (float) (_y+_grid_dy*_al/(double)5);
_cvsgrid.DrawLine(_gridx0,_yv,(float) (_gridx0+anywheresoftware.b4a.keywords.Common.DipToCurrent(6)),_yv,_gridcolor,_gridstroke);
 }
};
 };
 };
 }
};
// Invalidate makes the grid panel repaint with what was drawn on its canvas.
_pnlgrid.Invalidate();
return "";
}
/**
 * Draws tick marks for a second y axis along the grid's right edge, reaching 12 dip inward, with
 * micro ticks as in drawgrid; no full horizontal lines are drawn.
 */
public String  _drawgridy2() throws Exception{
int _gridlevel = 0;
int _i = 0;
int _al = 0;
float _y = 0f;
float _yv = 0f;
// Width and right edge are recomputed from the cell width first, so the ticks align with the
// existing vertical grid.
_gridw = (int) (_grid_dx*_xgridnb);
_gridx1 = (int) (_gridw+_gridx0);
if (_ygridnb>=15) { 
_gridlevel = (int) (5);
 }else if(_ygridnb>=8) { 
_gridlevel = (int) (2);
 }else {
_gridlevel = (int) (1);
 };
{
final int step6 = 1;
final int limit6 = _ygridnb;
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_y = (float) (_gridy1-_grid_dy*_i);
if (_i==_ygridnb) { 
_y = _gridy0;
 };
// Every position gets the same 12 dip tick at double stroke; _gridlevel here only decides whether
// micro ticks are drawn.
_cvsgrid.DrawLine((float) (_gridx1),_y,(float) (_gridx1-anywheresoftware.b4a.keywords.Common.DipToCurrent(12)),_y,_gridcolor,2*_gridstroke);
if (_gridlevel < 5) { 
if (_i>0) { 
{
final int step14 = 1;
final int limit14 = (int) (4);
_al = (int) (1) ;
for (;_al <= limit14 ;_al = _al + step14 ) {
_yv = (float) (_y+_grid_dy*_al/(double)5);
_cvsgrid.DrawLine((float) (_gridx1),_yv,(float) (_gridx1-anywheresoftware.b4a.keywords.Common.DipToCurrent(6)),_yv,_gridcolor,_gridstroke);
 }
};
 };
 };
 }
};
_pnlgrid.Invalidate();
return "";
}
/**
 * Writes the numeric labels under the x axis and left of the y axis, skipping positions when there
 * are many cells; values come from the scale minimum plus i times the per-cell step from
 * calcscales.
 */
public String  _drawscales() throws Exception{
float _x1 = 0f;
int _sstep = 0;
int _i = 0;
float _x = 0f;
float _y1 = 0f;
String _ss = "";
float _dy = 0f;
// The x label baseline sits one curve-text letter height plus 3 dip below the grid bottom, inside
// the band calcgrid reserved.
_x1 = (float) (_gridy1+_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve)+anywheresoftware.b4a.keywords.Common.DipToCurrent(3)*_txtscale);
// with many grid lines only every 2nd or 5th line gets a label
if (_xgridnb>=15) { 
_sstep = (int) (5);
 }else if(_xgridnb>=8) { 
_sstep = (int) (2);
 }else {
_sstep = (int) (1);
 };
{
final int step6 = _sstep;
final int limit6 = _xgridnb;
_i = (int) (0) ;
// The loop steps by _sstep; example: 10 cells and step 2 gives labels at i = 0, 2, 4, 6, 8 and 10.
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_x = (float) (_gridx0+_grid_dx*_i);
// Format is at least one integer digit, up to three decimals, no forced decimals and no grouping;
// example: scale 0 to 4000 with step 400 gives "800" at i = 2.
_ss = anywheresoftware.b4a.keywords.Common.NumberFormat2(_scalexmin+_i*_scale_dx,(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_cvsgrid.DrawText(ba,_ss,_x,_x1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizescale,_colcurvex, BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
// Y labels are right-aligned 2 dip left of the grid, and shifted down by half a letter height so
// each is centred on its line.
_x1 = (float) (_gridx0-anywheresoftware.b4a.keywords.Common.DipToCurrent(2)*_txtscale);
_dy = (float) (_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve)/(double)2);
if (_ygridnb>=15) { 
_sstep = (int) (5);
 }else if(_ygridnb>=8) { 
_sstep = (int) (2);
 }else {
_sstep = (int) (1);
 };
{
final int step19 = _sstep;
final int limit19 = _ygridnb;
_i = (int) (0) ;
for (;(step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19) ;_i = ((int)(0 + _i + step19))  ) {
_y1 = (float) (_gridy1-_grid_dy*_i+_dy);
_ss = anywheresoftware.b4a.keywords.Common.NumberFormat2(_scaleymin+_i*_scale_dy,(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// inner labels keep only their last three characters
if (_ss.length()>3 && _scaleymin>0) { 
// Only inner labels are shortened, the first and last keep their full text; example: min 1000 and
// step 100 gives "1200" at i = 2, drawn as "200".
if ((_i>0) && (_i<=_ygridnb-_sstep)) { 
_ss = _ss.substring((int) (_ss.length()-3));};};
_cvsgrid.DrawText(ba,_ss,_x1,_y1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizescale,_colcurvey, BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }
};
return "";
}
/**
 * Writes labels for the second y axis in colour _col, right-aligned inside the right margin, every
 * label in full.
 */
public String  _drawscalesy2(long _col) throws Exception{
float _x1 = 0f;
int _sstep = 0;
int _i = 0;
float _y1 = 0f;
String _ss = "";
float _dy = 0f;
// The x position is the host width implied by the layout, 2 * gridx0 + cells * cell width, minus
// 18 dip scaled.
_x1 = (float) (_gridx0*2+_grid_dx*_xgridnb-anywheresoftware.b4a.keywords.Common.DipToCurrent(18)*_txtscale);
_dy = (float) (_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizecurve)/(double)2);
if (_ygridnb>=15) { 
_sstep = (int) (5);
 }else if(_ygridnb>=8) { 
_sstep = (int) (2);
 }else {
_sstep = (int) (1);
 };
{
final int step11 = _sstep;
final int limit11 = _ygridnb;
_i = (int) (0) ;
for (;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11))  ) {
_y1 = (float) (_gridy1-_grid_dy*_i+_dy);
_ss = anywheresoftware.b4a.keywords.Common.NumberFormat2(_scaleymin+_i*_scale_dy,(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_cvsgrid.DrawText(ba,_ss,_x1,_y1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizescale,(int) (_col), BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }
};
return "";
}
/**
 * Draws the plot title centred across the host panel, one title letter height plus 6 dip from the
 * top, only when a title is set.
 */
public String  _drawtitle() throws Exception{
float _x1 = 0f;
float _y1 = 0f;
if ((_plottitle).equals("") == false) { 
_x1 = (float) (_pnlgraph.getWidth()/(double)2);
_y1 = (float) (_cvsgrid.MeasureStringHeight("A",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle)+anywheresoftware.b4a.keywords.Common.DipToCurrent(6)*_txtscale);
_cvsgrid.DrawText(ba,_plottitle,_x1,_y1,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_textsizetitle,_coltitletext, BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
return "";
}
/**
 * In-place radix-2 FFT of the complex data held in _ar (real) and _ai (imaginary), using only the
 * first power-of-two number of points not above _nin; returns that point count as a string.
 */
public String  _fftransform(float[] _ar,float[] _ai,long _nin) throws Exception{
double _pi = 0;
long _n = 0L;
long _m = 0L;
long _mlog = 0L;
long _nfft = 0L;
long _nlast = 0L;
long _nhalf = 0L;
long _i = 0L;
long _j = 0L;
long _k = 0L;
long _l = 0L;
long _l1 = 0L;
long _i1 = 0L;
long _i2 = 0L;
double _t1 = 0;
double _t2 = 0;
double _u1 = 0;
double _u2 = 0;
double _c = 0;
double _s = 0;
double _z = 0;
// pi is computed as 4 * atan(1).
_pi = 4*anywheresoftware.b4a.keywords.Common.ATan(1);
_n = (long) (_nin-1);
_m = (long) (anywheresoftware.b4a.keywords.Common.Floor(_nin/(double)2));
// The transform length is the largest power of two not above _nin; example: _nin 100000 gives log2
// of 16.6, so 2^16 = 65536 points, and the remaining entries are left untouched.
_mlog = (long) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_nin,2)));
_nfft = (long) (anywheresoftware.b4a.keywords.Common.Power(2,_mlog));
anywheresoftware.b4a.keywords.Common.LogImpl("617825812","fft: Nin"+BA.NumberToString(_nin)+" Nfft= "+BA.NumberToString(_nfft),0);
_nlast = (long) (_nfft-1);
_nhalf = (long) (anywheresoftware.b4a.keywords.Common.Floor(_nfft/(double)2));
// bit-reversal reordering
_j = _nhalf;
// Index j tracks the bit-reversed value of i, and each pair is swapped once, when i < j; example
// with 8 points: 1 swaps with 4 and 3 with 6.
for (_i = 1;_i <= _nfft-2;_i = _i + 1) {
if (_i<_j) { 
_t1 = _ar[(int) (_j)];
_t2 = _ai[(int) (_j)];
_ar[(int) (_j)] = _ar[(int) (_i)];
_ai[(int) (_j)] = _ai[(int) (_i)];
_ar[(int) (_i)] = (float) (_t1);
_ai[(int) (_i)] = (float) (_t2);
 };
// Advancing j: leading one bits are cleared from the top while k fits, then the next bit is set,
// which counts upward in reversed bit order.
_k = _nhalf;
while (_k<=_j) {
_j = (long) (_j-_k);
_k = (long) (_k/(double)2);
 }
;
_j = (long) (_j+_k);
 }
;
// butterfly passes
_l = 1;
// Each stage doubles the butterfly span l, and l1 is half of it; c and s are the cosine and
// negative sine of pi / l1, the step by which the twiddle factor u rotates.
for (_k = 1;_k <= _mlog;_k = _k + 1) {
_l = (long) (2*_l);
_l1 = (long) (_l/(double)2);
_c = anywheresoftware.b4a.keywords.Common.Cos(_pi/(double)_l1);
_s = -anywheresoftware.b4a.keywords.Common.Sin(_pi/(double)_l1);
_u1 = 1;
_u2 = 0;
// For each offset i within the half span, every pair (i1, i1 + l1) spaced l apart is combined with
// the same twiddle factor u.
for (_i = 1;_i <= _l1;_i = _i + 1) {
for (_i1 = _i-1;_i1 <= _nlast;_i1 = _i1 + _l) {
_i2 = _i1+_l1;
// t = u times the lower element; the lower element becomes upper minus t and the upper element
// becomes upper plus t; example stage 1: u = 1, so each pair becomes its difference and its sum.
_t1 = _ar[(int) (_i2)]*_u1-_ai[(int) (_i2)]*_u2;
_t2 = _ar[(int) (_i2)]*_u2+_ai[(int) (_i2)]*_u1;
_ar[(int) (_i2)] = (float) (_ar[(int) (_i1)]-_t1);
_ai[(int) (_i2)] = (float) (_ai[(int) (_i1)]-_t2);
_ar[(int) (_i1)] = (float) (_t1+_ar[(int) (_i1)]);
_ai[(int) (_i1)] = (float) (_ai[(int) (_i1)]+_t2);
 }
;
// Multiplies u by the rotation (c + i s); z holds the new imaginary part so the old real part is
// still available for the real update.
_z = _u1*_s+_u2*_c;
_u1 = _u1*_c-_u2*_s;
_u2 = _z;
 }
;
 }
;
// The count is returned as text; initcurve2 parses it back to a number.
return BA.NumberToString(_nfft);
}
public float  _getcurvestroke() throws Exception{
return _strokecurve;
}
public int  _getcurvexcolor() throws Exception{
return _colcurvex;
}
public String  _getcurvexname() throws Exception{
return _curvextitle;
}
public int  _getcurveycolor() throws Exception{
return _colcurvey;
}
public String  _getcurveyname() throws Exception{
return _curveytitle;
}
public int  _getgraphnum() throws Exception{
return _graphnumber;
}
public boolean  _gettextautoscale() throws Exception{
return _scaletextauto;
}
public float  _gettextautoscalerate() throws Exception{
return _scaletextrate;
}
public String  _gettitle() throws Exception{
return _plottitle;
}
public int  _gettitletextcolor() throws Exception{
return _coltitletext;
}
/**
 * Returns the scaled title size currently in use as text, not the base size.
 */
public String  _gettitletextsize() throws Exception{
return BA.NumberToString(_textsizetitle);
}
public double  _getxscalemax() throws Exception{
return _scalexmax;
}
public double  _getxscalemin() throws Exception{
return _scalexmin;
}
public double  _getyscalemax() throws Exception{
return _scaleymax;
}
public double  _getyscalemin() throws Exception{
return _scaleymin;
}
public boolean  _getzoom() throws Exception{
return _zoomlogic;
}
/**
 * One-call entry point: computes the spectrum, and only if there are at least two points sets the
 * scales, places the panel on _pnl and draws; with too little data nothing is added.
 */
public String  _goplot(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _lpx,int _tpx,int _wx,int _hx) throws Exception{
_initcurve2();
if (_ndata>1) { 
_setscales(_xstart,_xend,_ystart,_yend);
_add(_pnl,_lpx,_tpx,_wx,_hx);
_startplot();
 };
return "";
}
/**
 * Builds the plot data: reads the selected time span of the WAV file named in _main, transforms
 * it, converts bins to frequency and amplitude, picks axis units and divisors, applies zoom, and
 * rounds the axis limits to tidy values.
 */
public String  _initcurve2() throws Exception{
long _libufferlength = 0L;
float[] _libuffer = null;
float[][] _amp = null;
float[] _samplereal = null;
float[] _sampleimag = null;
boolean _havedata = false;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
int _ledatasize = 0;
boolean _readfinished = false;
int _dindex = 0;
int _samplesperbuffer = 0;
int _byteoffset = 0;
int _bytespersample = 0;
double _tstart = 0;
double _tend = 0;
long _posstart = 0L;
long _posend = 0L;
long _datastart = 0L;
long _dataend = 0L;
long _filepos = 0L;
long _bytesread = 0L;
long _nsample = 0L;
int _readlength = 0;
byte[] _buffer3 = null;
byte[] _bufferreturn = null;
short[] _bytessample = null;
int _bindex = 0;
long _lensample = 0L;
long _lendata = 0L;
long _lenfft = 0L;
double _dfreq = 0;
int _nspectrum = 0;
float[] _freq = null;
float[] _ampl = null;
float _xfinal = 0f;
float[][] _readsamplefloatdata = null;
float _xshift = 0f;
double _xdiv = 0;
double _ylocalmax = 0;
float _ydiv = 0f;
double _dxrange = 0;
double _dyrange = 0;
int _t = 0;
double _dxx10 = 0;
// 2^18 + 2 = 262146 slots per buffer; samples are stored from index 1 and reading stops once 2 +
// count exceeds this length, so at most 262144 are kept.
_libufferlength = (long) (anywheresoftware.b4a.keywords.Common.Power(2,18)+2);
_libuffer = new float[(int) (_libufferlength)];
_amp = new float[1][];
for (int i0 = 0;i0 < _amp.length;i0++) {
_amp[i0] = new float[3];
}
// Left-channel samples go into the real buffer and right-channel samples into the imaginary one,
// so a single complex transform takes both channels.
_samplereal = new float[(int) (_libufferlength)];
_sampleimag = new float[(int) (_libufferlength)];
_starttime = 0L;
_havedata = anywheresoftware.b4a.keywords.Common.True;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// WAV sample data is little-endian, so the byte converter is set to match before turning bytes
// into 16-bit values.
_bc.setLittleEndian(anywheresoftware.b4a.keywords.Common.True);
_ncurve = (int) (1);
_ncurve3d = (int) (1);
_xstart = 1000000000000000.0;
_xend = 0;
_ystart = 1000000000000000.0;
_y2start = 1000000000000000.0;
_yend = 0;
_y2end = 0;
_ncurve = (int) (1);
// Every graph number currently gets the same amplitude label and spectrum title, looked up by key
// in _main._mrs.
switch (_graphnumber) {
case 1: {
_ytitle = BA.ObjectToString(_main._mrs.Get((Object)("Amplitude")));
_graphtitle = BA.ObjectToString(_main._mrs.Get((Object)("Audio_Spectrum")));
_ncurve = (int) (1);
 break; }
default: {
_ytitle = BA.ObjectToString(_main._mrs.Get((Object)("Amplitude")));
_graphtitle = BA.ObjectToString(_main._mrs.Get((Object)("Audio_Spectrum")));
_ncurve = (int) (1);
 break; }
}
;
_fspath = _main._fspath;
// Opens the recording named in _main; the last argument selects little-endian reads, which
// readwavheader relies on for its integer fields.
_audioinfile.Initialize2(_fspath,_main._audiorecordfilename,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
_buffersize = (int) (1024);
// A header result of zero or less marks the file as empty, so the read loop below does not run.
_ledatasize = _readwavheader();
if (_ledatasize<=0) { 
_havedata = anywheresoftware.b4a.keywords.Common.False;};
_readfinished = anywheresoftware.b4a.keywords.Common.Not(_havedata);
// Bytes per sample frame; example: stereo 16-bit gives 2 * 16 / 8 = 4, mono 8-bit gives 1.
_dindex = (int) (_nochnls*_bitspersample/(double)8);
_timeperdata = 1/(double)_samplerate;
for (long _k = 0;_k <= _libufferlength-1;_k = _k + 1) {
_samplereal[(int) (_k)] = 0;
_sampleimag[(int) (_k)] = 0;
 }
;
_samplesperbuffer = (int) (_buffersize/(double)_dindex);
// 8-bit WAV samples are unsigned, so 128 is subtracted to centre them on zero; 16-bit samples are
// already signed.
if (_bitspersample==8) { 
_byteoffset = (int) (128);
 }else {
_byteoffset = (int) (0);
 };
_bytespersample = (_bitspersample==16) ? 2 : 1;
// The two times stored in _main may be in either order, so they are sorted into start and end.
if (_main._timepreviousnew>_main._timepassednew) { 
_tend = _main._timepreviousnew;
_tstart = _main._timepassednew;
 }else {
_tend = _main._timepassednew;
_tstart = _main._timepreviousnew;
 };
switch (0) {
case 0: {
// Only case 0 is reached; times in seconds become byte offsets, time / timeperdata * dindex,
// clamped to the data size; example: 1.5 s at 44100 Hz stereo 16-bit gives 1.5 * 44100 * 4 =
// 264600 bytes.
_posstart = (long) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_tstart/_timeperdata*_dindex),_ledatasize));
_posend = (long) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_tend/_timeperdata*_dindex),_ledatasize));
 break; }
case 1: {
_posstart = (long) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_tstart),_ledatasize));
_posend = (long) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_tend),_ledatasize));
 break; }
case 2: {
_posstart = (long) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_tstart/100*_ledatasize),_ledatasize));
_posend = (long) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_tend/100*_ledatasize),_ledatasize));
 break; }
default:
 break;
}
;
// An empty or reversed span falls back to the whole data chunk.
if (_posend<=_posstart) { 
_posend = _ledatasize;
_posstart = 0;
 };
// Start is aligned down to a frame boundary and end is rounded to the nearest frame, so reads
// never begin mid-frame.
_datastart = (long) (anywheresoftware.b4a.keywords.Common.Floor(_posstart/(double)_dindex)*_dindex);
if (_datastart<0) { 
_datastart = 0;};
_dataend = anywheresoftware.b4a.keywords.Common.Round(_posend/(double)_dindex)*_dindex;
// sample data starts after the 44 byte header
_filepos = 44+_datastart;
// The offset counts from the start of the data chunk, while _filepos adds the header length for
// file access.
_datasize = (int) (_datastart);
_timepassed = 0;
_islastdata = anywheresoftware.b4a.keywords.Common.False;
_bytesread = 0;
_nsample = 0;
while (anywheresoftware.b4a.keywords.Common.Not(_readfinished)) {
// The last chunk is shortened so reading stops exactly at _dataend; example: 300 bytes left gives
// a 300-byte read, and _islastdata is set.
if (_datasize+_buffersize>_dataend) { 
_readlength = (int) (_dataend-_datasize);
_islastdata = anywheresoftware.b4a.keywords.Common.True;
 }else {
_readlength = _buffersize;
 };
// Only this array's length is used: the number of frames in the chunk, which bounds the sample
// loops below.
_buffer3 = new byte[(int) (_readlength/(double)_dindex)];
_bufferreturn = new byte[_buffersize];
if (_readlength<=0) { 
_readfinished = anywheresoftware.b4a.keywords.Common.True;};
// The target buffer is always _buffersize long and freshly zeroed, so on a short final read the
// bytes past _readlength stay zero.
_audioinfile.ReadBytes(_bufferreturn,(int) (0),_readlength,_filepos);
// Stops once the sample buffers are full, before converting this chunk.
if (1+_nsample>=_libufferlength) { 
_readfinished = anywheresoftware.b4a.keywords.Common.True;};
if (_readfinished) { 
break;};
// left channel goes to the real part, right channel to the imaginary part
if (_bytespersample==2) { 
// 1024 bytes become 512 shorts; a frame starting at byte j begins at short j / 2, and the right
// channel is the next short.
_bytessample = _bc.ShortsFromBytes(_bufferreturn);
_bindex = 0;
{
final int step1 = _dindex;
final int limit1 = (int) (_bufferreturn.length-_dindex);
for (int _j = 0;(step1 > 0 && _j <= limit1) || (step1 < 0 && _j >= limit1) ;_j = _j + step1) {
if (_bindex>=_buffer3.length || 2+_nsample>_libufferlength) { 
break;};
_nsample = _nsample+1;
// The count is incremented before storing, so index 0 of both buffers stays 0 and samples start at
// index 1.
_samplereal[(int) (_nsample)] = _bytessample[(int) (_j/(double)2)];
if (_nochnls>1) { 
_sampleimag[(int) (_nsample)] = _bytessample[(int) (_j/(double)2+1)];};
_bindex = _bindex+_nochnls;
 }
};
 }else {
_bindex = 0;
{
final int step2 = _nochnls;
final int limit2 = (int) (_bufferreturn.length-_nochnls);
for (int _j = 0;(step2 > 0 && _j <= limit2) || (step2 < 0 && _j >= limit2) ;_j = _j + step2) {
if (_bindex>=_buffer3.length || 2+_nsample>_libufferlength) { 
break;};
_nsample = _nsample+1;
// & 0xFF reads the byte as unsigned 0 to 255 before the offset; example: 0xC0 = 192 gives 64.
_samplereal[(int) (_nsample)] = (_bufferreturn[_j] & 0xFF)-_byteoffset;
if (_nochnls>1) { 
_sampleimag[(int) (_nsample)] = (_bufferreturn[_j+1] & 0xFF)-_byteoffset;};
_bindex = _bindex+_nochnls;
 }
};
 };
_bytesread = _bytesread+_bufferreturn.length;
// Elapsed time is taken at the start of the chunk, before _datasize advances past it.
_timepassed = _datasize*_timeperdata/_dindex;
_datasize = _datasize+_readlength;
if (_datasize>=_dataend) { 
_readfinished = anywheresoftware.b4a.keywords.Common.True;};
_filepos = _filepos+_readlength;
 }
;
_audioinfile.Close();
// The sample count is capped to the buffer length, then cut down to a multiple of 4; example:
// 262143 becomes 262140.
_lensample = (_nsample>_libufferlength) ? _libufferlength : _nsample;
_lendata = (long) (anywheresoftware.b4a.keywords.Common.Floor(_lensample/(double)4)*4);
anywheresoftware.b4a.keywords.Common.LogImpl("617563793","LenData="+BA.NumberToString(_lendata),0);
// After this call the two buffers hold complex frequency bins instead of samples.
_lenfft = (long) (Double.parseDouble(_fftransform(_samplereal,_sampleimag,_lendata)));
anywheresoftware.b4a.keywords.Common.LogImpl("617563797","Lenfft="+BA.NumberToString(_lenfft)+"Sampling Rate="+BA.NumberToString(_samplerate),0);
// Bin spacing is sample rate / transform length; example: 44100 / 65536 is about 0.673 Hz per bin.
_dfreq = _samplerate/(double)_lenfft;
// At most 32768 bins are kept; with 65536 points at 44100 Hz they reach about 32767 * 0.673,
// roughly 22050 Hz.
_nspectrum = (int) (anywheresoftware.b4a.keywords.Common.Min(_lenfft,anywheresoftware.b4a.keywords.Common.Power(2,15)));
_ndata = _nspectrum;
_freq = new float[_ndata];
_ampl = new float[_ndata];
_yend = 0;
// Bin 0 is left out of the peak search; _yend ends as the largest amplitude and _xyend as its
// frequency.
for (long _k = 1;_k <= _ndata-1;_k = _k + 1) {
_freq[(int) (_k)] = (float) (_k*_dfreq);
// Amplitude is the bin magnitude divided by the transform length.
_ampl[(int) (_k)] = (float) (anywheresoftware.b4a.keywords.Common.Sqrt(_samplereal[(int) (_k)]*_samplereal[(int) (_k)]+_sampleimag[(int) (_k)]*_sampleimag[(int) (_k)])/_lenfft);
if (_ampl[(int) (_k)]>_yend) { 
_yend = _ampl[(int) (_k)];
_xyend = _freq[(int) (_k)];
 };
 }
;
// Bin 0 is set to zero amplitude at frequency 0, so the zero-frequency term does not show on the
// plot.
if (_ndata>0) { 
_ampl[0] = 0;
_freq[0] = 0;
 };
// The x range is at least twice the peak frequency and otherwise capped near 3000 by the last bin;
// example: peak 440 Hz with last bin 22050 gives max(3000, 880) = 3000, while a 2000 Hz peak gives
// 4000.
_xfinal = (float) (anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.Min(3000,(_ndata>0) ? _freq[_ndata-1] : 0),_xyend*2));
_xend = _xfinal;
_xstart = 0;
_ystart = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("617563819","Xfinal= "+BA.NumberToString(_xfinal)+" yend="+BA.NumberToString(_yend),0);
// With one point or none a message is shown and no plot arrays are built; _ndata then keeps goplot
// and startplot from drawing.
if (_nspectrum<=1) { 
_readsamplefloatdata = new float[1][];
for (int i0 = 0;i0 < _readsamplefloatdata.length;i0++) {
_readsamplefloatdata[i0] = new float[3];
}
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Not enough data to plot graph!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
_xval2 = new double[_nspectrum];
_yval2 = new double[_nspectrum];
_xglobal = _xyend;
if (_ncurve3d==3) { 
_y2val3d1 = new double[1];
_y2val3d2 = new double[1];
_y2val3d3 = new double[1];
 };
_xshift = 0;
if (_xstart>_xend-_xstart && _zoomlogic) { 
_xshift = (float) (_xstart);};
_xstart = 0;
_xend = _xend-_xshift;
// Ranges of 7000 or more are shown in kHz by dividing x values by 1000; smaller ranges stay in Hz.
if (_xend-_xstart>=7000) { 
_xtitle = BA.ObjectToString(_main._mrs.Get((Object)("Frequency_in_kHz")));
_xdiv = 1000;
 }else if(_xend-_xstart>3) { 
_xtitle = BA.ObjectToString(_main._mrs.Get((Object)("Frequency_in_Hz")));
_xdiv = 1;
 }else {
_xtitle = BA.ObjectToString(_main._mrs.Get((Object)("Frequency_in_Hz")));
_xdiv = 1;
 };
if (_zoomlogic) { 
if (_graph._graphselectedlogic) { 
// look for the peak inside the selected range
if (_xstart<_graph._selectedxstart) { 
_xstart = _graph._selectedxstart;};
if (_xend>_graph._selectedxend) { 
_xend = _graph._selectedxend;};
// Searches only bins inside the selected range; with >= the highest frequency among equal
// amplitudes wins, and _yend is replaced only when a positive amplitude was found.
_xlocal = 0;
_ylocalmax = 0;
for (int _k = 0;_k <= _ndata-1;_k = _k + 1) {
if (_ampl[_k]>=_ylocalmax && _freq[_k]>=_xstart && _freq[_k]<=_xend) { 
_xlocal = _freq[_k];
_ylocalmax = _ampl[_k];
 };
 }
;
_xyend = _xlocal;
if (_ylocalmax>0) { 
_yend = _ylocalmax;};
 }else {
// zoom to a 100 Hz window around the global peak
_xyend = _xglobal;
// The window starts at the peak rounded down to 10 Hz, minus 50, and never below 0; example: peak
// 440.7 gives 440 - 50 = 390 to 490 Hz.
_xstart = anywheresoftware.b4a.keywords.Common.Max(0,anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Floor(_xyend)/10)*10-50);
_xend = _xstart+100;
 };
 };
_ydiv = (float) (1);
// Large amplitudes are shown in thousands; amplitudes of 1 or less are divided by 0.1, so 0.25 is
// plotted as 2.5, and the y title gets a matching suffix.
if (_yend-_ystart>3000 && _yend>3000) { 
_ytitle = _ytitle+" (X1000)";
_ydiv = (float) (1000);
 }else if(_yend-_ystart<=1 && anywheresoftware.b4a.keywords.Common.Abs(_yend)<=1) { 
_ytitle = _ytitle+" (X0.10)";
_ydiv = (float) (0.1);
 };
for (int _k = 0;_k <= _nspectrum-1;_k = _k + 1) {
_xval2[_k] = (_freq[_k]-_xshift)/_xdiv;
_yval2[_k] = _ampl[_k]/(double)_ydiv;
 }
;
_xyend = _xyend/_xdiv;
_xend = _xend/_xdiv;
_xstart = _xstart/_xdiv;
_yend = _yend/(double)_ydiv;
_ystart = _ystart/(double)_ydiv;
_dxrange = _xend-_xstart;
// The x end is raised to the next multiple of the power of ten below the range, and the start is
// lowered to a multiple; example: 390 to 490 is a range of 100, so the step is 100, giving 300 to
// 500.
if (_dxrange>0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_dxrange,10)));
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_xend = (anywheresoftware.b4a.keywords.Common.Floor(_xend/_dxx10)+1)*_dxx10;
_xstart = _dxx10*anywheresoftware.b4a.keywords.Common.Floor(_xstart/_dxx10);
 }else {
// With no positive range the end only gets a small rounding: 2.34 becomes (23 + 0.999) / 10 =
// 2.3999.
_xend = (anywheresoftware.b4a.keywords.Common.Floor(10*_xend)+0.999)/10;
 };
_dyrange = _yend-_ystart;
// When zooming the y step comes from the visible y range; otherwise, in the branch below, it comes
// from the end value itself.
if (_dyrange>0 && _zoomlogic) { 
if (_yend>0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_dyrange,10)));
if (_ystart>=0 && anywheresoftware.b4a.keywords.Common.Logarithm(_dyrange,10)-_t<0.3) { 
_t = (int) (_t-1);};
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_yend = _dxx10*(anywheresoftware.b4a.keywords.Common.Floor(_yend/_dxx10)+1);
 }else {
_yend = anywheresoftware.b4a.keywords.Common.Floor(10*_yend+0.9999)/10;
 };
if (_ystart>=0 && anywheresoftware.b4a.keywords.Common.Not(_zoomlogic)) { 
_ystart = 0;
 }else if(_ystart>=0 && _ystart<=(_yend-_ystart)/2) { 
_ystart = 0;
 }else if(_ystart>0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_dyrange,10)));
if (anywheresoftware.b4a.keywords.Common.Logarithm(_dyrange,10)-_t<0.3) { 
_t = (int) (_t-1);};
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_ystart = _dxx10*anywheresoftware.b4a.keywords.Common.Floor(_ystart/_dxx10);
 }else if(_ystart==0) { 
_ystart = anywheresoftware.b4a.keywords.Common.Floor(_ystart);
 }else if(_ystart<0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_ystart),10)));
if (_t<anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_yend),10))) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_yend),10)));};
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_ystart = _dxx10*anywheresoftware.b4a.keywords.Common.Floor(_ystart/_dxx10);
 };
 }else {
// The step is the power of ten below yend, one power lower when the leading digits are under about
// 2 and ystart is not negative; example: 4.5 gives 5, and 1.5 gives step 0.1 and an end of 1.6.
if (_yend>0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_yend,10)));
if (_ystart>=0 && anywheresoftware.b4a.keywords.Common.Logarithm(_yend,10)-_t<0.3) { 
_t = (int) (_t-1);};
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_yend = _dxx10*(anywheresoftware.b4a.keywords.Common.Floor(_yend/_dxx10)+1);
 }else {
_yend = anywheresoftware.b4a.keywords.Common.Floor(10*_yend+0.9999)/10;
 };
// Without zoom a non-negative start is always set to 0, so the axis begins at zero.
if (_ystart>=0 && anywheresoftware.b4a.keywords.Common.Not(_zoomlogic)) { 
_ystart = 0;
 }else if(_ystart>=0 && _ystart<=(_yend-_ystart)/2) { 
_ystart = 0;
 }else if(_ystart>0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_ystart,10)));
if (anywheresoftware.b4a.keywords.Common.Logarithm(_ystart,10)-_t<0.3) { 
_t = (int) (_t-1);};
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_ystart = _dxx10*anywheresoftware.b4a.keywords.Common.Floor(_ystart/_dxx10);
 }else if(_ystart==0) { 
_ystart = anywheresoftware.b4a.keywords.Common.Floor(_ystart);
 }else if(_ystart<0) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_ystart),10)));
if (_yend!=0) { 
if (_t<anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_yend),10))) { 
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_yend),10)));};
 };
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_ystart = _dxx10*anywheresoftware.b4a.keywords.Common.Floor(_ystart/_dxx10);
 };
 };
// Adds the peak frequency, with two decimals, to the x title.
_xtitle = _xtitle+" ("+BA.ObjectToString(_main._mrs.Get((Object)("Peak_at_")))+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_xyend,(int) (2),(int) (2))+"Hz)";
 };
_readsamplefloatdata = new float[1][];
for (int i0 = 0;i0 < _readsamplefloatdata.length;i0++) {
_readsamplefloatdata[i0] = new float[3];
}
anywheresoftware.b4a.keywords.Common.LogImpl("617563969","xstart= "+BA.NumberToString(_xstart)+" ystart="+BA.NumberToString(_ystart)+"xend= "+BA.NumberToString(_xend)+" yend="+BA.NumberToString(_yend),0);
return "";
}
/**
 * Rebuilds all child layers of the host panel from scratch: grid panel and canvas, selection
 * overlay, and curve panel sized to the plotting rectangle; views added later are drawn above
 * earlier ones.
 */
public String  _initgraph() throws Exception{
_xgridnb = (int) (10);
_ygridnb = (int) (10);
// Clears every child of the host panel, so earlier layers and drawings are gone before new ones
// are added.
_remove();
_pnlgraph.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if (_pnlcvps.IsInitialized()) { 
_pnlcvps.RemoveAllViews();
 };
_pnlcvps.Initialize(ba,"pnlcvps");
if (_pnlgrid.IsInitialized()) { 
_pnlgrid.RemoveAllViews();};
_pnlgrid.Initialize(ba,"pnlGrid");
_pnlgraph.AddView((android.view.View)(_pnlgrid.getObject()),(int) (0),(int) (0),_pnlgraph.getWidth(),_pnlgraph.getHeight());
_pnlgrid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The grid canvas must exist before calcgrid0, which measures text heights on it.
_cvsgrid.Initialize((android.view.View)(_pnlgrid.getObject()));
_calcgrid0();
// The selection overlay covers exactly the plotting rectangle, so touch-derived coordinates inside
// it start at the grid's corner.
_pnlgraph.AddView((android.view.View)(_pnlcvps.getObject()),_gridx0,_gridy0,_gridw,_gridh);
_pnlcvps.SetLayout(_gridx0,_gridy0,_gridw,_gridh);
_pnlcvps.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// This rectangle covers the overlay area from 0,0 to the grid's right and bottom edges.
_psrect1.Initialize((int) (0),(int) (0),_gridx1,_gridy1);
if (_pnlgrid.IsInitialized()) { 
_pnlgrid.RemoveAllViews();};
// The grid panel is created again after the overlay, so this second grid layer is stacked above
// the overlay and _cvsgrid now draws on it.
_pnlgrid.Initialize(ba,"pnlGrid");
_pnlgraph.AddView((android.view.View)(_pnlgrid.getObject()),(int) (0),(int) (0),_pnlgraph.getWidth(),_pnlgraph.getHeight());
_pnlgrid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_cvsgrid.Initialize((android.view.View)(_pnlgrid.getObject()));
if (_pnlcurves.IsInitialized()) { 
_pnlcurves.RemoveAllViews();};
_pnlcurves.Initialize(ba,"pnlCurves");
// The curve panel is added last, so curves draw above the grid and the selection overlay.
_pnlgraph.AddView((android.view.View)(_pnlcurves.getObject()),_gridx0,_gridy0,_gridw,_gridh);
_pnlcurves.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_cvscurves.Initialize((android.view.View)(_pnlcurves.getObject()));
_cvps.Initialize((android.view.View)(_pnlcvps.getObject()));
_pwavnewaction = (int) (0);
return "";
}
/**
 * Chooses a cell count for a second y axis from its scale range, rounding the range to fifths for
 * small spans, then sets a vertical layout with fixed 25 dip margins.
 */
public String  _initgraphy2() throws Exception{
float _dx2 = 0f;
float _dxpergrid = 0f;
float _dx5 = 0f;
float _dxrange = 0f;
int _t = 0;
double _dxx10 = 0;
int _gridydiff = 0;
_ygridnb = (int) (10);
_dx2 = (float) (_scaleymax-_scaleymin);
if (_dx2>0) { 
if (_dx2<=20) { 
// Ranges up to 20 get roughly one cell per unit; example: a range of 12 gives floor(12.999) = 12
// cells.
_ygridnb = (int) (anywheresoftware.b4a.keywords.Common.Floor(_dx2+0.999));
_dxpergrid = (float) (_dx2/(double)_ygridnb);
if (_dx2<=5) { 
_dx5 = (float) (anywheresoftware.b4a.keywords.Common.Floor(5*_dx2+0.999)/(double)5);
_scaleymin = anywheresoftware.b4a.keywords.Common.Floor(_scaleymin*5)/(double)5;
_scaleymax = anywheresoftware.b4a.keywords.Common.Floor(_scaleymax*5+0.9999)/(double)5;
_dxrange = (float) (_scaleymax-_scaleymin);
_ygridnb = (int) (anywheresoftware.b4a.keywords.Common.Floor(10*_dxrange+0.999)/(double)10);
if (_dxrange<=2) { 
_ygridnb = (int) (anywheresoftware.b4a.keywords.Common.Floor((_scaleymax-_scaleymin)*10+0.999));
 };
 };
 }else {
// Larger ranges use the power of ten below the range, one lower when the leading digits are under
// about 2; example: 150 gives a step of 10 and 15 cells, and a count of 6 or less becomes 5.
_t = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Logarithm(_dx2,10)));
if (_scaleymin>=0 && anywheresoftware.b4a.keywords.Common.Logarithm(_dx2,10)-_t<0.3) { 
_t = (int) (_t-1);};
_dxx10 = anywheresoftware.b4a.keywords.Common.Power(10,_t);
_ygridnb = (int) (anywheresoftware.b4a.keywords.Common.Floor(_dx2/_dxx10));
if (_ygridnb<=6) { 
_ygridnb = (int) (5);};
 };
if (_ygridnb<=5) { 
_scaleymax = anywheresoftware.b4a.keywords.Common.Floor(_scaleymax*5+0.999)/(double)5;
_scaleymin = anywheresoftware.b4a.keywords.Common.Floor(_scaleymin*5)/(double)5;
_ygridnb = (int) (anywheresoftware.b4a.keywords.Common.Floor(_ygridnb*10+0.999)/(double)10);
if (_ygridnb<=2) { 
_ygridnb = (int) (anywheresoftware.b4a.keywords.Common.Floor(_ygridnb*10+0.999));};
 };
 };
// Fixed 25 dip top margin, with another 25 dip left free at the bottom before dividing into cells.
_gridy0 = anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_gridydiff = (int) (_cheight-_gridy0);
_grid_dy = (int) (anywheresoftware.b4a.keywords.Common.Floor((_gridydiff-anywheresoftware.b4a.keywords.Common.DipToCurrent(25))/(double)_ygridnb));
_gridh = (int) (_grid_dy*_ygridnb);
_gridy1 = (int) (_gridy0+_gridh);
return "";
}
/**
 * Must be called before any other method, since it runs the field defaults and attaches the BA
 * object.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._callback = _callback;
this._eventname = _eventname;
return "";
}
/**
 * Draws a yellow selection rectangle between two x positions on the overlay, stores the selected x
 * range in _graph, writes the position's value on the overlay, and returns the selection width in
 * data units.
 */
public double  _panelshowselect(float _xxx1,float _xx1,float _yy1,float _yy2) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r1 = null;
int _tmpx1 = 0;
int _tmpx2 = 0;
int _tmpy1 = 0;
int _tmpy2 = 0;
int _w = 0;
int _h = 0;
double _xsel = 0;
String _freqtext = "";
double _distance = 0;
_r1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Coordinates are clamped to the overlay panel's bounds before the rectangle is built.
_tmpx1 = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_xxx1),_pnlcvps.getWidth()));
_tmpx2 = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_xx1),_pnlcvps.getWidth()));
_tmpy1 = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_yy1),_pnlcvps.getHeight()));
_tmpy2 = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(0,_yy2),_pnlcvps.getHeight()));
// Width and height are absolute differences, and the rectangle starts at the smaller corner, so
// dragging in either direction gives the same rectangle.
_w = (int) (anywheresoftware.b4a.keywords.Common.Max(_tmpx2-_tmpx1,_tmpx1-_tmpx2));
_h = (int) (anywheresoftware.b4a.keywords.Common.Max(_tmpy2-_tmpy1,_tmpy1-_tmpy2));
_r1.Initialize((int) (anywheresoftware.b4a.keywords.Common.Min(_tmpx1,_tmpx2)),(int) (anywheresoftware.b4a.keywords.Common.Min(_tmpy1,_tmpy2)),(int) (anywheresoftware.b4a.keywords.Common.Min(_tmpx1,_tmpx2)+_w),(int) (anywheresoftware.b4a.keywords.Common.Min(_tmpy1,_tmpy2)+_h));
// clear the previous selection, then draw the new one
_cvps.DrawRect((android.graphics.Rect)(_psrect1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_cvps.DrawRect((android.graphics.Rect)(_r1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Yellow,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_pnlgraph.setTag((Object)(1));
// Pixel to data value is pixel / scalex + scalexmin; example: 0.2 px per unit and 400 px give
// 2000.
_xsel = _xx1/(double)_scalex+_scalexmin;
// The stored range is ordered low to high and clipped to the visible scale.
_graph._selectedxstart = anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.Min(_xxx1/(double)_scalex+_scalexmin,_xx1/(double)_scalex+_scalexmin),_scalexmin);
_graph._selectedxend = anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(_xxx1/(double)_scalex+_scalexmin,_xx1/(double)_scalex+_scalexmin),_scalexmax);
if (_xsel<_scalexmin) { 
_xsel = _scalexmin;};
if (_xsel>_scalexmax) { 
_xsel = _scalexmax;};
_freqtext = anywheresoftware.b4a.keywords.Common.NumberFormat(_xsel,(int) (1),(int) (2))+"Hz";
// The label is drawn three quarters across the plot width, using text size and height unit from
// _main.
_cvps.DrawText(ba,_freqtext,(float) (_gridw*3/(double)4),(float) (_gridy0+5*_main._pheightonepercent),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_main._textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
anywheresoftware.b4a.keywords.Common.LogImpl("618022430","Panel show select "+_freqtext,0);
_pwavt = (int) (0);
_pwavnewaction = (int) (0);
// The returned width is in data units; example: 100 px at 0.2 px per unit is 500.
_distance = anywheresoftware.b4a.keywords.Common.Abs(_xxx1-_xx1)/(double)_scalex;
_pnlcvps.Invalidate();
return _distance;
}
/**
 * Click handler with no effect.
 */
public String  _pnlgraph_click() throws Exception{
if (_ndata>1) { 
 };
return "";
}
/**
 * Long press switches zoom on and recomputes the spectrum, then rebuilds and redraws the chart
 * with the new limits if there are at least two points.
 */
public String  _pnlgraph_longclick() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r2 = null;
_zoomlogic = anywheresoftware.b4a.keywords.Common.True;
// initcurve2 must run first because it produces the limits passed to setscales below; with a
// selection stored in _graph the zoom uses that range.
_initcurve2();
if (_ndata>1) { 
_remove();
_r2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r2.Initialize(_cleft,_ctop,_cwidth,_cheight);
_cvsgrid.DrawRect((android.graphics.Rect)(_r2.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_cvscurves.DrawRect((android.graphics.Rect)(_r2.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
// Scales are set before initgraph and startplot, since calcscales reads them while drawing.
_setscales(_xstart,_xend,_ystart,_yend);
_initgraph();
_startplot();
 };
return "";
}
/**
 * Tracks touches on the host panel to let the user drag out a frequency range and adjust its ends;
 * the selection itself is drawn by panelshowselect.
 */
public String  _pnlgraph_touch(int _action1,float _x,float _y) throws Exception{
double _tmpx1 = 0;
// Converts the touch x to a value only for the log line, ignoring the left margin.
_tmpx1 = _x/(double)_scalex+_scalexmin;
anywheresoftware.b4a.keywords.Common.LogImpl("617694725","f="+anywheresoftware.b4a.keywords.Common.NumberFormat(_tmpx1,(int) (1),(int) (2))+" Hz",0);
// After a swipe, a touch inside the last selection anchors the far end: touching right of the
// midpoint keeps the left end fixed, so that only the nearer end moves; a touch outside the
// selection clears the swipe code.
if ((_pwavnewaction>0) && (_pwavnewaction<10000)) { 
if (((_x>=_pwavoldx) && (_x<=_pwavnewx)) || ((_x<=_pwavoldx) && (_x>=_pwavnewx))) { 
if (_x>(_pwavoldx+_pwavnewx)/(double)2) { 
_pwavx = anywheresoftware.b4a.keywords.Common.Min(_pwavoldx,_pwavnewx);}
else {
_pwavx = anywheresoftware.b4a.keywords.Common.Max(_pwavoldx,_pwavnewx);};
_pwavt = (int) (0);
_pwavaction = (int) (0);
 }else {
_pwavnewaction = (int) (0);
 };
 };
// actions: 2 = move, 0 = down, 1 = up
switch (BA.switchObjectToInt(_action1,2,0,1)) {
// Finger moving: the selection is redrawn from the anchor to the current x, both shifted by gridx0
// into overlay coordinates.
case 0: {
_pwavaction = _action1;
if (_pwavt==0) { 
_systemtimenow = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Redrawing happens at most once per 100 ms of wall-clock time.
if ((_systemtimenow-_systemtimeprevious)>100) { 
_selectedtimeinterval = _panelshowselect((float) (_pwavx-_gridx0),(float) (_x-_gridx0),(float) (_gridy0/(double)2),_pnlcvps.getHeight());
// A selection wider than 5 data units counts as a range selection for the next zoom; narrower ones
// are treated as no selection.
if (_selectedtimeinterval>5) { 
_graph._graphselectedlogic = anywheresoftware.b4a.keywords.Common.True;}
else {
_graph._graphselectedlogic = anywheresoftware.b4a.keywords.Common.False;};
_systemtimeprevious = _systemtimenow;
 };
_pwavoldx = _pwavx;
_pwavoldy = _pwavy;
_pwavnewx = _x;
_pwavnewy = _y;
 };
 break; }
// Finger down: the anchor is set to this point unless a swipe code is pending, in which case the
// anchor chosen above is kept.
case 1: {
_pwavaction = _action1;
if (_pwavnewaction<=0) { 
_pwavx = _x;
_pwavy = _y;
 };
 break; }
case 2: {
// Finger up after a move: the swipe direction is encoded as a sum of digits, 1 for right and 10
// for left beyond 1% of the width, 100 for down and 1000 for up beyond 20% of the height; example:
// right and down gives 101.
if (_pwavaction==2) { 
_pwavoldx = _pwavx;
_pwavoldy = _pwavy;
_pwavnewx = _x;
_pwavnewy = _y;
_pwavnewaction = (int) (0);
if (_x-_pwavx<-0.01*_pnlgraph.getWidth()) { 
_pwavnewaction = (int) (_pwavnewaction+10);};
if ((_y-_pwavy)>0.2*_pnlgraph.getHeight()) { 
_pwavnewaction = (int) (_pwavnewaction+100);};
if ((_y-_pwavy)<-0.2*_pnlgraph.getHeight()) { 
_pwavnewaction = (int) (_pwavnewaction+1000);};
if (_x-_pwavx>0.01*_pnlgraph.getWidth()) { 
_pwavnewaction = (int) (_pwavnewaction+1);};
_pwavt = (int) (0);
 };
_pwavaction = _action1;
 break; }
default:
 break;
}
;
return "";
}
/**
 * Reads the fixed-offset fields of the 44-byte WAV header and returns the data chunk size in
 * bytes, zero when the file is rejected; it updates _nochnls, _samplerate and _bitspersample only
 * while no check has failed.
 */
public int  _readwavheader() throws Exception{
long _errorcode = 0L;
byte[] _buffer3 = null;
byte[] _buffer1 = null;
long _br = 0L;
short _newnochnls = 0;
short _newbitspersample = 0;
int _ledatasize = 0;
String _r = "";
int _rr = 0;
_buffer3 = new byte[(int) (4)];
_buffer1 = new byte[(int) (44)];
// each failed check adds its own digit to the error code
_br = 0;
// Offsets read in order: 0 RIFF, 4 file size, 8 WAVE, 12 "fmt ", 16 format size, 20 format, 22
// channels, 24 sample rate, 28 byte rate, 32 block align, 34 bits per sample, 36 "data", 40 data
// size.
_audioinfile.ReadBytes(_buffer3,(int) (0),(int) (4),_br);
if ((anywheresoftware.b4a.keywords.Common.BytesToString(_buffer3,(int) (0),_buffer3.length,"UTF-8").toUpperCase()).equals("RIFF") == false) { 
_errorcode = 1;};
_br = (long) (_br+4);
// The file size is read only to advance; its value is not checked.
_audioinfile.ReadInt(_br);
_br = (long) (_br+4);
_audioinfile.ReadBytes(_buffer3,(int) (0),(int) (4),_br);
if ((anywheresoftware.b4a.keywords.Common.BytesToString(_buffer3,(int) (0),_buffer3.length,"UTF-8").toUpperCase()).equals("WAVE") == false) { 
_errorcode = _errorcode+20;};
_br = (long) (_br+4);
_audioinfile.ReadBytes(_buffer3,(int) (0),(int) (4),_br);
if ((anywheresoftware.b4a.keywords.Common.BytesToString(_buffer3,(int) (0),_buffer3.length,"UTF-8").toLowerCase()).equals("fmt ") == false) { 
_errorcode = _errorcode+300;};
// Skips the format chunk size; the format code read next is likewise not checked.
_br = (long) (_br+4+4);
_audioinfile.ReadShort(_br);
_br = (long) (_br+2);
// On an earlier failure the previous channel count is kept and then checked, so the check can pass
// on stale values.
_newnochnls = _audioinfile.ReadShort(_br);
if (_errorcode==0) { 
_nochnls = _newnochnls;};
if (_nochnls<=0) { 
_errorcode = _errorcode+4000;};
_br = (long) (_br+2);
if (_errorcode==0) { 
_samplerate = _audioinfile.ReadInt(_br);};
if (_samplerate<=0) { 
_errorcode = _errorcode+50000;};
// Skips the byte rate; block align must be positive.
_br = (long) (_br+4+4);
if (_audioinfile.ReadShort(_br)<=0) { 
_errorcode = _errorcode+600000;};
_br = (long) (_br+2);
_newbitspersample = _audioinfile.ReadShort(_br);
if (_newbitspersample<=0) { 
_errorcode = _errorcode+7000000;};
if (_errorcode==0) { 
_bitspersample = _newbitspersample;};
_br = (long) (_br+2);
_audioinfile.ReadBytes(_buffer3,(int) (0),(int) (4),_br);
if ((anywheresoftware.b4a.keywords.Common.BytesToString(_buffer3,(int) (0),_buffer3.length,"UTF-8").toLowerCase()).equals("data") == false) { 
_errorcode = _errorcode+80000000;};
_br = (long) (_br+4);
// Data size is a little-endian 32-bit value at offset 40.
_ledatasize = _audioinfile.ReadInt(_br);
if (_ledatasize<=0) { 
_errorcode = _errorcode+900000000;};
anywheresoftware.b4a.keywords.Common.LogImpl("617891380","Datasize: "+BA.NumberToString(_ledatasize)+" at position: "+BA.NumberToString(_br),0);
if (_main._showmsg) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Datasize: "+BA.NumberToString(_ledatasize)+" "+BA.ObjectToString(_main._mrs.Get((Object)("_at_position")))+": "+BA.NumberToString(_br)),anywheresoftware.b4a.keywords.Common.False);};
// The prompt appears for codes 1 to 79999999; example: 320 means the WAVE and "fmt " tags failed.
// Codes of 80000000 or more, which include a bad data tag or size, skip the prompt.
if (_errorcode>0 && _errorcode<80000000) { 
_audioinfile.ReadBytes(_buffer1,(int) (0),(int) (44),(long) (0));
_r = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer1,(int) (0),_buffer1.length,"UTF-8");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.ObjectToString(_main._mrs.Get((Object)("Read_wave_file_error")))+": "+BA.NumberToString(_errorcode)),anywheresoftware.b4a.keywords.Common.True);
_rr = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_r+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10))+BA.ObjectToString(_main._mrs.Get((Object)("Still_continue_")))),BA.ObjectToCharSequence(_main._mrs.Get((Object)("Wave_file_format_error"))),BA.ObjectToString(_main._mrs.Get((Object)("Yes"))),BA.ObjectToString(_main._mrs.Get((Object)("Cancel"))),BA.ObjectToString(_main._mrs.Get((Object)("No"))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
// Continuing keeps the data size, raised to 1 when it is not positive; any other answer returns 0,
// which initcurve2 treats as no data.
if (_rr==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_ledatasize = (_ledatasize<=0) ? 1 : _ledatasize;}
else {
_ledatasize = 0;};
 };
return _ledatasize;
}
/**
 * Removes all child views of the host panel when it exists; calling it before the panel is
 * initialized has no effect.
 */
public String  _remove() throws Exception{
if (_pnlgraph.IsInitialized()) { 
_pnlgraph.RemoveAllViews();};
return "";
}
/**
 * Saves the chart as an image: a white background, the grid layer scaled to the full host size and
 * the curve layer drawn into the plotting rectangle; the selection overlay is not part of the
 * image.
 */
public String  _savegraph(String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvstmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _cvstmpr = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _cvstmpb = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvscurvetmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvps = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _psrect1 = null;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False);
_cvstmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvstmpr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cvstmpb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvscurvetmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_psrect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cvstmpr.Initialize((int) (0),(int) (0),_pnlgraph.getWidth(),_pnlgraph.getHeight());
// The bitmap is one pixel larger than the host in each direction.
_cvstmpb.InitializeMutable((int) (_pnlgraph.getWidth()+1),(int) (_pnlgraph.getHeight()+1));
_psrect1.Initialize(_gridx0,_gridy0,(int) (_gridw+_gridx0),(int) (_gridh+_gridy0));
_cvstmp.Initialize2(_cvstmpb.getObject());
_cvstmp.DrawRect((android.graphics.Rect)(_cvstmpr.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
// A null source rectangle draws the whole layer bitmap, scaled into the target rectangle.
_cvstmp.DrawBitmap((android.graphics.Bitmap)(_cvsgrid.getBitmap().getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_cvstmpr.getObject()));
_cvstmp.DrawBitmap((android.graphics.Bitmap)(_cvscurves.getBitmap().getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_psrect1.getObject()));
// Names ending in PNG or png are saved as PNG; every other name is saved as JPEG, both at quality
// 100.
if (_filename.endsWith("PNG") || _filename.endsWith("png")) { 
_cvstmpb.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));}
else {
_cvstmpb.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));};
_out.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("617498141","Save graph to "+_filename+" at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Graph saved to "+_filename),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _setcurvestroke(float _stroke) throws Exception{
_strokecurve = _stroke;
return "";
}
public String  _setcurvexcolor(int _col) throws Exception{
_colcurvex = _col;
return "";
}
public String  _setcurvexname(String _cxn) throws Exception{
_curvextitle = _cxn;
return "";
}
public String  _setcurveycolor(int _col) throws Exception{
_colcurvey = _col;
return "";
}
public String  _setcurveyname(String _cyn) throws Exception{
_curveytitle = _cyn;
return "";
}
public String  _setgraphnum(int _gn) throws Exception{
_graphnumber = _gn;
return "";
}
/**
 * Arguments are x min, x max, y min, y max; the pixel scales depend on these and are recomputed by
 * calcscales on the next show.
 */
public String  _setscales(double _xmi,double _xma,double _ymi,double _yma) throws Exception{
_scalexmax = _xma;
_scalexmin = _xmi;
_scaleymax = _yma;
_scaleymin = _ymi;
return "";
}
public String  _settextautoscale(boolean _b) throws Exception{
_scaletextauto = _b;
return "";
}
public String  _settextautoscalerate(float _b) throws Exception{
_scaletextrate = _b;
return "";
}
public String  _settitle(String _t) throws Exception{
_plottitle = _t;
return "";
}
public String  _settitletextcolor(int _t) throws Exception{
_coltitletext = _t;
return "";
}
/**
 * calcgrid recomputes this size from _textsizetitle0, so a value set here lasts only until the
 * next layout pass.
 */
public String  _settitletextsize(float _t) throws Exception{
_textsizetitle = _t;
return "";
}
public String  _setxscalemax(double _t) throws Exception{
_scalexmax = _t;
return "";
}
public String  _setxscalemin(double _t) throws Exception{
_scalexmin = _t;
return "";
}
public String  _setyscalemax(double _t) throws Exception{
_scaleymax = _t;
return "";
}
public String  _setyscalemin(double _t) throws Exception{
_scaleymin = _t;
return "";
}
public String  _setzoom(boolean _zo) throws Exception{
_zoomlogic = _zo;
return "";
}
/**
 * Full draw in a required order: layout, grid, title, axis names, scales computed from the new
 * layout, labels, then the curve in green; calcscales must follow calcgrid because it reads the
 * new plotting size.
 */
public String  _show(double[] _xoo,double[] _yoo) throws Exception{
_xx = _xoo;
_yy = _yoo;
_calcgrid();
_drawgrid();
_drawtitle();
_drawcurvenames();
_calcscales();
_drawscales();
_drawcurve(anywheresoftware.b4a.keywords.Common.Colors.Green);
return "";
}
/**
 * Draws another curve on the existing layout and scale without clearing; intended after show has
 * set both.
 */
public String  _show2(double[] _xoo,double[] _yoo,long _col) throws Exception{
_xx = _xoo;
_yy = _yoo;
_drawcurve(_col);
return "";
}
/**
 * Draws a second curve against its own y axis on the right: vertical layout, right ticks, title, y
 * scale, labels and curve, all in colour _col.
 */
public String  _showy2(double[] _xoo,double[] _yoo,long _col) throws Exception{
_xx = _xoo;
_yy = _yoo;
_calcgridy2();
_drawgridy2();
_drawcurvenamesy2(_col);
_calcscalesy2();
_drawscalesy2(_col);
_drawcurve(_col);
return "";
}
/**
 * Draws the spectrum built by initcurve2 if there are at least two points, using its titles; one
 * curve uses _yval2, the three-curve mode uses the _y2val3d arrays, and _ncurve of 2 adds a second
 * axis.
 */
public String  _startplot() throws Exception{
if (_ndata>1) { 
// Stroke is set to 1 dip here, but drawcurve replaces it with a value derived from text sizes.
_strokecurve = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_plottitle = _graphtitle;
_curvextitle = _xtitle;
_curveytitle = _ytitle;
if (_ncurve3d==1) { 
_show(_xval2,_yval2);
 }else if(_ncurve3d==3) { 
_show(_xval2,_y2val3d1);
_show2(_xval2,_y2val3d2,anywheresoftware.b4a.keywords.Common.Colors.Red);
_show2(_xval2,_y2val3d3,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
// The second axis gets its own scale and grid count before showy2 draws it.
if (_ncurve==2) { 
_setscales(_x2start,_x2end,_y2start,_y2end);
_initgraphy2();
_curveytitle = _y2title;
_showy2(_x2val2,_y2val2,anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
 };
return "";
}
/**
 * Records the sender and returns the not-found marker for every name, so no sub is dispatched from
 * this method.
 */
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
