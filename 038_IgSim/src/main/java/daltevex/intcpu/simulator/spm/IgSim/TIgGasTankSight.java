/*
 * A gas tank picture from "gastank.gif", centred at (10,5), whose switch sits near the picture's
 * top right.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;

public class TIgGasTankSight extends TIgGasQuantChangerSight
{
  public TIgGasTankSight(TElementBase _parent)
  {
   super(_parent,new Point(10,5),"gastank.gif");
  }

  public Rectangle getRoughRect()
  { return new Rectangle(rect.x,rect.y-5,rect.width+5,rect.height+5);
  }

  public void run()
  { super.run();
    // place the switch at the top right corner of the picture
    super.switch_rfp.x=(int)(m_width-super.m_center.x-(super.s_length/2));
    super.switch_rfp.y=(int)(-super.m_center.y+(super.s_length/2));
  }

  public void Show(Graphics g)
  { 
   super.Show(g);
  }
}
