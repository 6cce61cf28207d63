/*
 * Ends a drag on the named element by telling its first sight that hot spot 0 has stopped moving;
 * no undo is recorded.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class ActionEndForceDrag extends TAction
  {
  public ActionEndForceDrag(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;

	TElementBase el=SimInfo.simulator.getElementByName(coms[0]);
	TSightBase sg=el.getSight(0);
	// An element without a sight is skipped.
	if(sg!=null){
	sg.rfEndHotSpotMoving(0);
	}
	}

  public String getName()
	{
	return "endDragging";
	}
  }
