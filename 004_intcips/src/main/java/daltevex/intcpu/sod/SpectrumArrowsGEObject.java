/*
 * Abstract graph object for spectrum arrows that never reports a hit, has a fixed rough area and
 * holds a wave-mode flag; SpectrumArrowsTool's background thread calls the subclass's
 * updateSpectrum every 500 ms.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class SpectrumArrowsGEObject extends GEGraphObjectBase
{
  protected int width  = 10;
  protected int height = 10;  
  protected boolean isInWaveMode = false;  
  
  public SpectrumArrowsGEObject(SimInfoCLASS SimInfo)
  {
    this.SimInfo = SimInfo; 
  }
  
  public boolean Contains(Point _point)
  {
    return false;
  }

  public double getGlobalLevel()
  {
    return super.getGlobalLevel();
  }

  
   public Rectangle getRoughRect()
   {
     // Fixed 90x90 box from (-10,-10), independent of the width and height fields.
     return new Rectangle(-10,-10,90,90);
   }
 
    
    public void setMode(boolean isInWaveMode)
    {
      this.isInWaveMode = isInWaveMode;
    }
    
    abstract void updateSpectrum();
}
