/*
 * Guards the placing of a gravity element. When the tool's default element has a non-zero vertical
 * acceleration, it scans every element. It refuses if any CPFBody exists, or if a vector element
 * other than GravityForce has a horizontal part above 1. Otherwise the inherited element-creation
 * action runs with the same commands.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TActionBornElement;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.math.DoubleVector;

import java.util.Vector;

public class ActionBornGravity extends TActionBornElement
  {
  public ActionBornGravity(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;
	GravityBornTool tool=(GravityBornTool)SimInfo.simulator.getTool("gravity tool");
	((TToolBorn)tool).getDefaultElement().rfPropertiesChanged();
	DoubleVector acc=((GravityElement)((TToolBorn)tool).getDefaultElement()).getAccelerationOfGravity();
	Vector blist=SimInfo.simulator.makeAllElementsList();
	int n=blist.size();
	// With zero vertical acceleration no element is checked and creation always goes ahead.
	if(acc.y!=0)
	  {
	  for(int i=0;i<n;i++)
		{
		TElementBase el=(TElementBase)blist.elementAt(i);
		// The first offending element found shows a message, sets the status line and ends the
		// action without an undo entry.
		if(el instanceof CPFBody)
		  {
		  new TMessageBox(SimInfo,SimInfo.applet.getFrame(),((Resources)SimInfo).getResource("Sorry_1"),((Resources)SimInfo).getResource("You_cannot_place_gravity_element_since_there_is_Central_Thrusting_Force._2"));
		  SimInfo.setStatus(((Resources)SimInfo).getResource("Can_not_place_gravity_element_3") );
		  return;
		  }
		else if(el instanceof VectorElement  && !(el instanceof GravityForce))
		  if(Math.abs(((VectorElement)el).getX())>1)
			{
			new TMessageBox(SimInfo,SimInfo.applet.getFrame(),((Resources)SimInfo).getResource("Sorry_1"),((Resources)SimInfo).getResource("You_cannot_place_gravity_element_when_bodies_have_horizontal_speeds_or_forces_applied_to_them._5"));
			SimInfo.setStatus(((Resources)SimInfo).getResource("Can_not_place_gravity_element_3"));
			return;
			}
		}
	  }
	super.executeAction(coms);
	}

  public String getName()
	{
	return "bornGravity";
	}
  }
