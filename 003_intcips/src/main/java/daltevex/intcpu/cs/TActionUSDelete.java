/*
 * Deletes the selected elements and records undeleteSelectedElements, passing on the caller's
 * arguments, as the undo.
 */
package daltevex.intcpu.cs;

public class TActionUSDelete extends TActionUSBase
{
public TActionUSDelete(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  undo=null;
  SimInfo.simulator.deleteSelectedElements();
  undo=new TActionInfo("undeleteSelectedElements",coms);
}

public
String getName()
{return "deleteSelectedElements";}

}
