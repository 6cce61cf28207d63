/*
 * Groups the selection, or, when arguments are given, restores the listed pairs of name and group
 * number. It records ungroupSelectedElements with the same arguments as the undo.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSGroup extends TActionUSBase
{
public TActionUSGroup(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  undo = null;
  if (coms != null)
  {
    //восстанавливаем сгруппированные элементы (пары: имя, номер группы)
    Vector list = new Vector();
    // The array must hold whole pairs of existing names, e.g. a,3,b,3 puts a and b into group 3.
    for (int i = 0; i < coms.length; i+=2)
    {
      TElementBase el = SimInfo.simulator.getElementByName(coms[i]);
      el.selectGroup = Integer.parseInt(coms[i + 1]);
      list.addElement(el);
    }
    this.SimInfo.simulator.restoreSelectGroupsAfterPasting(true, list);
  }
  else if (!SimInfo.simulator.groupSelectedElements())
    return;

  undo = new TActionInfo("ungroupSelectedElements", coms);
}

public
String getName()
{return "groupSelectedElements";}

}
