/*
 * Sets a velocity by dragging its vector sight to the (x, y) given in coms. For a body, its
 * velocity element is fetched or created first; a body attached to a launcher is left unchanged.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;

public class ActionSetVelocity extends TAction
  {
  public ActionSetVelocity(SimInfoCLASS SimInfo)
	{
	super(SimInfo);
	}

  public void executeAction(String coms[])
	{
	undo=null;

	TElementBase target=SimInfo.simulator.getElementByName(coms[0]);

	int x=Integer.parseInt(coms[1]);
	int y=Integer.parseInt(coms[2]);
	Velocity v = null;
	int old_x = 0, old_y = 0;

	if(target instanceof FMBodyElement && ((FMBodyElement)target).isAttachedToLauncher())
	  return;

	if(target instanceof FMBodyElementBase)
	  {
	  v = ((FMBodyElementBase)target).getVelocityElement();
	  if(v==null)
		v = ((FMBodyElementBase)target).createVelocityElement();
	  }
	else
	  if(target instanceof Velocity)
		v=(Velocity)target;
	if(v!=null)
	  {
	  // The current drag point goes through globalRestore and is kept as old_x, old_y, while the
	  // new point goes through globalPrepare before dragTo.
	  Point p=((VectorSight)v.getCurrentSight()).getDragPoint();
	  ((VectorSight)v.getCurrentSight()).globalRestore(p);
	  old_x = p.x;
	  old_y = p.y;
	  p=new Point(x,y);
	  ((VectorSight)v.getCurrentSight()).globalPrepare(p);
	  ((VectorSight)v.getCurrentSight()).dragTo(p.x,p.y);

	  }
	// The undo targets this same action with the old point; if no velocity element was found, it
	// records (0, 0).
	undo=new TActionInfo("ActionSetVelocity",new String[]{coms[0],""+old_x,""+old_y});
	}

  public String getName()
	{
	return "ActionSetVelocity";
	}
  }
