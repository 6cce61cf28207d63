/*
 * Turns a clicked body element into a CPF setup, unless a gravity element already exists. It
 * deletes the body, creates a CPFCenterElement 50 pixels above the click, and re-creates the body
 * as a CPFBody attached to that center. Every step runs through the simulator's own named actions,
 * and the undo entry names "deleteCPF", which reverses the swap.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.cs.TToolBorn;

public class ActionBornCPF extends TAction
  {
  public ActionBornCPF(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	// Cleared first so that a refused or ignored request leaves no undo entry.
	undo=null;

	String tname=coms[0];
	TToolBorn tool=(TToolBorn)SimInfo.simulator.getTool(tname);
 	int x=Integer.parseInt(coms[1]);
	int y=Integer.parseInt(coms[2]);
	// coms holds the tool name, x, y and the body's name, but the target is found by what lies
	// under the click point, not by that name.
	TElementBase target=SimInfo.getTargetSight(x,y).parent;
	// Only a body element that is not already a CPFBody qualifies.
	if(target != null && target instanceof FMBodyElementBase && !(target instanceof CPFBody))
	  {
	  if(((FMSimulator)SimInfo.simulator).getGravityElement()!=null)
		{
		new TMessageBox(SimInfo,SimInfo.applet.getFrame(),((Resources)SimInfo).getResource("Sorry_4"),((Resources)SimInfo).getResource("You_cannot_place_Central_Thrusting_Force_since_there_is_the__gravity_elemen_in_setup._5"));
		SimInfo.setStatus(((Resources)SimInfo).getResource("Can_not_place_Central_Thrusting_Force_6") );
		return;
		}

	  String body_obj_name=coms[3];

	  // The center's name is taken from the tool before any element is created.
	  String center_obj_name=tool.getUniqueNameForNextElement();

	  // replace the plain body by a center element and a body attached to it under the same name
	  SimInfo.simulator.getAction("deleteElement").executeAction(new String[]{body_obj_name});
	  // For a click at (200, 300) the center is born at (200, 250), and the body is then placed at
	  // offset (0, 50) on it.
	  SimInfo.simulator.getAction("bornElement").executeAction(new String[]{(cpfCenterElementClass==null?(cpfCenterElementClass=classForName( "daltevex.intcpu.fm.CPFCenterElement")):cpfCenterElementClass).getName(),""+x, ""+(y-50),center_obj_name});
	  SimInfo.simulator.getAction("bornElementOnElement").executeAction(new String[]{(cpfBodyClass==null?(cpfBodyClass=classForName( "daltevex.intcpu.fm.CPFBody")):cpfBodyClass).getName(),
															 "0","50",body_obj_name,center_obj_name});
	  CPFBody body=(CPFBody)SimInfo.simulator.getElementByName(body_obj_name);
	  body.setUniqueName(body_obj_name);

	  if(body!=null)
		{
		body.createLabelElement();
		body.createVelocityElement();
		body.update();
		}
	  SimInfo.simulator.getElementByName(center_obj_name).rfPropertiesChanged();
	  body.updatePath();
	  body.updatePositionBySight();
	  // Undo arguments are tool name, body name, center name, x and y, the layout that
	  // ActionDeleteCPF reads.
	  undo=new TActionInfo("deleteCPF",new String[]{coms[0],body_obj_name,center_obj_name,""+x,""+y});
	  }
	else
	  {
	  System.out.println( "target null or non-instance" );
	  }
	}

  public String getName()
	{
	return "bornCPF";
	}
  /**
   * Both Class objects are looked up once, on first use, and cached in these static fields; a
   * missing class becomes NoClassDefFoundError.
   */
  static Class cpfCenterElementClass;
  static Class cpfBodyClass;
  static Class classForName(String s) {
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
  }
