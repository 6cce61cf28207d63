/*
 * Copies the selection and then deletes it, recording undeleteSelectedElements with the caller's
 * arguments as the undo. The copy is taken before the elements are deleted.
 */
package daltevex.intcpu.cs;

public class TActionUSCut extends TActionUSBase
{
public TActionUSCut(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  undo=null;
  SimInfo.simulator.copySelectedElements();
  SimInfo.simulator.deleteSelectedElements();
  undo=new TActionInfo("undeleteSelectedElements",coms);
}

public
String getName()
{return "cutSelectedElements";}

}
