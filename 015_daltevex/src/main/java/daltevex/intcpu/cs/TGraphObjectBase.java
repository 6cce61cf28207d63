/*
 * Base for nested graphical objects, each placed by a reference point relative to its graph parent
 * and holding a list of graph children. Prepare and Restore shift a Graphics context, point or
 * rectangle between parent and local coordinates, and the global variants repeat that shift for
 * every ancestor. Drawing, hit tests and bounds therefore work in local coordinates while callers
 * use parent or root coordinates. HostDoShow and HostDoStep wrap the subclass Show and DoStep in a
 * balanced Prepare/Restore pair.
 */
package daltevex.intcpu.cs;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

//Abstract class for all graphical objects    
abstract public class TGraphObjectBase implements TRestorable
{
//consider the neccessity of these two
 String uniqueName;
 public SimInfoCLASS SimInfo;

 /**
  * Hidden whenever non-zero. Hide lowers it by one and Show raises it only while it is negative,
  * so two Hide calls need two Show calls: -2, then -1, then 0 and visible again.
  */
 public int isHidden=0;  //doesn't draw, doesn't react on cursor
 Point refPoint=new Point(0,0);    //reference point
 public boolean isInitialized=false;
 public TGraphObjectBase gParent=null;
 public Vector gChildren=new Vector();        //vector of graph children
 
 protected TGraphObjectBase() {}
 protected TGraphObjectBase(Point _refPoint) {refPoint=_refPoint;}

 public void addGChild(TGraphObjectBase nCh)
 {
  if(nCh==null)
   {
    System.err.println("null child in TGraphObjectBase.addGChild");
    return;
   }
  gChildren.addElement((Object)nCh);
 }
 
 protected abstract boolean Contains(Point _point);

 public void destroy()
 {
  if(gParent!=null) gParent.removeGChild(this);
 }

 protected void DoStep(Graphics gc){};  
 
 /**
  * These key names must match the ones Internalize reads back.
  */
 public void Externalize(SaveRestoreManager srm)
  {
   srm.saveField("isHidden",isHidden);
   srm.saveField("refPoint.x",refPoint.x);
   srm.saveField("refPoint.y",refPoint.y);
  }

 public Rectangle getAmbientRect()
 {
  return getRoughRect();
 }

 /**
  * An index out of range is logged and gives null instead of an exception.
  */
 public TGraphObjectBase getGChild(int index)
 {
  TGraphObjectBase res=null;
  try
   {
    res=(TGraphObjectBase)gChildren.elementAt(index);
   }
  catch(IndexOutOfBoundsException e)
   {
    System.err.println("incorrect index in TGraphObjectBase.getGChild");
   };
  return res;
 }

 public Point getRefPoint()
 {
  rrp.x=refPoint.x;
  rrp.y=refPoint.y;
  return new Point(refPoint.x,refPoint.y);
 }
 protected abstract Rectangle getRoughRect();

 public String getUniqueName()
 {
  return uniqueName;
 }

 /**
  * Works on a copy, so the caller's point stays in root coordinates while the copy is shifted by
  * every level. Example: with a parent refPoint of (10,5) and this refPoint (3,2), the point
  * (20,20) becomes (17,18) and then (7,13) before Contains runs.
  */
 public boolean globalContains(Point _point)
  {
   if(isHidden()) return false;
   Point point=new Point(_point.x,_point.y);
   globalPrepare(point);
   return Contains(point);
  }

 public Rectangle globalGetAmbientRect()
 {
  return globalGetRoughRect();
 };

 public Point globalGetRefPoint()
  {
   Point rp=getRefPoint();
   Point gp=(gParent!=null)?((GEGraphObjectBase)gParent).globalGetRefPoint():new Point(0,0);
   return new Point(rp.x+gp.x,rp.y+gp.y);
  }
 
 /**
  * Adds every ancestor's refPoint to the local rough rectangle, which turns it into root
  * coordinates.
  */
 public Rectangle globalGetRoughRect()
 {
  Rectangle roughRect=getRoughRect();
  globalRestore(roughRect);
  return roughRect;
 }
 
