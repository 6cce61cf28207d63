/*
 * Base for light source elements placed under the root element. Subclasses supply the color and
 * the brightness handling. Every property change pushes the color and then the brightness into the
 * model. An Intensity choice property, with localized Hi, Low and Off values, sets the brightness.
 * When the source moves, the ray and spray children reset their sights so they are rebuilt from
 * the new position.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.SourceBase;
import daltevex.intcpu.lnc.simulator1.BrightnessControlable;
import daltevex.intcpu.lnc.simulator2.TThinker;

public abstract class TSourceElement extends TLNCElementBase implements BrightnessControlable
{
  public TBoolswitchProperty propIntensity;

  public TSourceElement(SimInfoCLASS _SimInfo,TElementBase _parent,TThinker _thinker)
  {
    super(_SimInfo,_parent,_thinker);
    
    // The three levels are localized strings, and getBrightness later compares the stored value
    // against the same resources.
    Vector vLevels = new Vector();
    vLevels.addElement(((Resources)SimInfo).getResource("Hi"));
    vLevels.addElement(((Resources)SimInfo).getResource("Low"));
    vLevels.addElement(((Resources)SimInfo).getResource("Off"));
    propIntensity = new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Intensity"),"IntensityProperty",((Resources)SimInfo).getResource("Hi"),vLevels);
  }
  
  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.lnc.simulator4.TLNCRootElement");
  }
  
  /**
   * Maps the chosen level to a brightness by string comparison: Hi gives 255, Low gives 100, and
   * Off or any other value gives 0.
   */
  public int getBrightness()
  {
    int res;
    String val = propIntensity.getValue();
    if (val.equals(((Resources)SimInfo).getResource("Hi")))
      res = 255;
    else 
      if (val.equals(((Resources)SimInfo).getResource("Low")))
        res = 100;
      else res = 0;
    return res;
  }
  
  public abstract Color getColor();
  
  /**
   * Keeps the requested y and forces x to 0, ignoring the child and bx, so children are pinned to
   * the source's vertical axis. A spray dragged to (35, 12) is placed at (0, 12).
   */
  public Point getCorrectRefPoint(TElementBase el,int bx,int by)
  {
    return new Point(0,by);
  }
  
  public boolean isSelectable()
  {
    return true;
  }
  
  /**
   * The default element has no model object, so it stops after the base class work; the others get
   * the color first and then the brightness.
   */
  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();

    if (isDefault()) return;
    
    setColorForModel(getColor());
    recalcForBrightness(getBrightness());
  }
  
  /**
   * Writes the color into the SourceBase model, recalculates, and flags the current sight for
   * redraw.
   */
  public void setColorForModel(Color col)
  {
    ((SourceBase)object).setColor(col);
    recalc();
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
  
  /**
   * Child ray and spray sights are reset before the base class moves the source, so they are
   * rebuilt against the new reference point.
   */
  public void setRefPoint(int x,int y)
  {
    // Сбросить все лучи, относящиеся к телу
    Enumeration e = childElements.elements();
    while (e.hasMoreElements())
    {
      TElementBase el = (TElementBase)e.nextElement();
      if (el instanceof TRayElement) {
        ((TRaySight)el.getSight(SimInfo.simulator.sightMode)).reset();
      }
      if (el instanceof TSprayElement) {
        ((TSpraySight)el.getSight(SimInfo.simulator.sightMode)).reset();
      }
    }
    super.setRefPoint(x,y);
  }
  
  public abstract void recalcForBrightness(int brightness);
  
}
