/*
 * Meter element that carries a text label for its sight to draw, at the point that each subclass
 * supplies through getLabelRefPoint; the label is empty by default.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Point;

/**
 * Balance and other meters.
 * Meter has text label.
 */
public abstract class LabeledMeterElement extends MeterElement
{
  private String label = "";


  public LabeledMeterElement(SimInfoCLASS SimInfo,
                             TElementBase _elParent)
  {
    super(SimInfo, _elParent);
  }

  public LabeledMeterElement(TSimulatorBase _simParent)
  {
    super(_simParent);
  }

  public String getLabel()
  {
    return label;
  }

  /**
   * @return Point where the label is drawn.
   */
  public abstract Point getLabelRefPoint();

  public void setLabel(String label)
  {
    // Changing the label marks the current sight for redraw; the cast means the current sight must
    // be a GEGraphObjectBase.
    this.label = label;
    ((GEGraphObjectBase) getCurrentSight()).setRedrawFlag(true);
  }
}
