/*
 * Operating tool that turns mouse presses and drags into simulator actions. For each event it asks
 * the simulator to run "playSound" with the element's unique name when the element under the
 * cursor is an AudioClip, and "mouseDown" with that name and the prepared point when the sight
 * under the cursor is a MouseDownListener.
 */
package daltevex.intcpu.sound;

import java.applet.AudioClip;
import java.awt.Point;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.util.MouseDownListener;

public class HammerTool extends TToolOperating {
  
  public HammerTool(TToolPaletteBase _parent, String _imageName) {
    super(_parent, _imageName);
  }
  
  public TToolBase clone(TToolPaletteBase _parent) {
    return(new HammerTool(_parent, imageName[0]));
  }
  
  public boolean smouseDown(MouseEvent evt, int x, int y) {
    super.smouseDown(evt, x, y);
    // A disabled tool reports the event unhandled, after the base class has already seen it.
    if(!isEnabled())
      return(false);
    TElementBase target = getTargetElement(x, y);
    if(target instanceof AudioClip) {
      String [] coms = new String[]{target.getUniqueName()};
      SimInfo.simulator.executeAction("playSound", coms);
    }
    TSightBase sight = getTargetSight(x, y);
    if(sight instanceof MouseDownListener) {
      Point p = new Point(x,y);
      // The point goes through the sight's globalPrepare before its coordinates are put into the
      // command.
      sight.globalPrepare(p);
      String [] coms = new String[]{
        target.getUniqueName(),
        p.x+"",
        p.y+""
      };
      SimInfo.simulator.executeAction("mouseDown", coms);
    }
    // True marks the event handled even when nothing under the cursor matched.
    return(true);
  }
  
  /**
   * Repeats the press logic for each drag event, so every move over a sound source sends the
   * actions again.
   */
  public boolean smouseDrag(MouseEvent evt, int x, int y) {
    super.smouseDrag(evt, x, y);
    if(!isEnabled())
      return(false);
    TElementBase target = getTargetElement(x, y);
    if(target instanceof AudioClip) {
      String [] coms = new String[]{target.getUniqueName()};
      SimInfo.simulator.executeAction("playSound", coms);
    }
    TSightBase sight = getTargetSight(x, y);
    if(sight instanceof MouseDownListener) {
      Point p = new Point(x,y);
      sight.globalPrepare(p);
      String [] coms = new String[]{
        target.getUniqueName(),
        p.x+"",
        p.y+""
      };
      SimInfo.simulator.executeAction("mouseDown", coms);
    }
    return(true);
  }
  
  
}
