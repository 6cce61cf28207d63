/*
 * Copies the current selection through the simulator; it ignores its arguments and does not touch
 * undo.
 */
package daltevex.intcpu.cs;

public class TActionUSCopy extends TActionUSBase
{
public TActionUSCopy(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  //coms are not used
  SimInfo.simulator.copySelectedElements();
}

public
String getName()
{return "copySelectedElements";}

}
