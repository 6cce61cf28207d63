/*
 * Moves one hot spot of a named element's current sight to a new point and builds an undo that
 * reverses the move. For most hot spots the undo moves the hot spot back to its old point. On a
 * rotatable sight, moving hot spot 4 rotates the sight instead, so the undo is rotateElement with
 * the old angle.
 */
package daltevex.intcpu.cs;

import java.awt.Point;

public
class TActionMoveHotSpot extends TAction
{
public TActionMoveHotSpot(SimInfoCLASS SimInfo)
  {super(SimInfo); }

public
String getName()
  {return "moveHotSpot";}

public
void executeAction(String coms[])
  {//1 - имя элемента
   //2 - номер HotSpot
   //3,4 - новые координаты X,Y

    //выясняем, есть ли уже такой элемент
    undo=null;
    TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
    if(el==null)
    {
      SimInfo.setStatus(SimInfo.getResource("Element__1")+coms[0]+SimInfo.getResource("_was_not_found_2"));
      return;
    }
    int index=Integer.parseInt(coms[1]);
    int x=Integer.parseInt(coms[2]);
    int y=Integer.parseInt(coms[3]);
    TSightBase st=el.getSight(SimInfo.simulator.sightMode);
    Point po=st.getHotSpot(index).getRefPoint();
    // The copy keeps the old coordinates apart from the object that getRefPoint returned.
    po=new Point(po.x,po.y);
    double angle=0;
    boolean isRotateCase=false;
    if(st instanceof TRotatableSight)
    if(index==4)
      {//перемещение HotSpot с номером 4 у вращаемой sight
       //поворачивает её, поэтому откатом служит поворот
       angle=((TRotatableSight)st).angle;
       isRotateCase=true;
      }
    st.moveHotSpot(index,new Point(x,y));
    if(!isRotateCase)
    {
      Point pn=st.getHotSpot(index).getRefPoint();
      // When the hot spot did not actually move, no undo is recorded.
      if(pn.x==po.x&&pn.y==po.y)
        return;
      if(st.getHotSpot(index).isUndoMovingDisabled())
        return;
      // The caller's array is reused, with the old x and y put in place of the new ones.
      coms[2]=""+po.x;
      coms[3]=""+po.y;
      undo=new TActionInfo("moveHotSpot",coms);
    }
    else
    {
      if(((TRotatableSight)st).angle==angle)
        return;
      String ucoms[]=new String[3];
      ucoms[0]=coms[0];
      ucoms[1]=""+SimInfo.simulator.sightMode;
      ucoms[2]=""+angle;
      undo=new TActionInfo("rotateElement",ucoms);
    }
  }
}
