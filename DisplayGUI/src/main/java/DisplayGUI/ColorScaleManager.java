package DisplayGUI;

import Preferences.PreferencesInterface;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Class to manage color scales
public class ColorScaleManager implements TestDataInfo {
  // Instance
  private static ColorScaleManager instance = new ColorScaleManager();
  // Maps
  private Map defaultMap;
  /**
   * Replaced with a new map on every read of the preferences file.
   */
  private Map nonDefaultMap;
  // Persisted set
  private Set persistedSet;
  // Special titles
  private final String IS_MONITOR_TITLE = "Number of published objects";
  private final String MODULE_GROUP_SELECTION_TITLE = "Selected module grouping";
  private final String SCTDB_COMPARISON_TITLE = "Comparison with SCTDAQ Reference";
  /**
   * Must equal a title put into the default map, or lookups for it log an error and return null.
   */
  private final String IVSCAN_TITLE = "Sensor Current (microAmps)";

  //---------------------------------------------------------------------------
  private ColorScaleManager() {
    // Constructor
    Refresh();
  }
  //---------------------------------------------------------------------------
  public static ColorScaleManager getInstance() {
    // Return the instance
    return instance;
  }
  //---------------------------------------------------------------------------
  public void Refresh() {
    // Refresh all color scales by reading from the preferences file
    // initialise the persisted set
    persistedSet=new HashSet();
    // Initialise the default scales
    initialiseDefaults();
    // Read the persisted scales from file
    readPersistedScales();
  }
  //---------------------------------------------------------------------------
  public ColorScale getColorScale(int graphType, int rowNo, int group,
				  int monitorType, int mode) {
    // Return required color scale, either default, or changed by user
    // Get the title string required
    String titleString=getTitleString(graphType, rowNo, group, monitorType,
				      mode);
    // No title means nothing is plotted with a scale; callers get null.
    if (titleString==null) return null;
    // is this color scale in the non-default map?
    if (nonDefaultMap.containsKey(titleString))
      // yes
      return (ColorScale)nonDefaultMap.get(titleString);
    // no -is it a default color scale?
    if (defaultMap.containsKey(titleString))
      // yes
      return (ColorScale)defaultMap.get(titleString);
    // nope -bad title string
    System.err.println("SctGUI::ColorScaleManager: No scale defined for title '"
		       +titleString+"'");
    return null;
  }
  //---------------------------------------------------------------------------
  public void updateScale(ColorScale cs, boolean isPersisted) {
    // Update the supplied scale in the non default map
    // Either add (or replace) in the non-default map OR remove
    // from the non-default map if equal to default
    boolean removed=false;
    // A scale equal to a copy of its default is taken out of the non-default map, so isDefault
    // reports true and it is not written out. Otherwise it replaces any earlier override with the
    // same title.
    if (cs.equals(new ColorScale((ColorScale)defaultMap.get(cs.getTitle()))))
      { nonDefaultMap.remove(cs.getTitle()); removed=true; }
    else
      nonDefaultMap.put(cs.getTitle(),cs);
    // Add to the persisted set and save the scales
    if (isPersisted)
      { if (!removed) persistedSet.add(cs.getTitle()); persistScales(); }
  }
  //---------------------------------------------------------------------------
  public ColorScale getDefaultColorScale(String title){
    // Get the default color scale
    return (ColorScale)defaultMap.get(title);
  }
  //---------------------------------------------------------------------------
  public void clearAll() {
    // Clear all color scales
    System.out.println("SctGUI: Clearing "+nonDefaultMap.size()+
		       " color scales...");
    persistedSet.clear();
    nonDefaultMap.clear();
    // The set and map are emptied first, so this rewrite strips every scale block from the file.
    persistScales();
  }
  //---------------------------------------------------------------------------
  public boolean isDefault(ColorScale cs) {
    // Tests whether the supplied color scale is the default one
    return !nonDefaultMap.containsKey(cs.getTitle());
  }
  //---------------------------------------------------------------------------
  public void readPersistedScales() {
    // Read persisted color scales
    // Scale
    ColorScale cs=null;
    // Pattern matchers
    Pattern p1=Pattern.compile("%COLORSCALE TITLE=(.*)"+
			       "LOG=(\\d+)GRAD=(\\d+)");
    // A point line has the same unseparated layout, e.g. "VALUE=0.5LABEL=lowRED=0GREEN=255BLUE=0".
    // VALUE accepts digits, '.', '-' and the exponent 'E' of values such as 1.0E-7.
    Pattern p2=Pattern.compile("VALUE=([\\d\\.E-]+)"+
			       "LABEL=(.*)"+"RED=(\\d+)"+
			       "GREEN=(\\d+)"+"BLUE=(\\d+)");
    // Initialise the non-default map
    nonDefaultMap=new HashMap();
    // No. read
    int no_read=0;
    try {
      // Get the preferences file
      File prefs=PreferencesInterface.getInstance().getPrefsFile();
      // With no preferences file the non-default map stays empty, so every lookup falls back to
      // the defaults.
      if (!prefs.exists()) return;
      // Open the file
      BufferedReader r=new BufferedReader(new FileReader(prefs));
      // Loop over lines
      String line;
      while ((line=r.readLine())!=null) {
	// Match regexp
	Matcher m1=p1.matcher(line);
	// A scale is only stored once the next header or end of file is reached, because only then is
	// its point count known.
	if (m1.matches()) {
	  // ensure that there are >= 2 scale points in the last scale, and
	  // add this scale
	  if (cs!=null) {
	    // A scale with fewer than two points is dropped and never enters the non-default or
	    // persisted collections.
	    if (cs.getNoPoints()>=2) {
	      nonDefaultMap.put(cs.getTitle(),cs);
	      persistedSet.add(cs.getTitle());
	      no_read++;
	    }
	    else {
	      System.err.println
		("SctGUI::ColorScaleManager: <2 scale points!!!");
	    }
	  }
	  // a color scale header
	  String title=line.substring(m1.start(1),m1.end(1));
	  // Only "1" means true; any other digit string reads as false.
	  boolean isLog=line.substring(m1.start(2),m1.end(2)).equals("1");
	  boolean isGradient=line.substring(m1.start(3),m1.end(3)).equals("1");
	  cs=new ColorScale(title,isLog,isGradient);
	  continue;
	}
	// Lines matching neither pattern (other preferences) are skipped silently.
	Matcher m2=p2.matcher(line);
	if (m2.matches()) {
	  // A scale point
	  if (cs==null) {
	    // requires a header first!
	    System.err.println
	      ("SctGUI::ColorScaleManager: Null scale point for line "+line);
	    // Points that come before any header are reported and skipped rather than attached to a
	    // scale.
	    continue;
	  }
	  // get the values of the scale point
	  String val=line.substring(m2.start(1),m2.end(1));
	  String label=line.substring(m2.start(2),m2.end(2));
	  String red=line.substring(m2.start(3),m2.end(3));
	  String green=line.substring(m2.start(4),m2.end(4));
	  String blue=line.substring(m2.start(5),m2.end(5));
	  // Add to the scale
	  cs.add(Double.parseDouble(val),new
		 Color(Integer.parseInt(red),
		       Integer.parseInt(green),
		       Integer.parseInt(blue)),label);
	}
      }
      // ensure that there are >= 2 scale points in the last scale, and
      // add this scale
      if (cs!=null) {
	// Stores the final scale, which no following header closes.
	if (cs.getNoPoints()>=2) {
	  nonDefaultMap.put(cs.getTitle(),cs);
	  persistedSet.add(cs.getTitle());
	  no_read++;
	}
	else {
	  System.err.println("SctGUI::ColorScaleManager: <2 scale points!!!");
	}
      }
      // Close file
      r.close();
    } catch (Exception e) {
      // Scales stored before the failure stay in the map; the scale being built when it happened
      // is lost.
      System.err.println
	("SctGUI::ColorScaleManager: Failed to read persisted color scales: "+
	 e.toString());
    }
    // Information
    if (no_read>0)
      System.out.println("SctGUI::ColorScaleManager: Imported "+no_read+
			 " color scales");
  }
  //---------------------------------------------------------------------------
  public void persistScales() {
    // Persists the color scales to file
    // First remove all color scales from the file - i.e. start again!
    List fileContents=new ArrayList();
    try {
      // Get the preferences file
      File prefs=PreferencesInterface.getInstance().getPrefsFile();
      // Open the file
      if (prefs.exists()) {
	// The file exists
	BufferedReader r=new BufferedReader(new FileReader(prefs));
	// Loop over lines
	String line;
	while ((line=r.readLine())!=null)  {
	  // check to see if the line is a color scale
	  if (line.startsWith("%COLORSCALE")) break;
	  // a line which is not the start of a color scale - keep it
	  fileContents.add(line);
	}
	// Close file
	r.close();
      }
      // Open the file again this time for output
      BufferedWriter w=new BufferedWriter(new FileWriter(prefs));
      // First re-write lines that we kept
      for (int i=0;i<fileContents.size();i++)  {
	// write the line
	w.write((String)fileContents.get(i));
	// Add newline
	w.newLine();
      }
      // Loop over non-default color scales and write persisted ones to file
      Collection colorScales=nonDefaultMap.values();
      // Only titles in the persisted set are written; other overrides live in memory until the
      // next Refresh.
      for (Iterator iter=colorScales.iterator();iter.hasNext();) {
	// get the color scale
	ColorScale cs=(ColorScale)iter.next();
	// Get the color scale title
	String title=cs.getTitle();
	// Should this be persisted?
	if (!persistedSet.contains(title)) continue;
	// Write the color scale header
	String logStr=cs.isLogScale() ? "1" : "0";
	String gradStr=cs.isGradientPaint() ? "1" : "0";
	// Must stay in step with the header pattern in readPersistedScales, or the scale will not be
	// read back.
	w.write("%COLORSCALE TITLE="+title+"LOG="+logStr+"GRAD="+gradStr);
	// Add newline
	w.newLine();
	// Get the scale points
	List scalePoints=cs.getScalePoints();
	// Loop over scale points
	for (int i=0;i<scalePoints.size();i++) {
	  // get the scale point
	  ColorScalePoint csp=(ColorScalePoint)scalePoints.get(i);
	  Color c=csp.getColor();
	  // write to file
	  w.write("VALUE="+csp.getValue()+
		  "LABEL="+csp.getLabel()+
		  "RED="+c.getRed()+
		  "GREEN="+c.getGreen()+
		  "BLUE="+c.getBlue());
	  // Add newline
	  w.newLine();
	}
      }
      // Close the file
      w.close();
    } catch (Exception e) {
      System.err.println
	("SctGUI::ColorScaleManager: Failed to persist color scales: "+
	 e.toString());
    }
  }
  //---------------------------------------------------------------------------
  public void initialiseDefaults() {
    // Initialises the default color scales
    defaultMap=new HashMap();
    // Create scales and add to map

    //==============================
    // Special scales
    ColorScale
      cs=new ColorScale(0.0,Color.red,"0");
    cs.add(1.0,Color.green,"1");
    defaultMap.put(cs.setTitle(IS_MONITOR_TITLE),cs);

    // The -1 point gives entries without a value their own color and label.
    cs=new ColorScale(-1.0,Color.white,"None");
    cs.add(0.0,Color.orange,"0");
    cs.add(1.0,Color.cyan,"1");
    cs.add(2.0,Color.blue,"2");
    cs.add(3.0,Color.pink,"3");
    cs.add(4.0,Color.green,"4");
    cs.add(5.0,Color.magenta,"5");
    cs.add(6.0,Color.yellow,"6");
    cs.add(7.0,Color.lightGray,"7");
    defaultMap.put(cs.setTitle(MODULE_GROUP_SELECTION_TITLE),cs);

    cs=new ColorScale
      (-1.0,Color.white,"No Data");
    cs.add(1.0,Color.green,"Good");
    cs.add(2.0,Color.red,"Poor");
    defaultMap.put(cs.setTitle(SCTDB_COMPARISON_TITLE),cs);

    cs=new ColorScale(0.0,
		      Color.green,"Pass");
    cs.add(1.0,Color.orange,"Problem");
    cs.add(2.0,Color.red,"Fail");
    defaultMap.put(cs.setTitle("Result Status"),cs);

    // Two-point form: the scale runs from the first value to the second.
    cs=new ColorScale(0.0,
		      Color.green,"0",
		      15.0,
		      Color.red,"15");
    defaultMap.put(cs.setTitle("Defect Count"),cs);

    cs=new ColorScale(0.0,
		      Color.green,"0",15.0,
		      Color.red,"15");
    defaultMap.put(cs.setTitle("#Bad Chans"),cs);

    cs=new ColorScale(0.0,Color.orange,"0",
		      5.0,Color.green,"5.0");
    defaultMap.put(cs.setTitle("Token"),cs);

    cs=new ColorScale(0.0,Color.orange,"0",
		      5.0,Color.green,"5.0");
    defaultMap.put(cs.setTitle("RToken"),cs);

    cs=new ColorScale(0.0,Color.orange,"Not Tested");
    cs.add(1.0,Color.green,"Minimal Tested");
    defaultMap.put(cs.setTitle("Token Comment"),cs);

    cs=new ColorScale(0.0,Color.orange,"Not Tested");
    cs.add(1.0,Color.green,"Minimal Tested");
    defaultMap.put(cs.setTitle("RToken Comment"),cs);

    cs=new ColorScale(0.0,Color.green,"0");
    cs.add(1.0,Color.red,">0");
    defaultMap.put(cs.setTitle("Defective pipelines"),cs);

    // The two end points are red and the inner points green, so only the middle band shows as
    // good.
    cs=new ColorScale(0.0,Color.red,"0",
		      20.0,Color.red,"20");
    cs.add(10.0,Color.green,"10");
    cs.add(15.0,Color.green,"15");
    defaultMap.put(cs.setTitle("Strobe Delay"),cs);

    //==============================
    // Scales for threshold scan
    //==============================
    cs=new ColorScale(0.0,Color.red,"0",
		      300.0,Color.red,"300.");
    cs.add(100.0,Color.green,"100.");
    cs.add(200.0,Color.green,"200.");
    defaultMap.put(cs.setTitle("VT50(mV)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      10.0,Color.red,"10.");
    cs.add(1.0,Color.green,"1.");
    cs.add(5.0,Color.green,"5.");
    defaultMap.put(cs.setTitle("VT50(mV) RMS"),cs);

    cs=new ColorScale(30.0,Color.red,"30",
		      70.0,Color.red,"70");
    cs.add(40.0,Color.green,"40");
    cs.add(60.0,Color.green,"60");
    defaultMap.put(cs.setTitle("Gain (mV/fC)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      10.0,Color.red,"10.");
    cs.add(1.0,Color.green,"1.");
    cs.add(5.0,Color.green,"5.");
    defaultMap.put(cs.setTitle("Gain RMS"),cs);

    cs=new ColorScale(0.0,Color.red,"0.",
		      100.0,Color.red,"100.");
    cs.add(10.0,Color.green,"10");
    cs.add(90.0,Color.green,"90");
    defaultMap.put(cs.setTitle("Offset (mV)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      10.0,Color.red,"10.");
    cs.add(1.0,Color.green,"1.");
    cs.add(5.0,Color.green,"5.");
    defaultMap.put(cs.setTitle("Offset RMS"),cs);

    cs=new ColorScale(10.0,Color.blue,"10.",
		      16.0,Color.red,"16.");
    cs.add(12.0,Color.green,"12.");
    cs.add(14.0,Color.green,"14.");
    defaultMap.put(cs.setTitle("Output Noise (mV)"),cs);

    cs=new ColorScale(1000.0,Color.blue,"1000",
		      2000.0,Color.red,"2000");
    cs.add(1300.0,Color.green,"1300");
    cs.add(1600.0,Color.green,"1600");
    defaultMap.put(cs.setTitle("Input Noise (enc)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0.",
		      100.0,Color.red,"100");
    cs.add(30.0,Color.green,"30.");
    cs.add(80.0,Color.green,"80.");
    defaultMap.put(cs.setTitle("Noise RMS (enc)"),cs);

    cs=new ColorScale(1.0e-7,Color.blue,"1E-7",
		      1.0e-4,Color.red,"1E-4");
    cs.add(1.0e-6,Color.green,"1E-6");
    cs.add(1.0e-5,Color.green,"1E-5");
    // Points spread over decades, so the scale is marked as logarithmic.
    cs.setLogScale(true);
    defaultMap.put(cs.setTitle("Occupancy"),cs);

    cs=new ColorScale(1.0e-7,Color.blue,"1E-7",
		      1.0e-4,Color.red,"1E-4");
    cs.add(1.0e-6,Color.green,"1E-6");
    cs.add(1.0e-5,Color.green,"1E-5");
    cs.setLogScale(true);
    defaultMap.put(cs.setTitle("RMS Occupancy"),cs);

    cs=new ColorScale(0.0,Color.red,"0.",
		      2.5,Color.red,"2.5");
    cs.add(0.5,Color.green,"0.5");
    cs.add(2.0,Color.orange,"2.0");
    defaultMap.put(cs.setTitle("MaxBadness"),cs);

    cs=new ColorScale(0.0,Color.blue,"0.",
		      50.0,Color.red,"50.0");
    cs.add(10.0,Color.green,"10.0");
    cs.add(40.0,Color.green,"40.0");
    defaultMap.put(cs.setTitle("NoThreshold"),cs);

    //==============================
    // Trim scales
    //==============================
    cs=new ColorScale(0.0,
		      Color.blue,"0");
    cs.add(1.0,Color.green,"1");
    cs.add(2.0,Color.red,"2");
    cs.add(3.0,Color.yellow,"3");
    defaultMap.put(cs.setTitle("Trim Range"),cs);

    cs=new ColorScale(0.0,Color.blue,"0.",
		      250.0,Color.red,"250");
    cs.add(50.0,Color.green,"50.");
    cs.add(200.0,Color.green,"200.");
    defaultMap.put(cs.setTitle("Target"),cs);

    cs=new ColorScale(0.0,Color.green,"0");
    cs.add(1.0,Color.red,">0");
    defaultMap.put(cs.setTitle("N(untrimmed)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      20.0,Color.green,"20.");
    defaultMap.put(cs.setTitle("Step size (mV)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      1.0,Color.green,"1.");
    defaultMap.put(cs.setTitle("Step Size RMS"),cs);

    //==============================
    // Scales for timewalk scans
    //==============================
    cs=new ColorScale(0.0,Color.red,"0",
		      10.0,Color.green,"10");
    cs.add(12.0,Color.green,"12");
    cs.add(20.0,Color.red,"20");
    defaultMap.put(cs.setTitle("TimeWalk(ns)"),cs);

    cs=new ColorScale(0.0,Color.red,"0",
		      20.0,Color.red,"20");
    cs.add(10.0,Color.green,"10");
    cs.add(15.0,Color.green,"15");
    // Same title as the scale above, so this put replaces it; only this TimeWalk scale is used.
    defaultMap.put(cs.setTitle("TimeWalk(ns)"),cs);

    //==============================
    // Scales for tCal scan
    //==============================
    cs=new ColorScale(0.0,Color.red,"0",
		      40.0,Color.red,"40");
    cs.add(20.0,Color.green,"20");
    cs.add(30.0,Color.green,"30");
    defaultMap.put(cs.setTitle("TCal"),cs);

    //==============================
    // Monitoring scales
    //==============================
    cs=new ColorScale(0.0,Color.blue,"0",
		      500.0,Color.red,"500");
    cs.add(200.0,Color.green,"200");
    cs.add(400.0,Color.green,"400");
    defaultMap.put(cs.setTitle("Sensor HV(Volts)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      2.0,Color.red,"2.0");
    cs.add(0.5,Color.green,"0.5");
    cs.add(1.0,Color.green,"1.0");
    defaultMap.put(cs.setTitle("Sensor Current(uA)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      35.0,Color.red,"35.0");
    cs.add(20.0,Color.green,"20.0");
    cs.add(30.0,Color.green,"30.0");
    defaultMap.put(cs.setTitle("Hybrid T0(degC)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0",
		      35.0,Color.red,"35.0");
    cs.add(20.0,Color.green,"20.0");
    cs.add(30.0,Color.green,"30.0");
    defaultMap.put(cs.setTitle("Hybrid T1(degC)"),cs);

    cs=new ColorScale(3.0,Color.blue,"3.0",
		      4.0,Color.red,"4.0");
    cs.add(3.5,Color.green,"3.5");
    defaultMap.put(cs.setTitle("Chip VCC (Volts)"),cs);

    cs=new ColorScale(800.0,Color.blue,"800",
		      1200.0,Color.red,"1200");
    cs.add(1000.0,Color.green,"1000");
    defaultMap.put(cs.setTitle("Chip ICC (mA)"),cs);

    cs=new ColorScale(3.5,Color.blue,"3.5",
		      4.5,Color.red,"4.5");
    cs.add(4.0,Color.green,"4.0");
    defaultMap.put(cs.setTitle("Chip VDD (Volts)"),cs);

    cs=new ColorScale(450.0,Color.blue,"450",
		      550.0,Color.red,"550");
    cs.add(500.0,Color.green,"500");
    defaultMap.put(cs.setTitle("Chip IDD (mA)"),cs);

    cs=new ColorScale(0.0,Color.green,"0.",
		      4.0,Color.red,"4.");
    defaultMap.put(cs.setTitle("TDiff (degC)"),cs);

    cs=new ColorScale(0.0,Color.blue,"0.",
		      10.0,Color.red,"10.");
    cs.add(5.0,Color.green,"5.0");
    defaultMap.put(cs.setTitle("Module Power (W)"),cs);

    //==============================
    // Optical link scale
    //==============================
    cs=new ColorScale(0.0,Color.blue,"0.0",
		      24.0,Color.yellow,"24.0");
    defaultMap.put(cs.setTitle("Rx Delay"),cs);

    cs=new ColorScale(80.0,Color.blue,"80.0",
		      160.0,Color.red,"160.0");
    cs.add(120.0,Color.yellow,"120.0");
    defaultMap.put(cs.setTitle("Rx Threshold"),cs);

    cs=new ColorScale(80.0,Color.blue,"80.0",
		      160.0,Color.red,"160.0");
    cs.add(120.0,Color.yellow,"120.0");
    defaultMap.put(cs.setTitle("Min Rx Threshold"),cs);

    cs=new ColorScale(80.0,Color.blue,"80.0",
		      160.0,Color.red,"160.0");
    cs.add(120.0,Color.yellow,"120.0");
    defaultMap.put(cs.setTitle("Max Rx Threshold"),cs);

    cs=new ColorScale(80.0,Color.blue,"80.0",
		      160.0,Color.red,"160.0");
    cs.add(120.0,Color.yellow,"120.0");
    defaultMap.put(cs.setTitle("Best Rx Threshold"),cs);

    cs=new ColorScale(0.0,Color.blue,"0.0",
		      2.0,Color.red,"2.0");
    cs.add(0.5,Color.green,"0.5");
    cs.add(1.5,Color.green,"1.5");
    // The IV scan graph's sensor current scale.
    defaultMap.put(cs.setTitle(IVSCAN_TITLE),cs);
  }
  //---------------------------------------------------------------------------
  private String getTitleString(int graphType, int rowNo, int group,
				int monitorType, int mode) {
    // Get the title string for the given parameters
    // Switch on graph type
    switch (graphType) {
    // Cases 1 and 2 ignore row, group, monitor type and mode.
    case 1:
      // Module group selection graph
      return MODULE_GROUP_SELECTION_TITLE;
    case 2:
      // Number of published objects monitor
      return IS_MONITOR_TITLE;
    // Falls through to the group 3 check and then to the mode switch.
    case 3:
      // SCTDAQ comparison graph - continue with the checks below
      break;
    // When group is 3 the scale title comes from the monitor type, not the row.
    case 4: case 5:
      // Analysis pages 1 and 2
      // If there is no row selected, then there is no title
      if (rowNo==-1 || group==-1) return null;
      // A row has been selected - so use group and rowNo to get
      // the color scale title
      switch (group) {
      case 3:
	// Use the DCS options to get the color scale title
	return dcsOptions[monitorType];
      default:
	// Use the parameter arrays
	return testParameters[rowNo][group];
      }
    case 6:
      // DCSDB graph
      // The individual temperature traces are colored according to
      // their values
      return dcsOptions[group];
    case 7:
      // IV scan graph
      // Use group to decide on the color scale
      switch (group) {
      case 0:
	// result text field
	return "Result Status";
      case 1:
	// Sensor Current
	return IVSCAN_TITLE;
      // A monitor type of -1 means no row yet.
      case 2:
	// Hybrid temperatures etc
	// No row selected yet -don't do anything
	if (monitorType==-1) return null;
	// Otherwise return the appropriate thing
	return dcsOptions[monitorType];
      default:
	// Any other group leaves the switch and goes on to the DCS and mode checks below.
	break;
      }
      break;
    default:
      // Unknown graph type
      return null;
    }
    // Special treatment for DCS
    if (group==3) {
      // No row selected yet - don't do anything
      if (monitorType==-1) return null;
      // Otherwise return the appropriate thing
      return dcsOptions[monitorType];
    }
    // Switch on mode for default
    switch (mode) {
    // Modes 0 and 1 use the row's own parameter title; every other mode uses the comparison scale.
    case 0: case 1:
      // Plot mode 1st page or 2nd page
      // if no row selected return null
      if (rowNo==-1 || group==-1) return null;
      // Use the row/group
      return testParameters[rowNo][group];
    default:
      // Module comparison mode
      // Use the module comparison color scale
      return SCTDB_COMPARISON_TITLE;
    }
  }
}
