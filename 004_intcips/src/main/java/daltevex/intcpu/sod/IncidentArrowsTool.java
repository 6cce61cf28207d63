/*
 * A palette tool that creates the incident spectrum arrows object and places it relative to the
 * simulator's source region.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;

public class IncidentArrowsTool extends SpectrumArrowsTool
{	
  public IncidentArrowsTool(TToolPaletteBase _parent,String _imageName)
  {
    super(_parent,_imageName);
  }
  
  public TToolBase clone(TToolPaletteBase _parent)
  {
    return new IncidentArrowsTool(_parent,imageName[0]);
  }

  protected SpectrumArrowsGEObject createArrowsGEObject()
  {
    return new IncidentSpectrumArrowsGEObject(SimInfo);
  }
  
  public Point getArrowsObjectRefPoint()
  {
    // The arrows sit at a fixed offset from the source region point; a point at (100, 200) gives
    // (90, 290).
    Point sourceRefPoint=((Simulator)SimInfo.simulator).getSourceRegionRefPoint();
    return new Point(sourceRefPoint.x-10,sourceRefPoint.y+90);    
  }
}
