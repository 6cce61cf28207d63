/*
 * Outline rectangle that follows a drag. bornResize builds the rectangle from the press point and
 * the current drag point, normalizing it so the reference point is the top-left corner and width
 * and height are non-negative. Each side is capped at the 400x400 of getMaxSightRect, with the
 * press edge held fixed. The sem flag is raised during that update, and Show waits on it before
 * drawing a black outline at its local origin. Contains always returns false.
 */
package daltevex.intcpu.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TSnapRect extends GEGraphObjectBase
{ public int x, y, width, height;
    public Point down  = new Point(0, 0);
  public int xStep = 3, yStep = 3;

  int i = 0;
  boolean sem = false;

  public TSnapRect(SimInfoCLASS SimInfo, Point rp)
  { super(rp);
    this.SimInfo = SimInfo;
  }

  /**
   * Example: down (100,100), drag (50,600). The width starts at -50 and the height at 500, capped
   * to 400. Because drag.x < down.x, rp.x becomes 50 and the width 50, giving rp (50,100) at
   * 50x400. The first caps only limit positive sizes; leftward and upward drags are capped in
   * their own branches, which move rp so the down edge stays put.
   */
  public void bornResize(Point down, Point drag)
  { Rectangle MaxRect = getMaxSightRect();

    Point rp = new Point(0, 0);

    rp.x = down.x;
    rp.y = down.y;

    int newWidth = drag.x - down.x;
    int newHeight = drag.y - down.y;

    if(newWidth > MaxRect.width) newWidth = MaxRect.width;
    if(newHeight > MaxRect.height) newHeight = MaxRect.height;

    if(drag.x < down.x)
    { rp.x = drag.x;
      newWidth = -drag.x + down.x;
      if(newWidth > MaxRect.width)
      { newWidth = MaxRect.width;
        rp.x = down.x - newWidth;
      }
    }

    if(drag.y < down.y)
    { rp.y = drag.y;
      newHeight = -drag.y + down.y;
      if(newHeight > MaxRect.height)
      { newHeight = MaxRect.height;
        rp.y = down.y - newHeight;
      }
    }

    sem = true;

    width = newWidth;
    height = newHeight;
    setRedrawFlag(true);
    setRefPoint(rp.x, rp.y);

    sem = false;
  }

  public boolean Contains(Point point)
  { return false;
  }

    /**
     * Position comes from the reference point that bornResize sets, size from the rough rect.
     */
    public Rectangle getGlobalRoughRect()
    { Point p = getRefPoint();
    Rectangle r = getRoughRect();
    return new Rectangle(p.x, p.y, r.width, r.height);
  }

  public Rectangle getMaxSightRect()
  { return new Rectangle(0, 0, 400, 400);
  }

    public Rectangle getMinSightRect()
    { return new Rectangle(0, 0, 0, 0);
    }

  public Rectangle getRoughRect()
  { return new Rectangle(x, y, width, height);
  }

  public void Initialize()
  { super.Initialize();
    putOnScreen();
  }


  protected void Show(Graphics g) {
      // wait while bornResize is moving the rectangle
      while(sem)
	  try {
	      Thread.sleep(1);
	  }
	  catch(Exception e) {};
      Rectangle r = getRoughRect();
      g.setColor(Color.black);
      g.drawRect(0, 0, r.width, r.height);
  }
}
