/*
 * Draws the cart as a fixed-size image with the current force written on it. Whenever it moves, it
 * stays on the table line and within a horizontal range. setRefPoint clamps the position, then
 * passes the result to the owning TCartElement so an attached ball moves with it. Show and Hide
 * toggle the sight, then show its child graphics only while the element is selected and hide them
 * otherwise.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TCartSight extends TResizableSight
{
  protected Image slider;
  /**
   * Written by TCartElement.setForce, which also flags a redraw; printed with two decimals.
   */
  public double force=0.0;

  public TCartSight(TElementBase _parent) {
    super(_parent);
    slider = ((TGraphObjectBase)this).SimInfo.getImage("hdinam.gif");
    ((GEGraphObjectBase)this).setGlobalLevel(-100);
  }

  public boolean Contains(Point point) {
    Rectangle rect = getRoughRect();
    return (new Rectangle(rect.x,rect.y,rect.width,rect.height)).contains(point);
  }

  protected Rectangle getMaxSightRect() {

    return getRoughRect();
  }

  protected Rectangle getMinSightRect() {

    return getRoughRect();
  }

  protected Rectangle getRoughRect() {
    if(slider!=null) {
      int xx = slider.getWidth(null)/2;
      int yy = slider.getHeight(null)/2;
      // Centred on the reference point. Odd image sizes lose a pixel: width 15 gives x -7..7, a
      // width of 14.
      return new Rectangle(-xx,-yy,xx*2,yy*2);
    }

    else return new Rectangle(0,0,0,0);
  }

  public void Hide()
  {
    // Repeats the base call until the sight reports hidden, then shows or hides the child graphics
    // according to selection; Show mirrors this.
    while(!( (TGraphObjectBase)this).isHidden() )
    {
      super.Hide();
    }

    if ( ( (TSightBase)this).parent.isSelected()==true)
    {
      for(int i=0;i<gChildren.size();i++)
      {
        TGraphObjectBase grob=getGChild(i);
        if(grob.isHidden()) grob.Show();
      }
    }
    else
    {
      for(int i=0;i<gChildren.size();i++)
      {
        TGraphObjectBase grob=getGChild(i);
        if(!grob.isHidden() ) grob.Hide();
      }
    }
  }

  public void Initialize() {

    super.Initialize();

    if (! ( (TSightBase)this).parent.isDefault() ) {
      ((GEGraphObjectBase)this).putOnScreen();
      // Hide all hot points
      for( int i=0; i<4; i++)
        ( (TGraphObjectBase) ((TSightBase)this).getHotSpot(i) ).Hide();
    }
  }

  public void setRefPoint(int x, int y) {

    // Calculate apropreate position
    y = ((ENMSimulator)((TGraphObjectBase)this ).SimInfo.simulator).getTableYPosition()
        - getRoughRect().height / 2;
    // Upper x limit from a circle of radius 320 about (150,50). For example, y 290 gives
    // sqrt(44800), about 211, so xMax is 361. If y lies more than 320 from 50, the root is NaN,
    // which casts to 0 and gives xMax 150.
    int xMax = 150 + (int)Math.sqrt(320*320 - (y - 50)*(y - 50));
    if(x<255) x = 255;
    // The upper clamp runs last, so it wins whenever xMax is below 255.
    if(x>xMax) x = xMax;
    super.setRefPoint( x, y);
    ((TCartElement)((TSightBase)this).parent).setRefPoint(((TGraphObjectBase)this).getRefPoint());
  }

  public void Show()
  {
    while(((TGraphObjectBase)this).isHidden() )
    {
      super.Show();
    }

    if ( ( (TSightBase)this).parent.isSelected()==true)
    {
      for(int i=0;i<gChildren.size();i++)
      {
        TGraphObjectBase grob=getGChild(i);
        if(grob.isHidden()) grob.Show();
      }
    }
    else
    {
      for(int i=0;i<gChildren.size();i++)
      {
        TGraphObjectBase grob=getGChild(i);
        if(!grob.isHidden() ) grob.Hide();
      }
    }
  }

  protected void Show(Graphics gc) {
    if (slider!=null)
    {
      int xx = slider.getWidth(null)/2;
      int yy = slider.getHeight(null)/2;
      gc.drawImage(slider,-xx,-yy,null);
      gc.setFont(new Font("Arial",Font.PLAIN,11));
      // Truncates toward zero to two decimals: 1.239 becomes 123 and prints 1.23, and -1.239
      // prints -1.23.
      int value =(int) (force*100);
      gc.setColor(Color.black);

      gc.drawString(""+(double)value/100+((Resources)((TGraphObjectBase)this).SimInfo).getResource("_mN"),-9,-9);
    }
  }
}
