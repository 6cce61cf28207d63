/*
 * Puts a named element's sights back on screen and records hideElement as its undo. An unknown
 * name sets a status message and leaves undo null.
 */
package daltevex.intcpu.cs;

public class TActionShowElement extends TAction
{
public TActionShowElement(SimInfoCLASS SimInfo)
  {super(SimInfo);}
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
    for(int i=0;i<el.elementSights.size();i++)
    {
      TSightBase st=el.getSight(i);
      // A sight whose parent is hidden stays off screen.
      if(st.gParent==null||!st.gParent.isHidden())
      st.putOnScreen();
    }
    undo=new TActionInfo("hideElement",coms);
  }
public String getName()
  {
    return "showElement";
  }
}
