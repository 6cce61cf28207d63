/*
 * Selection tool that first offers a mouse press to a sight implementing ClickRegion. The point
 * goes through globalPrepare before the region test. If it falls in a numbered region, that
 * region's click handler runs and the press is consumed. Presses on other sights, or outside every
 * region, fall back to ordinary selection.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.util.CoolSelectTool;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class ClickerSelectTool extends CoolSelectTool {
    
  public ClickerSelectTool(TToolPaletteBase palette, String[] args) {
    super(palette, args);
  }

  public ClickerSelectTool(TToolPaletteBase palette, String name) {
     super(palette, name);
  }

  public boolean smouseDown(MouseEvent evt, int x, int y) {
    TSightBase s = ((TToolOperating)this).getTargetSight(x, y);
    if (!(s instanceof ClickRegion)) {
      return super.smouseDown(evt, x, y);
    }
    Point p = new Point(x, y);
    ((TGraphObjectBase)s).globalPrepare(p);
    int num = ((ClickRegion)s).regionContains(p.x, p.y);
    if (num == -1) {
      return super.smouseDown(evt, x, y);
    }
    ((ClickRegion)s).regionClick(num);
    return true;
  }
}
