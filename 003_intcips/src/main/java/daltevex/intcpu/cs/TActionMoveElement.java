/*
 * Shifts each named element by the first two arguments in the current sight mode. The undo repeats
 * this action with the offsets negated.
 */
package daltevex.intcpu.cs;

public class TActionMoveElement extends TAction
{
//имена перемещаемых элементов и значения смещений передаются через коммандлайн
public TActionMoveElement(SimInfoCLASS SimInfo)
  {super(SimInfo);}
public
String getName()
  {return "moveElement";}

public
void executeAction(String coms[])
{//1 - dx
 //2 - dy
  undo=null;
  int dx=Integer.parseInt(coms[0]);
  int dy=Integer.parseInt(coms[1]);

  for(int i=2;i<coms.length;i++)
  {
    TElementBase el=SimInfo.simulator.getElementByName(coms[i]);
    if(el==null)
    {
      return;
    }
    el.moveElement(dx,dy,SimInfo.simulator.sightMode);
  }

  // The caller's array is reused: arguments 5,-3,a,b become -5,3,a,b for the undo.
  coms[0]=Integer.toString(-1*dx);
  coms[1]=Integer.toString(-1*dy);
  undo=new TActionInfo("moveElement",coms);
}

}
