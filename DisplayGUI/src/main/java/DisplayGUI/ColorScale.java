package DisplayGUI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// A color scale: a title, points held in ascending value order, and whether
// it is logarithmic and painted as a gradient (a continuous range) or as
// discrete values
public class ColorScale {
  private String title;
  private boolean isLog;
  private boolean isGradient;
  private List scalePoints=new ArrayList();

  //---------------------------------------------------------------------------
  public ColorScale(String title, boolean isLog, boolean isGradient) {
    this.title=title;
    this.isLog=isLog;
    this.isGradient=isGradient;
  }
  //---------------------------------------------------------------------------
  public ColorScale(ColorScale cs) {
    // Copy, points included
    this(cs.title,cs.isLog,cs.isGradient);
    scalePoints.addAll(cs.scalePoints);
  }
  //---------------------------------------------------------------------------
  public ColorScale(double value, Color color, String label) {
    // A list of discrete values, starting with this one
    this(null,false,false);
    add(value,color,label);
  }
  //---------------------------------------------------------------------------
  public ColorScale(double value1, Color color1, String label1,
		    double value2, Color color2, String label2) {
    // A continuous range from the first value to the second
    this(null,false,true);
    add(value1,color1,label1);
    add(value2,color2,label2);
  }
  //---------------------------------------------------------------------------
  public void add(double value, Color color, String label) {
    // Insert after every point with a value not above this one
    int i=0;
    while (i<scalePoints.size() &&
	   ((ColorScalePoint)scalePoints.get(i)).getValue()<=value) i++;
    scalePoints.add(i,new ColorScalePoint(value,color,label));
  }
  //---------------------------------------------------------------------------
  public String setTitle(String title) {
    this.title=title;
    return title;
  }
  //---------------------------------------------------------------------------
  public String getTitle() { return title; }
  public int getNoPoints() { return scalePoints.size(); }
  public List getScalePoints() { return scalePoints; }
  public boolean isLogScale() { return isLog; }
  public void setLogScale(boolean isLog) { this.isLog=isLog; }
  public boolean isGradientPaint() { return isGradient; }
  //---------------------------------------------------------------------------
  public boolean equals(Object o) {
    if (!(o instanceof ColorScale)) return false;
    ColorScale cs=(ColorScale)o;
    return Objects.equals(title,cs.title) && isLog==cs.isLog &&
      isGradient==cs.isGradient && scalePoints.equals(cs.scalePoints);
  }
  //---------------------------------------------------------------------------
  public int hashCode() {
    return Objects.hash(title,isLog,isGradient,scalePoints);
  }
}
