/*
 * Small square handle that carries a TOperationRegion. It draws a black 4-pixel square at its
 * refPoint, hit-tests that area, and saves and restores its status together with the region's
 * fields. Initialize passes SimInfo to the region and names it before initializing it.
 */
package daltevex.intcpu.cs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class THotSpot extends GEGraphObjectBase
{
   //possible statusFlag values
 protected int statusFlag=SENSITIVE;
 public static final int SENSITIVE=0;
 public static final int INVISIBLE=1;
 public static final int INSENSITIVE=2;

 protected TOperationRegion opRegion;
 public int index=-1;

 public static final int rhsSize=4;

 public THotSpot(boolean _isHidden, TOperationRegion opRegion, String uniqueName)
  {
   if(_isHidden) Hide(); else Show();
   this.opRegion=opRegion;
   opRegion.setGraphParent(this);
   this.uniqueName=uniqueName;
  }

 /**
  * Accepts -2 to 2 inclusive on each axis, so (2,-2) hits and (3,0) misses.
  */
 protected boolean Contains(Point _point)
  {
   if((_point.x<-rhsSize/2)||(_point.x>rhsSize/2)) return false;
   if((_point.y<-rhsSize/2)||(_point.y>rhsSize/2)) return false;
   return true; 
  }

 public void Externalize(SaveRestoreManager srm)
  {
   super.Externalize(srm);
   srm.saveField("statusFlag",statusFlag);
   srm.saveField("orCName",opRegion.getClass().getName());
   srm.saveField("orUName",opRegion.uniqueName);
   // The region's fields are written under its own prefix, and the prefix is then set back so that
   // any later fields of this spot keep theirs.
   srm.setPrefix(opRegion.uniqueName);
   opRegion.Externalize(srm);
   srm.setPrefix(uniqueName);
  }
   
 public TOperationRegion getOperationRegion(){return opRegion;}

 protected Rectangle getRoughRect()
 {
  return new Rectangle(-rhsSize/2,-rhsSize/2,rhsSize,rhsSize);
 }
  
 public int getStatus(){return statusFlag;}
  
 public void Initialize()
  {
   super.Initialize();
   opRegion.SimInfo=SimInfo;
   opRegion.uniqueName=SimInfo.getUniqueName(opRegion);
   opRegion.Initialize();
  }

 public void Internalize(SaveRestoreManager srm)
  {
   super.Internalize(srm);
   statusFlag=srm.getInteger("statusFlag",statusFlag);
   // The saved region name is adopted only when the saved class name matches the current region. A
   // name still "unknown" afterwards gets a fresh one from SimInfo.
   if(opRegion.getClass().getName().equals(srm.getString("orCName","unknown")))
    opRegion.uniqueName=srm.getString("orUName","unknown");
   srm.setPrefix(opRegion.uniqueName);
   opRegion.Internalize(srm);
   srm.setPrefix(uniqueName);
   if(opRegion.uniqueName.equals("unknown")) opRegion.uniqueName=SimInfo.getUniqueName(opRegion);
  }

 public boolean isUndoMovingDisabled(){return false;}

 public void putOnScreen()
  {
   if(statusFlag==INVISIBLE) return;
   super.putOnScreen();
  }

 public void rfEndMoving(){}

 public void rfStartMoving(){}
  
 /**
  * Only a change to INVISIBLE touches the hidden counter. Repeating the current status returns
  * early, and unknown values are logged and leave the status unchanged.
  */
 public void setStatus(int newStatus)
  {
   if(newStatus==statusFlag) return;
   switch(newStatus)
    {
     case SENSITIVE: break;
     case INVISIBLE: Hide(); break;
     case INSENSITIVE: break;
     default: System.err.println("unknown status in HotSpot.setStatus"); return;
    };
   statusFlag=newStatus;
  }

 protected void Show(Graphics gc)
  {
   if(isHidden()) return;
   gc.setColor(Color.black);
   gc.fillRect(-rhsSize/2,-rhsSize/2,rhsSize,rhsSize);
  }

};
