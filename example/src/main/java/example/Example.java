/*
 * Prints the scale the shared manager picks for several graphs, then changes one, saves and
 * rereads it and clears it, and finally reports which partition services are found. getColorScale
 * takes graph type, row, group, monitor type and mode, -1 meaning none.
 */
package example;

import java.awt.Color;

import DisplayGUI.ColorScale;
import DisplayGUI.ColorScaleManager;
import DisplayGUI.ColorScalePoint;
import GuiComponents.System.SystemInterface;

// Uses the two parts as the program does: the graphs' colour scales, then the
// services of the "SCT" partition (start its stand-in server first)
public class Example {
  static void print(String graph, ColorScale cs) {
    System.out.println(graph+": "+cs.getTitle());
    for (Object o : cs.getScalePoints()) {
      ColorScalePoint p=(ColorScalePoint)o;
      System.out.println("  "+p.getValue()+" "+p.getLabel());
    }
  }

  public static void main(String[] args) {
    ColorScaleManager scales=ColorScaleManager.getInstance();
    // Graph type 1 needs no row or group, so both are -1.
    print("Module group graph", scales.getColorScale(1,-1,-1,-1,0));
    for (int group=0;group<3;group++)
      print("Analysis page, row 0, group "+group,
	    scales.getColorScale(4,0,group,-1,0));
    print("DCS monitor type 0", scales.getColorScale(4,0,3,0,0));
    print("IV scan sensor current", scales.getColorScale(7,-1,1,-1,0));

    // The copy gets its own point list, so adding 150 leaves the default scale unchanged.
    ColorScale changed=new ColorScale(scales.getColorScale(4,0,1,-1,0));
    changed.add(150.0,Color.yellow,"150.");
    // true writes the change to the preferences file, so Refresh reads it back with the 150 point.
    scales.updateScale(changed,true);
    scales.Refresh();
    print("Read back from "+
	  Preferences.PreferencesInterface.getInstance().getPrefsFile(),
	  scales.getColorScale(4,0,1,-1,0));
    // clearAll removes the change from memory and file, so isDefault prints true.
    scales.clearAll();
    System.out.println("After clearAll, default again: "+
		       scales.isDefault(scales.getColorScale(4,0,1,-1,0)));

    // Each getter yields null when no partition server is reachable, which prints "not found".
    SystemInterface system=SystemInterface.getInstance();
    Object[][] services={
      {"Test configuration",system.getTestConfiguration()},
      {"Test high level API",system.getTestHighLevelApi()},
      {"Subscription manager",system.getSubscriptionManager()},
      {"Calibration controller",system.getCalibrationController()},
      {"SCT API",system.getSctApi()},
      {"Configuration service",system.getConfigurationService()},
      {"Analysis service",system.getAnalysisService()},
      {"Archiving service",system.getArchivingService()},
      {"Fitting service",system.getFittingService()}};
    for (Object[] s : services)
      System.out.println(s[0]+": "+(s[1]!=null ? "found" : "not found"));
  }
}
