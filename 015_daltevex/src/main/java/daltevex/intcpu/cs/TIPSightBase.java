package daltevex.intcpu.cs;

import java.awt.Point;
import java.awt.Rectangle;

public abstract class TIPSightBase extends TSightBase
{
 protected TIPSightBase(TElementBase _parent) {super(_parent);}

 //Restricts graphic elements inside of their ambient element's kernel
 public Point getProperPoint(TGraphObjectBase obj, int x, int y, boolean isHotSpot) //isHotSpot: TRUE if obj is a hotSpot
  {
   Rectangle rc=obj.getAmbientRect();
   // A hot spot is bounded by its grandparent's rect, since its direct parent is the sight; other
   // objects use their parent.
   Rectangle rp=isHotSpot?obj.gParent.gParent.getRoughRect():obj.gParent.getRoughRect();
   if(rc.x+x < rp.x) x = rp.x-rc.x;
   if(rc.y+y < rp.y) y = rp.y-rc.y;
   // The right and bottom checks run after the left and top ones, so when the object is wider than
   // the bounds the right edge wins.
   if((rc.x+rc.width+x) > (rp.x+rp.width)) x = rp.x+rp.width-rc.x-rc.width;
   if((rc.y+rc.height+y) > (rp.y+rp.height)) y = rp.y+rp.height-rc.y-rc.height;
   
   // Returns a shared buffer that the next call overwrites, so callers must copy it before calling
   // again.
   prp.x=x;
   prp.y=y;
   return prp;
  }
 private Point prp=new Point(0,0);

 public boolean moveHotSpot(int index, Point mp)
  {
   if(index>=0&&index<hotSpots.size())
    {
     mp=getHotSpot(index).getOperationRegion().getProperPoint(mp);
     // A null point from the region means the move is refused; this still counts as a handled
     // index and returns true.
     if(mp==null) return true;
     mp=getProperPoint(getHotSpot(index),mp.x,mp.y,true);
     getHotSpot(index).setRefPoint(mp);
     getHotSpot(index).setRedrawFlag(true);
     return true;
    }
   System.err.println("incorrect index value in TSightBase.moveHotSpot");
   return false;
  }
  
 public void moveSight(int dx, int dy)
  {
   //moves this sight if its parent is selected, otherwise passes the move to the child sights
   if(parent.isSelected())
    {
     setRefPoint(getProperPoint(this, getRefPoint().x+dx,getRefPoint().y+dy,false));
     setRedrawFlagForAll();
     return;
    }
   for(int i=0;i<children.size();i++) getChildSight(i).moveSight(dx,dy);
  }

}
