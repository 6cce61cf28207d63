/*
 * Draws a picture element carrying a small two-position switch: a black lever s_length long from
 * switch_rfp, ending in a coloured knob, with angle and colour taken from the parent
 * TIgGasQuantChanger's m_mode flag. Hit tests use a rough rectangle widened by half the lever
 * length up and to the right, and isOnSwitch tests a point against the lever's box after
 * globalPrepare converts it. The reference point is accepted once, guarded by isMoved, which is
 * saved and restored with the rest of the sight.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.PictureSight;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

public class TIgGasQuantChangerSight extends PictureSight
{
  protected Point    m_center;
  protected Point    switch_rfp = new Point(0,0);
  protected double   s_length=10;
  protected int      s_handle=4;
 
  public TIgGasQuantChangerSight(TElementBase _parent,Point _center,String _fileName)
  {
    super(_parent,_fileName);
    m_center=_center;
  }

  protected void adjustSizes()
  { super.rect=new Rectangle(-m_center.x,-m_center.y,super.m_width,super.m_height);
  }

  public boolean Contains(Point point)
  {
    return getRoughRect().contains(point.x,point.y);
  }

  public void Externalize(SaveRestoreManager srm)
  {
 	super.Externalize(srm);
    srm.saveField("isMoved",isMoved);
  }

  protected Rectangle getMaxSightRect()
  { return getRoughRect();
  }

   protected Rectangle getMinSightRect()
  { return getRoughRect();
  }

  protected Rectangle getRoughRect()
  { return new Rectangle(-m_center.x,-m_center.y-((int)(s_length/2)),m_width+((int)(s_length/2)),m_height+((int)(s_length/2))); 
  }
  
  public double getSwitchAngle()
  { double angle=-Math.PI/3;
    if(!((TIgGasQuantChanger)(super.parent)).m_mode)
    { angle=-Math.PI/6;
    }
  	return angle;
  }

  public Color getSwitchColor()
  { if(!((TIgGasQuantChanger)(super.parent)).m_mode)
  	return Color.blue;
  
  	return Color.red;
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    isMoved=srm.getBoolean("isMoved",isMoved);
  }

  public boolean isOnSwitch(int x,int y)
  { Point p=new Point(x,y);
    double angle=getSwitchAngle();
    globalPrepare(p);
  	// With mode false the box runs from switch_rfp.x to about x+10.66 and from about y-7 to y,
  	// because s_handle/2 is integer 2.
  	if((p.x>switch_rfp.x)&&(p.x<(switch_rfp.x+(s_length*Math.cos(angle))+(s_handle/2)))&&(p.y<switch_rfp.y)&&(p.y>(switch_rfp.y+(s_length*Math.sin(angle))-(s_handle/2))))
  		 return true;
    return false;
  }
	 
  private  boolean isMoved=false;

  public void setRefPoint(int x,int y)
  {
   // Later calls are ignored, so a position restored through Internalize is not overwritten.
   if (isMoved)
    {return;}

    GEGraphObjectBase pgo = (GEGraphObjectBase)getGEParent();

    Point p=new Point(x,y);
    
    if (pgo instanceof TSpmSocketContainerSight)
    { 
      ((TSpmSocketContainerSight)pgo).correctPosition(p);
      super.setRefPoint(p.x,p.y);
    }
    else super.setRefPoint(x,y);
   isMoved=true;
  }

  public void Show(Graphics g)
  { g.setColor(Color.black);
    double angle=getSwitchAngle();
  	g.drawLine(switch_rfp.x,switch_rfp.y,(int)((switch_rfp.x+(s_length*Math.cos(angle)))),(int)((switch_rfp.y+(s_length*Math.sin(angle)))));
  	g.setColor(getSwitchColor());
  	// The knob is s_handle pixels wide and centred on the lever tip computed on the line above.
  	g.fillOval((int)((switch_rfp.x+(s_length*Math.cos(angle))-(s_handle/2))),(int)((switch_rfp.y+(s_length*Math.sin(angle))-(s_handle/2))),s_handle,s_handle);
    super.Show(g);
  }
}
