/*
 * Root element of the simulation area. It holds two three-way properties, model view and
 * microscopic view, each set to show, hide, or do not change settings. On a property change it
 * pushes each non-ignored choice to every element implementing ModelViewable or MicroViewable, in
 * both the simulator's element list and the default elements. It then flags the current sight for
 * redraw. The choices are stored and compared as localized resource strings.
 */
package daltevex.intcpu.enm.simulator2;

import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;

public class TENMRootElement extends TElementBase
{
/**
 * The value stored in each property is one of the three localized strings built in the
 * constructor.
 */
protected TBoolswitchProperty		propModelView,
												propMicroView;
public TENMRootElement(SimInfoCLASS SimInfo, TElementBase _parent)
{
super(SimInfo, _parent);
Vector v	=	new Vector();
v.addElement(((Resources)SimInfo).getResource("show"));
v.addElement(((Resources)SimInfo).getResource("hide"));
v.addElement(((Resources)SimInfo).getResource("do_not_change_settings"));
// The default is the "do not change settings" text, so a fresh root leaves every element's view as
// it is.
propModelView	=	new TBoolswitchProperty(this, 	((Resources)SimInfo).getResource("Model_View"),
																						"PropModelView", 			((Resources)SimInfo).getResource("do_not_change_settings"),
																						v);
v	=	new Vector();
v.addElement(((Resources)SimInfo).getResource("show"));
v.addElement(((Resources)SimInfo).getResource("hide"));
v.addElement(((Resources)SimInfo).getResource("do_not_change_settings"));
propMicroView	=	new TBoolswitchProperty(this, 	((Resources)SimInfo).getResource("Microscopic_View"),
																						"PropMicroView", 			((Resources)SimInfo).getResource("do_not_change_settings"),
																						v);
setUniqueName("Simulator");
setHumanName(((Resources)SimInfo).getResource("simulator"));
}

public TElementBase clone(TElementBase _elParent)	{return null;}		//never clone the dummy element of root

/**
 * Walks the placed elements first and then the default elements, so prototypes take the same
 * setting.
 */
public void	enableMicroView(boolean b)
{
Enumeration e	=	SimInfo.simulator.makeAllElementsList().elements();
TElementBase el;
while(e.hasMoreElements())
	{
	el	=	(TElementBase)e.nextElement();
	if(el instanceof MicroViewable)
		((MicroViewable)el).enableMicroView(b);
	}
e	=	SimInfo.getDefaultElements().elements();
while(e.hasMoreElements())
	{
	el	=	(TElementBase)e.nextElement();
	if(el instanceof MicroViewable)
		((MicroViewable)el).enableMicroView(b);
	}
}

public void	enableModelView(boolean b)
{
Enumeration e	=	SimInfo.simulator.makeAllElementsList().elements();
TElementBase el;
while(e.hasMoreElements())
	{
	el	=	(TElementBase)e.nextElement();
	if(el instanceof ModelViewable)
		((ModelViewable)el).enableModelView(b);
	}
e	=	SimInfo.getDefaultElements().elements();
while(e.hasMoreElements())
	{
	el	=	(TElementBase)e.nextElement();
	if(el instanceof ModelViewable)
		((ModelViewable)el).enableModelView(b);
	}
}

/**
 * The root has a single sight, which draws the background of the area.
 */
protected void 		fillSightVector()
{
addSight(new TENMRootSight(this));
}

public boolean 		isMicroView()
{
// The check is exact text equality with the current localized "show", so "hide" and "do not change
// settings" both give false.
return propMicroView.getValue().equals(((Resources)SimInfo).getResource("show"));
}

public boolean 		isMicroViewIgnored()
{
return propMicroView.getValue().equals(((Resources)SimInfo).getResource("do_not_change_settings"));
}

public boolean 		isModelView()
{
return propModelView.getValue().equals(((Resources)SimInfo).getResource("show"));
}

public boolean 		isModelViewIgnored()
{
return propModelView.getValue().equals(((Resources)SimInfo).getResource("do_not_change_settings"));
}

/**
 * The root cannot be picked with the select tool.
 */
public boolean 	isSelectable()
{
return false;
}

/**
 * For example, micro "hide" with model "do not change settings" calls enableMicroView(false) and
 * leaves model views alone; the redraw flag is set in every case.
 */
public void rfPropertiesChanged()
{
super.rfPropertiesChanged();
if(!isMicroViewIgnored())
	enableMicroView(isMicroView());
if(!isModelViewIgnored())
	enableModelView(isModelView());
((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}
}
