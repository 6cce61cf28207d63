/*
 * Resizes a resizable sight by calling moveHotSpot with hot spot 2 and the target coordinates. It
 * then turns that action's undo into a resizeSight undo.
 */
package daltevex.intcpu.cs;

public class TActionResizeSight extends TAction
{
public TActionResizeSight(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  int ow,oh;
  undo=null;
  TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
  if(el==null)
  {
    SimInfo.setStatus(SimInfo.getResource("Element__1")+coms[0]+SimInfo.getResource("_was_not_found_2"));
    return;
  }
  TSightBase st=el.getSight(Integer.parseInt(coms[1]));
  if(!(st instanceof TResizableSight))
    return;
  ow=st.getHotSpot(1).getRefPoint().x;
  oh=st.getHotSpot(1).getRefPoint().y;
  TAction dact=SimInfo.simulator.getAction("moveHotSpot");
  String dcoms[]={coms[0],"2",coms[2],coms[3]};
  dact.executeAction(dcoms);
  if(dact.getUndoAction()==null)
    return;
  String ucoms[]=dact.getUndoAction().getCommands();
  // The undo from moveHotSpot holds the name, the hot spot number, the old x and the old y. Slot 1
  // becomes the sight index so the undo matches this action's argument layout.
  ucoms[1]=coms[1];
  undo=new TActionInfo("resizeSight",ucoms);
}

public
String getName()
{return "resizeSight";}

}
