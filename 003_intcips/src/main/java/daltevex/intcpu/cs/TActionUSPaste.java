/*
 * Pastes the copied elements and records deleteListedElements, naming the new elements, as the
 * undo. An empty paste leaves undo null.
 */
package daltevex.intcpu.cs;

import java.util.Vector;

public class TActionUSPaste extends TActionUSBase
{
public TActionUSPaste(SimInfoCLASS SimInfo)
  {super(SimInfo); }
public
void executeAction(String coms[])
{
  undo=null;
  Vector list=SimInfo.simulator.pasteSelectedElements();
  //list holds names of the newly pasted elements
  if(list.size()==0)
    return;
  // The caller's array is replaced, not changed.
  coms=new String[list.size()];
  for(int i=0;i<coms.length;i++)
    coms[i]=new String((String)list.elementAt(i));
  undo=new TActionInfo("deleteListedElements",coms);
}

public
String getName()
{return "pasteSelectedElements";}

}
