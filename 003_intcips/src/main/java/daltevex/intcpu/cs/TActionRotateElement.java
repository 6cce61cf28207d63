/*
 * Rotates a rotatable sight of a named element to an absolute angle. The arguments are the name,
 * the sight index and the angle, and the undo is this same action holding the previous angle.
 */
package daltevex.intcpu.cs;

public class TActionRotateElement extends TAction
{
public TActionRotateElement(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  undo=null;
  TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
  if(el==null)
  {
    SimInfo.setStatus(SimInfo.getResource("Element__1")+coms[0]+SimInfo.getResource("_was_not_found_2"));
    return;
  }
  int sm=Integer.parseInt(coms[1]);
  double angle=Double.valueOf(coms[2]).doubleValue();
  TSightBase st=el.getSight(sm);
  if(!(st instanceof TRotatableSight))
  {
    SimInfo.setStatus(SimInfo.getResource("Element__3")+coms[0]+SimInfo.getResource("_is_not_rotatable_4"));
    return;
  }
  double oldAngle=((TRotatableSight)st).angle;
  // An unchanged angle leaves undo null, so no empty step is recorded.
  if(oldAngle==angle)
    return;
  ((TRotatableSight)st).rotate(angle);
  coms[2]=""+oldAngle;
  undo=new TActionInfo("rotateElement",coms);
}

public
String getName()
{return "rotateElement";}

}
