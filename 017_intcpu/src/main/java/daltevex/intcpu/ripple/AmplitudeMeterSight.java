/*
 * Draws the meter as a fixed 60x100 panel around its reference point, with a recessed bar, a scale
 * labelled 0, half and full of the meter's maximum, and a black readout box. Each Show asks the
 * meter for its value. The bar height is proportional to the absolute value over the maximum,
 * capped at full height and turned red once the maximum is reached. N/A is shown when no value is
 * available. Each setRefPoint goes through a OneTimeCall built around the meter as a
 * FirstSetRefPointListener.
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.util.FirstSetRefPointListener;
import daltevex.intcpu.util.FirstSetRefPointOneTimeAction;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.OneTimeCall;
import daltevex.intcpu.util.Utilites;

public class AmplitudeMeterSight extends TResizableSight {
  /**
   * Offsets relative to the reference point, spanning x -30..30 and y -50..50. The same rectangle
   * serves hit-testing and the rough bounds.
   */
  protected static final Rectangle rect = new Rectangle(-30, -50, 60, 100);
  
  /**
   * The bar strip runs from y -47 to 29, just above the readout box, which starts at 32.
   */
  protected static final Rectangle barRect = new Rectangle(-27, -47, 10, 76);
  protected static final Rectangle scaleRect = new Rectangle(-13, -46, 5, 74);
  
  protected static final Rectangle readoutRect = new Rectangle(-27, 32, 54, 15);
  protected static final Font readoutFont = new Font("serif", Font.PLAIN, 12);
  
  protected static final Font scaleFont = new Font("serif", Font.PLAIN, 10);

  protected OneTimeCall setRefPointCall;
  
  public AmplitudeMeterSight(TElementBase th) {
    super(th);
    // The cast requires the parent element to implement FirstSetRefPointListener, which
    // AmplitudeMeter does.
    setRefPointCall = new OneTimeCall(new FirstSetRefPointOneTimeAction((FirstSetRefPointListener) th));
  }
  
  public boolean Contains(Point p) {
    return rect.contains(p.x, p.y);
  }
  
  protected Rectangle getRoughRect() {
    // Returns a copy so callers cannot change the shared static rectangle.
    return new Rectangle(rect);
  }
  
  public void Initialize() {
    super.Initialize();
    // Default (template) instances are not put on screen.
    if (!parent.isDefault())
      putOnScreen();
  }
  
  public void setRefPoint(int x, int y) {
    super.setRefPoint(x, y);
    // Called after the position update, so the meter sees the new reference point when it places
    // its probe.
    setRefPointCall.invoke();
  }
  
  protected void Show(Graphics g) {
	AmplitudeMeter meter = (AmplitudeMeter) parent;
	double maxScaleAmplitude = meter.getMaxScaleAmplitude();
	
    g.setColor(Color.gray);
    GraphAccess.fill3DRect(g, rect, true);
    GraphAccess.fill3DRect(g, barRect, false);
    
    g.setColor(Color.black);
    g.fillRect(readoutRect.x, readoutRect.y, readoutRect.width, readoutRect.height);

    // show scale
    g.setColor(Color.black);
    
    // The scale is a vertical spine with full-width ticks at the top and bottom and a half-width
    // tick in the middle.
    g.drawLine(scaleRect.x, scaleRect.y,
    		   scaleRect.x, scaleRect.y + scaleRect.height);
    g.drawLine(scaleRect.x, scaleRect.y, 
    		   scaleRect.x + scaleRect.width, scaleRect.y);
    g.drawLine(scaleRect.x, scaleRect.y + scaleRect.height,
    		   scaleRect.x + scaleRect.width, scaleRect.y + scaleRect.height);
    g.drawLine(scaleRect.x, scaleRect.y + scaleRect.height/2, 
    		   scaleRect.x + scaleRect.width/2, scaleRect.y + scaleRect.height/2);

    g.setColor(Color.white);
    g.setFont(scaleFont);
    g.drawString("0", 
    		     scaleRect.x + scaleRect.width + 3, scaleRect.y + scaleRect.height + 1);
    // Labels sit right of the ticks, for example a maximum of 100 gives 0, 50 and 100.
    g.drawString("" + Utilites.round(maxScaleAmplitude/2), 
    		     scaleRect.x + scaleRect.width + 3, scaleRect.y + scaleRect.height/2 + scaleFont.getSize()/2);
    g.drawString("" + Utilites.round(maxScaleAmplitude),
    			 scaleRect.x + scaleRect.width + 3, scaleRect.y + scaleFont.getSize() - 1);
   
    
    g.setColor(Color.darkGray);
    // An 8-pixel dark circle centred at (23, 0), on the right edge.
    g.fillOval(rect.x + rect.width - 11,
    		   rect.y + rect.height/2 - 4, 8, 8);
    
    try {
	  // show level & readout
      double amplitude = Math.abs(meter.getValue());
      
      // The inner height is 74, so an amplitude of 25 against a maximum of 100 gives (int) 18.5 =
      // 18. Any amplitude at or above the maximum fills all 74 pixels.
      int barHeight = amplitude < maxScaleAmplitude?
      		  (int) ((barRect.height-2) * amplitude / maxScaleAmplitude):
      		  barRect.height - 2;
      
      g.setColor(amplitude < maxScaleAmplitude? Color.blue: Color.red);
      
      // The bar grows upward from the bottom, inside a 1-pixel border of the recessed strip.
      GraphAccess.fill3DRect(g,
      		    			 barRect.x + 1,
      		    			 barRect.y + barRect.height - barHeight - 1,
      		    			 barRect.width - 2,
                             barHeight,
                             true);
      
      g.setColor(Color.white);
      g.setFont(readoutFont);
      g.drawString("" + Utilites.convert(amplitude, 2),
    		       readoutRect.x + 1,
    		       readoutRect.y + readoutRect.height - 3);
      
    } catch (PhysicalValueNotAvailableException pvnae) {
      // if something goes wrong show N/A
      g.setColor(Color.white);
      // Reached when the meter has no probe or the probe finds no time or wave element under its
      // point.
      g.setFont(readoutFont);
      g.drawString(((Resources) SimInfo).getResource("N/A"),
      		       readoutRect.x + 1,
      		       readoutRect.y + readoutRect.height - 3);
    }
  }
}
