package com.ot.intcips.chemistry;

import com.ot.intcips.cs.TGraphObjectBase;
import com.ot.intcips.cs.TSightBase;
import com.ot.intcips.cs.TToolOperating;
import com.ot.intcips.cs.TToolPaletteBase;
import com.ot.intcips.util.CoolSelectTool;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class ClickerSelectTool extends CoolSelectTool {
    
  public ClickerSelectTool(TToolPaletteBase palette, String[] args) {
    super(palette, args);
  }

  public ClickerSelectTool(TToolPaletteBase palette, String name) {
     super(palette, name);
  }

  /**
   * Clicks fall back to normal selection unless the sight is a ClickRegion and the point lies
   * inside one of its regions.
   */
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
