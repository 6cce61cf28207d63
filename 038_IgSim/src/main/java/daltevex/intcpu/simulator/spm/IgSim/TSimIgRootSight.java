/*
 * Sight for the root element. It outlines the application's root rectangle in blue, and it counts
 * a point as inside when it falls within that rectangle.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TSimIgRootSight extends TSightBase{

  public TSimIgRootSight(TElementBase _parent){
     super(_parent);
  }

  /**
   * Both edges are inclusive. For a rectangle with x 0 and width 100, a point at x 100 counts as
   * inside, whereas Rectangle.contains would exclude it.
   */
  public boolean Contains(Point point){
     if (isHidden()) return false;
     Rectangle rect=getRoughRect();
     if ((point.x>=rect.x)&&(point.x<=rect.x+rect.width)){
        if ((point.y>=rect.y)&&(point.y<=rect.y+rect.height)) return true;
        else return false;
     } else return false;
  }

   /**
    * Returns a new Rectangle with the root rectangle's values, so callers that change it leave the
    * application's own rectangle untouched.
    */
   protected Rectangle getRoughRect(){
      Rectangle r=((IgSimApp)(SimInfo.applet)).getRootRect();
      return new Rectangle(r.x,r.y,r.width,r.height);
   }

  /**
   * A default parent skips being put on screen.
   */
  public void Initialize(){
     super.Initialize();
     if (parent.isDefault()) return;
     ((GEGraphObjectBase)this).putOnScreen();
  }

  protected void Show(Graphics gc) {
     Rectangle r=getRoughRect();
     gc.setColor(Color.blue);
     gc.drawRect(r.x,r.y,r.width,r.height);
  }

}
