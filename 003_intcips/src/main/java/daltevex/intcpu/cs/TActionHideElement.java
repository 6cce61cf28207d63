/*
 * Removes every sight of a named element from the screen and records showElement with the same
 * arguments as its undo. An unknown name sets a status message and leaves undo null.
 */
package daltevex.intcpu.cs;

public class TActionHideElement extends TAction
{
public TActionHideElement(SimInfoCLASS SimInfo)
  {super(SimInfo);}
public String getName()
  {return "hideElement";}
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
      st.removeFromScreen();
    }
  undo=new TActionInfo("showElement",coms);
  }

}
