/*
 * Deletes the elements named by every argument through the simulator, and records the same name
 * list as the arguments of the undelete undo action.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionDeleteLE extends TAction
{
//имена удаляемых элементов передаются через коммандлайн
public TActionDeleteLE(SimInfoCLASS SimInfo)
  {super(SimInfo);}
public String getName()
  {return "deleteListedElements";}

public
void executeAction(String coms[])
{
  undo=null;
  Vector list = new Vector();
  for(int i=0;i<coms.length;i++)
    list.addElement(coms[i]);
  this.SimInfo.simulator.deleteListedElements(list);
  undo=new TActionInfo("undeleteListedElements",coms);

}

}
