/*
 * Base for placed elements that have a counterpart in the thinker's model. Model data is reached
 * through an AccessManager: getAccess polls it until it hands over the model object, and callers
 * release it afterwards, as setRefPoint does. Each element also keeps the shared thinker and
 * postman. destroy detaches the element from both before recalculating.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Postman;
import daltevex.intcpu.enm.managers.Recipient;

public abstract class TENMElementBase extends TElementBase implements Recipient
{
protected TThinker		thinker;
/**
 * This class never assigns it; a subclass must set it before getAccess, setRefPoint or destroy
 * run.
 */
protected	AccessManager	manager;
protected Vector			compositElement	=	new Vector();
protected Postman		postman;
public int					layer	=	0;
//===================================================================================
public TENMElementBase(SimInfoCLASS SimInfo, TElementBase _parent, TThinker thinker, Postman postman)
{
super(SimInfo, _parent);
this.thinker	=	thinker;
this.postman	=	postman;
}
/**
 * The model element and the recipient are removed before recalc, so the recalculation runs without
 * this element; the base destroy comes last.
 */
protected boolean		destroy()
{
thinker.getModel().removeElement(manager);
postman.removeRecipient(this);
recalc();
return super.destroy();
}
/*
waits until the model manager grants access to the model structures
*/
public Object				getAccess()
{
// Polls every 50 ms with no timeout, blocking the calling thread until access is granted; any
// exception from sleep is swallowed and polling continues.
Object obj;
while((obj = manager.getAccess()) == null)
	try{Thread.sleep(50);} catch (Throwable e){}
return obj;
}
/**
 * Measures the horizontal gap between the nearer facing edges of the two rough rectangles and
 * ignores height. For example, mine spans 10–30 and the target spans 50–60: |10−60| = 50 and
 * |30−50| = 20, so the result is 20.
 */
public int		 		getDistanceTo(TElementBase target)
{
Rectangle myRect	=	getSight(SimInfo.simulator.sightMode).globalGetRoughRect();
Rectangle targetRect	=	target.getSight(SimInfo.simulator.sightMode).globalGetRoughRect();
int myLeft			=	myRect.x;
int myRight			=	myRect.x + myRect.width;
int targetLeft		=	targetRect.x;
int targetRight	=	targetRect.x + targetRect.width;
if(Math.abs(myLeft - targetRight) < Math.abs(myRight - targetLeft))
	return Math.abs(myLeft - targetRight);
return Math.abs(myRight - targetLeft);
}
public AccessManager	getElementModelManager()
{
return manager;
}
public int 				getLayer()
{
return layer;
}
public void					message(int code)
{
}
/*
being called when element moves and collides with other elements
*/
public void		processCollision(Point point, TElementBase target){}
public void		recalc()
{
thinker.recalcState();
}
/*
when rotate or move
*/
public void	setRefPoint(int x, int y)
{
((EMElement)getAccess()).setRefPoint(x, y);
// This pairs with the getAccess above; if setRefPoint throws, the release is skipped.
manager.release();
}
}
