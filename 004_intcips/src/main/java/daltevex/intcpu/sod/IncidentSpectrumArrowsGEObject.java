/*
 * Draws the current source's spectrum as five coloured arrows or, in wave mode, as five
 * precomputed wavy polylines. updateSpectrum copies each bar's value and colour from the source's
 * bar set into the intensity and color arrays, then flags a redraw. Show draws from those arrays
 * and skips any entry below 0.1.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IncidentSpectrumArrowsGEObject  extends SpectrumArrowsGEObject
{
  /**
   * Per-bar colour, index 0 to 4, filled only by updateSpectrum; entries start as null.
   */
  protected Color[] color=new Color[5];;
  /**
   * Per-bar intensity, starting at zero so that Show draws nothing until updateSpectrum has run.
   */
  protected double[] intensity=new double[5];;
  protected int[][] xWave;
  protected int[][] yWave;
  protected final double angle=-1.413716694115407;
  protected final double amplitude=3;
  protected final int numberOfPoints=60;
  protected final double[] f={1.0,0.8,0.6,0.4,0.3};
  public IncidentSpectrumArrowsGEObject(SimInfoCLASS _SimInfo)
  {
    super(_SimInfo);
    width=50;
    height=65;
    // Each wave i has 60 points, with x set to j and y to -10i plus 3 times sin(f[i]·j). Each
    // point is then rotated by angle and shifted by (15, 5). A higher i means a smaller f, so that
    // wave lies further from the first and oscillates more slowly.
    DoubleVector p0=new DoubleVector();
    xWave=new int[5][];
    yWave=new int[5][];
    for (int i=0;i<5;i++)
    {
      xWave[i]=new int[numberOfPoints];
      yWave[i]=new int[numberOfPoints];
      for (int j=0;j<numberOfPoints;j++)
      {
        p0.x=j;
        p0.y=-i*10.0+amplitude*Math.sin(f[i]*j);
        p0.rotate(angle);
        xWave[i][j]=(int)p0.x+15;
        yWave[i][j]=(int)p0.y+5;
      }        
    }
  }
  public Rectangle getRoughRect()
  {
    return new Rectangle(-10,-10,90,90);
  }
  public void Show(Graphics gc)
  {    
    if (isInWaveMode==false)
    {
      // Each of the five columns is width/5 = 10 wide, and arrows shrink toward the column centre.
      // For example, intensity 0.5 in column 1 draws from (12, 16) to (17, 48). Values above 1 are
      // clamped to 1.
      double dx=width/5.0;
      double h=height;
      double level=0;
      for (int i=0;i<5;i++)
      {
        if (intensity[i]>=0.1)
        {
          level=intensity[i];
          if (level>1)
            level=1;
          gc.setColor(color[i]);
          GraphAccess.drawThinArrow(gc,(int)(dx*i+dx*(1-level)/2.0),
              (int)(h*(1-level)/2),(int)(dx*(i+1)-dx*(1-level)/2),
              (int)(h-h*(1-level)/2),12,3);
            
          
        }
      }       
      // Only the two outer bars mark an intensity above 1, with a "+" drawn under their column.
      if (intensity[0]>1)
      {
      	gc.setColor(color[0]);
        gc.drawString("+",(int)(dx*1.0-3.5),(int)(h+12));      
      }
      if (intensity[4]>1)
      {
      	gc.setColor(color[4]);
        gc.drawString("+",(int)(dx*5.0-3.5),(int)(h+12));
      }
    }
    else
    {
      for (int i=0;i<5;i++)
      {
        if (intensity[i]>=0.1)
        {
          gc.setColor(color[i]);
          gc.drawPolyline(xWave[i],yWave[i],numberOfPoints);
        }
      }
    }
  }
  public void updateSpectrum()
  {
    RadiationSourceElement source=((Simulator)SimInfo.simulator).getSource();
    if (source!=null)
    {
      // The arrays hold five entries, so this loop relies on the source's bar set having at most
      // five bars. When showNonVisibleLight() is false, the first and last bars are zeroed and
      // given white instead.
      int size=((SpectrumControlElement)source).getBarSet().getBarCount();
      for (int i=0;i<size;i++)
      {
        if ((i==0 || i==size-1)
            && ((RootElement)SimInfo.simulator.rootElement).showNonVisibleLight()==false)
        {
          intensity[i]=0;
          color[i]=Color.white;
        }
        else
        {
          intensity[i]=((SpectrumControlElement)source).getBarSet().getBar(i).getValue();
          color[i]=((SpectrumControlElement)source).getBarSet().getBar(i).getBarColor();          
        }
      }
    }
    else
    {
      // With no source, every intensity drops to 0 so Show draws nothing; colours keep their old
      // values.
      for (int i=0;i<5;i++)
       intensity[i]=0;
    }    
    setRedrawFlag(true);
  }

}
