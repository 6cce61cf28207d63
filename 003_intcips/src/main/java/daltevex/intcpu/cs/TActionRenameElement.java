/*
 * Renames a named element to the second argument and also replaces its name in its select group.
 * The undo is this same action with the two names swapped.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionRenameElement extends TAction
{
public TActionRenameElement(SimInfoCLASS SimInfo)
  {super(SimInfo);}
public
String getName()
  {return "renameElement";}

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
  // When selectGroup is -1, no group list is touched.
  if(el.selectGroup!=-1)
  {
    Vector vec=SimInfo.simulator.getSelectGroup(el.selectGroup);
    vec.removeElement(el.getUniqueName());
    vec.addElement(coms[1]);
  }
  el.setUniqueName(coms[1]);
  String tmp=coms[0];
  coms[0]=coms[1];
  coms[1]=tmp;
  undo=new TActionInfo("renameElement",coms);
  
}

}
