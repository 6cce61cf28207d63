/*
 * Reverses a CPF setup by deleting the body in coms[1] and the center in coms[2], then creating a
 * plain FMBodyElement at coms[3], coms[4] under the body's old name. The undo replays "bornCPF"
 * with tool name, x, y and that name, in the order ActionBornCPF reads.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;

public class ActionDeleteCPF extends TAction
  {
  public ActionDeleteCPF(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;

	SimInfo.simulator.getAction("deleteElement").executeAction(new String[]{coms[1]});
	SimInfo.simulator.getAction("deleteElement").executeAction(new String[]{coms[2]});
	SimInfo.simulator.getAction("bornElement").executeAction(new String[]{fmBodyElementClass==null?(fmBodyElementClass=classForName("daltevex.intcpu.fm.FMBodyElement")).getName() : fmBodyElementClass.getName(),coms[3],coms[4],coms[1]});
	undo=new TActionInfo("bornCPF",new String[]{coms[0],coms[3],coms[4],coms[1]});
	}

  public String getName()
	{
	return "deleteCPF";
	}
  static Class fmBodyElementClass;
  static Class classForName(String s) {
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
  }
