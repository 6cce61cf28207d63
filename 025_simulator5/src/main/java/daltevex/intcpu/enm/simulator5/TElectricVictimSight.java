/*
 * Draws and places the on-screen shape of an electric victim element: a 70 by 24 body rectangle
 * centred on the reference point, two end strips, a centre dot and a smaller dot along the current
 * angle. rotate turns the body to a given angle, or to a random angle when given NaN, and turns
 * the strips to the parent's eFieldAngle or, for a permanent insulator, with the body. setRefPoint
 * snaps placement to one of four positions, and Show picks colours from the parent's type string.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.calculators.VictimRect;

public class TElectricVictimSight extends TResizableSight
{

  public boolean    showModel = true;
  /**
   * Cleared by the first setRefPoint, so only that call pushes the position into the parent
   * element and recalculates it.
   */
  private boolean   isUnderConstruction = true;
  /**
   * Random angle from the last NaN rotate; 0 means none is held, which makes the NaN branch draw a
   * new one and lets Show draw the strips.
   */
  private double    randAngle = 0.0;
  public  double    angle = 0.0;
  /**
   * Body rectangle centred on the origin; it alone is used for hit testing in Contains.
   */
  VictimRect        rect = new VictimRect(-35, -12, 70, 24);
  /**
   * Right end strip, filled blue, ending at the body's right edge of 35.
   */
  VictimRect        rect1 = new VictimRect(32, -12, 3, 24);
  /**
   * Left end strip, filled red, sharing the body's left edge at -35.
   */
  VictimRect        rect2 = new VictimRect(-35, -12, 3, 24);

  public TElectricVictimSight(TElementBase _parent)
  {
    super(_parent);
  }

  public boolean Contains(Point point)
  {
    return rect.contains(point);
  }

  public double  getAngle(){ return angle; }

    /**
     * Minimum and maximum both return the same fixed 100 by 100 square, so the sight has a single
     * size.
     */
    protected Rectangle getMaxSightRect()
    {
        return getRoughRect();
    }

    protected Rectangle getMinSightRect()
    {
        return getRoughRect();
    }

  public double getRandAngle(){ return randAngle; }

  protected Rectangle getRoughRect()
  {
    return new Rectangle(-50, -50, 100, 100);
  }

  public void Initialize()
  {
    super.Initialize();

    if (!(parent.isDefault()))
    {
      putOnScreen();
    };
  };

    /**
     * NaN asks for a random orientation; any other value sets the orientation explicitly and drops
     * the held random angle.
     */
    public void rotate(double angle)
    {
        TElectricVictimElement el = (TElectricVictimElement) this.parent;
        if (Double.isNaN(angle))
        {
            if (this.randAngle == 0)
            {
                // nextDouble in [0,1) times 6.28 gives an angle just under 2π radians, kept so
                // later NaN calls reuse it.
                this.randAngle = ((ENMSimulator) this.SimInfo.simulator).thinker.random.nextDouble() * 3.14 * 2.0;
            }
            rect.rotate(randAngle);
            if (!(Double.isNaN(el.eFieldAngle)))
            {
                rect1.rotate(el.eFieldAngle);
                rect2.rotate(el.eFieldAngle);
            }
            else
            {
                rect1.rotate(this.randAngle);
                rect2.rotate(this.randAngle);
            }
            // A permanent insulator's strips follow the body's random angle rather than the field
            // angle.
            if (el.getType().equals(SimInfo.getResource("Permanent_(Insulator)")))
            {
                rect1.rotate(this.randAngle);
                rect2.rotate(this.randAngle);
                showModel = true;
            }
            this.angle = this.randAngle;
            el.setAngle(this.randAngle);
        } else
        {
            this.randAngle = 0.0;
            // The body is only rotated when the requested angle differs from the stored one.
            if (angle != this.angle)
            {
                rect.rotate(angle);
            }
            if (el.getType().equals(SimInfo.getResource("Permanent_(Insulator)")))
            {
                rect1.rotate(angle);
                rect2.rotate(angle);
            } else
            {
                rect1.rotate(el.eFieldAngle);
                rect2.rotate(el.eFieldAngle);
            }
            this.angle = angle;
        }
    }

  /**
   * Snapping example: (250, 150) becomes (300, 100), and a coordinate of exactly 200 goes to 100
   * because the test is strictly greater.
   */
  public void setRefPoint(int x, int y)
  {
    // snap each coordinate to one of two fixed positions
    if (x > 200) x = 300;
    else x = 100;
    if (y > 200) y = 300;
    else y = 100;

    super.setRefPoint(x, y);

    if (isUnderConstruction)
    {
      isUnderConstruction = false;
      ((TElectricVictimElement)parent).setRefPoint(x, y);
      ((TElectricVictimElement)parent).recalc();
    }
  }

  public void setThickness(int t)
  {
    // rect1 is widened by t and moved left by t/2 rounded down, so t=4 gives x=30, width 7, right
    // edge 37; rect2 keeps its left edge at -35 and grows to width 7.
    rect1 = new VictimRect(32-t/2, -12, 3+t, 24);
    rect2 = new VictimRect(-35, -12, 3+t, 24);
  }

  protected void Show(Graphics gc)
  {
    TElectricVictimElement el = (TElectricVictimElement)parent;
    String type = el.getType();
    // White and black are kept when the type matches none of the three resource strings; the
    // temporary and permanent insulator cases give the same colours.
    Color orange = Color.white;
    Color purple = Color.black;
    if (type.equals(SimInfo.getResource("Temporary_(Insulator)")))
    {
      orange = new Color(0xFF, 0xCC, 0xFF);
      purple = new Color(0x99, 0, 0x66);
    }else
    if (type.equals(SimInfo.getResource("Temporary_(Conductor)")))
    {
      orange = new Color(0xFF, 0xCC, 0xFF);
      purple = new Color(0x55, 0x55, 0x55);
    }else
    if (type.equals(SimInfo.getResource("Permanent_(Insulator)")))
    {
      orange = new Color(0xFF, 0xCC, 0xFF);
      purple = new Color(0x99, 0, 0x66);
    }
    rect.fill(gc, orange);
    if (type.equals(SimInfo.getResource("Permanent_(Insulator)")))
    {
      rect.draw(gc, Color.black);
    }
    // The strips appear only in model view while the simulator is in run mode, and then only for a
    // permanent insulator or when no random angle is held.
    if (((TElectricVictimElement)this.parent).isModelView() && this.SimInfo.simulator.getCurrentMode()==SimInfoCLASS.modeRun)
    {
      if (showModel &&  ((type.equals(SimInfo.getResource("Permanent_(Insulator)"))) || (this.getRandAngle()==0)))
    {
        rect1.fill(gc, Color.blue);
        rect2.fill(gc, Color.red);
      }
      }
    gc.setColor(purple);
    gc.fillOval(-5, -5, 11, 11);
    // The small dot marks the orientation 30 units from the centre; subtracting 3 centres its
    // 7-unit oval on that point.
    gc.fillOval(Rotator.getX(30, angle) -3, Rotator.getY(30, angle) - 3, 7, 7);
  }
}
