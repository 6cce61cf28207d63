/*
 * Selects a named element, or every member of its select group, and records removeFromSelection
 * with the same arguments as its undo.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSAddTo extends TActionUSBase
{
public TActionUSAddTo(SimInfoCLASS SimInfo)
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
  if(el.selectGroup!=-1)
  {
    Vector els=SimInfo.simulator.getSelectGroup(el.selectGroup);
    // Group members are looked up by their stored names, so each stored name must match an
    // element's unique name.
    for(int i=0;i<els.size();i++)
      SimInfo.simulator.getElementByName((String)els.elementAt(i)).select(true);
  }
  else
  el.select(true);
  undo=new TActionInfo("removeFromSelection",coms);
}

public
String getName()
{return "addToSelection";}

}
