/*
 * Holds one value, color and label that cannot change after construction. ColorScale keeps these
 * points in a list sorted by value, and its equals and hashCode compare that list point by point
 * through the two methods here.
 */
package DisplayGUI;

import java.awt.Color;
import java.util.Objects;

// One point of a color scale: a value, its color and its label
public class ColorScalePoint {
  private final double value;
  private final Color color;
  private final String label;

  //---------------------------------------------------------------------------
  public ColorScalePoint(double value, Color color, String label) {
    this.value=value;
    this.color=color;
    this.label=label;
  }
  //---------------------------------------------------------------------------
  public double getValue() { return value; }
  public Color getColor() { return color; }
  public String getLabel() { return label; }
  //---------------------------------------------------------------------------
  public boolean equals(Object o) {
    if (!(o instanceof ColorScalePoint)) return false;
    ColorScalePoint p=(ColorScalePoint)o;
    // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, the same rule the
    // boxed Double hash in hashCode follows, so equal points always hash alike.
    return Double.compare(value,p.value)==0 && Objects.equals(color,p.color)
      && Objects.equals(label,p.label);
  }
  //---------------------------------------------------------------------------
  public int hashCode() {
    return Objects.hash(value,color,label);
  }
}
