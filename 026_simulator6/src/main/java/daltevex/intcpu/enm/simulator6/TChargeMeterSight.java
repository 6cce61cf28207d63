/*
 * Draws the charge meter image centred on its reference point, with the reading in green to one
 * decimal. Each setRefPoint moves the sight, then asks the owning TChargeMeterElement to recompute
 * its reading at the new position.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TChargeMeterSight extends TResizableSight
{
  private boolean isUnderConstruction = true;
  public Image image = ((TGraphObjectBase)this).SimInfo.getImage("c_meter.gif");

  public TChargeMeterSight( TElementBase _parent )
  {
    super( _parent );
  }

  public boolean Contains(Point point) {
    // Bounds are inclusive, in local coordinates; without an image, every point counts as inside.
    if(image!=null)
    {
      int xx=image.getWidth(null)/2;
      int yy=image.getHeight(null)/2;

      if( (point.x < -xx) || (point.x > xx ) ) return false;
      if( (point.y < -yy) || (point.y > yy ) ) return false;
    }
    return true;
  }

  protected Rectangle getMaxSightRect() {

    return getRoughRect();
  }

  protected Rectangle getMinSightRect() {

    return getRoughRect();
  }

  protected Rectangle getRoughRect() {
    if(image!=null)
    {
      int xx=image.getWidth(null)/2;
      int yy=image.getHeight(null)/2;
      return new Rectangle(-xx,-yy,xx*2,yy*2);
    }
    else return new Rectangle(0,0,0,0);
  }

  public void Hide()
  {
    // Repeats the base call until the sight reports hidden; Show likewise repeats until shown.
    while(!( (TGraphObjectBase)this).isHidden() )
    {
      super.Hide();
    }
  }

  public void Initialize() {

    super.Initialize();

    if (! ( (TSightBase)this).parent.isDefault() )
    {
      ((GEGraphObjectBase)this).putOnScreen();
    }
    ((GEGraphObjectBase)this).setGlobalLevel(100);
  }


  public void setRefPoint(int x,int y) {

    super.setRefPoint(x,y);

    // Update the meter reading
    ( (TChargeMeterElement)((TSightBase)this).parent).setRefPoint( x, y );
    if( isUnderConstruction ) isUnderConstruction = false ;
  }


  public void Show()
  {
    while(((TGraphObjectBase)this).isHidden() )
    {
      super.Show();
    }
  }

  protected void Show(Graphics gc)
  {
    gc.drawImage(image,-image.getWidth(null)/2,-image.getHeight(null)/2,null);
    gc.setFont(new Font("Arial",Font.PLAIN,9));
    // Truncates toward zero to one decimal: 12.37 gives 123 and prints 12.3.
    int value =(int)(10*((TChargeMeterElement)((TSightBase)this).parent).getValue());
    gc.setColor(Color.green);
    gc.drawString(""+(double)value/10,-18,12);
    return ;
  }
}