 public void globalPrepare(Graphics gc)
  {
   Prepare(gc);
   if(gParent!=null) gParent.globalPrepare(gc);
  }
 public void globalPrepare(Point _point)
  {
   Prepare(_point);
   if(gParent!=null) gParent.globalPrepare(_point);
  }
 public void globalPrepare(Rectangle _rect)
  {
   Prepare(_rect);
   if(gParent!=null) gParent.globalPrepare(_rect);
  }
 public void globalRestore(Graphics gc)
  {
   Restore(gc);
   if(gParent!=null) gParent.globalRestore(gc);
  }
 public void globalRestore(Point _point)
  {
   Restore(_point);
   if(gParent!=null) gParent.globalRestore(_point);
  }
 public void globalRestore(Rectangle _rect)
  {
   Restore(_rect);
   if(gParent!=null) gParent.globalRestore(_rect);
  }
  
 public void Hide()
  {
   isHidden--;
   for(int i=0;i<gChildren.size();i++) getGChild(i).Hide();
  }
  
 private Point hdcPoint=new Point(0,0);
 /**
  * Takes a point in the parent's coordinates and shifts it by this level only. It reuses one
  * field, so the shifted point is overwritten by the next call.
  */
 public boolean HostDoContains(Point _point)
  {
   if(isHidden()) return false;
   hdcPoint.x=_point.x;
   hdcPoint.y=_point.y;
   Prepare(hdcPoint);
   return Contains(hdcPoint);
  }

 public Rectangle HostDoGetAmbientRect()
 {
  return HostDoGetRoughRect();
 };
 
 public Rectangle HostDoGetRoughRect()
 {
  Rectangle roughRect=getRoughRect();
  Restore(roughRect);
  return roughRect;
 }
 
 /**
  * Moves the Graphics origin to refPoint for Show and back afterwards, so objects drawn next see
  * the original origin.
  */
 public void HostDoShow(Graphics gc)
  {
   if(isHidden()) return;
   Prepare(gc);
   Show(gc);
   Restore(gc);
  }

 public void HostDoStep(Graphics gc)
  {
   if(isHidden()) return;
   Prepare(gc);
   DoStep(gc);
   Restore(gc);
  }

 public void Initialize(){};

 /**
  * Current values act as defaults when a key is absent, and refPoint is replaced by a new Point.
  */
 public void Internalize(SaveRestoreManager srm)
  {
   isHidden=srm.getInteger("isHidden",isHidden);
   refPoint=new Point(srm.getInteger("refPoint.x",refPoint.x),srm.getInteger("refPoint.y",refPoint.y));
  }

 public boolean isHidden()
  {
   return isHidden!=0;
  }

 /**
  * Graphics moves by +refPoint, while points and rectangles move by -refPoint: the first maps
  * drawing into local space, and the second maps given positions out of parent space.
  */
 public void Prepare(Graphics gc)
  {
   gc.translate(refPoint.x,refPoint.y);
  }
 public void Prepare(Point _point)
  {
   _point.translate(-refPoint.x,-refPoint.y);
  }
 public void Prepare(Rectangle _rect)
  {
   _rect.translate(-refPoint.x,-refPoint.y);
  }
  
 public void removeGChild(TGraphObjectBase gCh)
 {
  if(gCh==null)
   {
    System.err.println("null child in TGraphObjectBase.removeGChild");
    return;
   }
  gChildren.removeElement((Object)gCh);
 }

 public void Restore(Graphics gc)
  {
   gc.translate(-refPoint.x,-refPoint.y);
  }
 public void Restore(Point _point)
  {
   _point.translate(refPoint.x,refPoint.y);
  }
 public void Restore(Rectangle _rect)
  {
   _rect.translate(refPoint.x,refPoint.y);
  }

 public synchronized void setRefPoint(int x, int y)
  {
   refPoint.x=x;
   refPoint.y=y;
  }
 public final synchronized void setRefPoint(Point _pt){setRefPoint(_pt.x,_pt.y);}

 public void setUniqueName(String nn)
 {
  uniqueName = nn;
 }

 public void Show()
  {
   if(isHidden<0) isHidden++;
   for(int i=0;i<gChildren.size();i++) getGChild(i).Show();
  }

 abstract protected void Show(Graphics gc);

 public final synchronized void translate(int dx, int dy){setRefPoint(refPoint.x+dx,refPoint.y+dy);}
 public final synchronized void translate(Point _delta){setRefPoint(refPoint.x+_delta.x,refPoint.y+_delta.y);}
 
 private Point rrp=new Point(0,0);
}
