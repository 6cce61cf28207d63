/*
 * Root element of the simulator scene that holds two three-way switches, Model View and
 * Microscopic View, each set to show, hide or do-not-change. When its properties change, it pushes
 * each switch that is not on do-not-change to every element that implements the matching view
 * interface. The push walks the simulator's full element list and then the default elements. It
 * then flags the root sight for redraw. The root cannot be selected, and its clone method returns
 * null.
 */
package daltevex.intcpu.enm.simulator5;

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
{	protected TBoolswitchProperty propModelView; 
	protected TBoolswitchProperty propMicroView; 
	public TENMRootElement(SimInfoCLASS _SimInfo, TElementBase _parent)
	{	super(_SimInfo, _parent);
		// Both switches offer the same three choices in this order and start on
		// do_not_change_settings, so rfPropertiesChanged pushes no view setting until show or hide
		// is picked.
		Vector cs = new Vector();
		cs.addElement(((Resources)SimInfo).getResource("show"));
		cs.addElement(((Resources)SimInfo).getResource("hide"));
		cs.addElement(((Resources)SimInfo).getResource("do_not_change_settings"));
		propModelView = new TBoolswitchProperty(this,
				((Resources)SimInfo).getResource("Model_View"),
				"PropModelView",
				((Resources)SimInfo).getResource("do_not_change_settings"),
				cs);
		cs = new Vector();
		cs.addElement(((Resources)SimInfo).getResource("show"));
		cs.addElement(((Resources)SimInfo).getResource("hide"));
		cs.addElement(((Resources)SimInfo).getResource("do_not_change_settings"));
		propMicroView = new TBoolswitchProperty(this,
				((Resources)SimInfo).getResource("Microscopic_View"),
				"PropMicroView",
				((Resources)SimInfo).getResource("do_not_change_settings"),
				cs);
		setUniqueName("simulator");
		setHumanName(((Resources)SimInfo).getResource("simulator"));
	}
	public TElementBase clone(TElementBase _elParent)
	{	return null;
	}
	public void enableMicroView(boolean b)
	{	TElementBase el;
		// Elements in the simulator's list are visited first and the default elements second, so
		// default elements receive the same setting as placed ones.
		Enumeration en = SimInfo.simulator.makeAllElementsList().elements();
		while (en.hasMoreElements())
		{	el = (TElementBase)en.nextElement();
			if (el instanceof MicroViewable)
			{	((MicroViewable)el).enableMicroView(b);
			}
		}
		en = SimInfo.getDefaultElements().elements();
		while (en.hasMoreElements())
		{	el = (TElementBase)en.nextElement();
			if (el instanceof MicroViewable)
			{	((MicroViewable)el).enableMicroView(b);
			}
		}
	}
	public void enableModelView(boolean b)
	{	TElementBase el;
		Enumeration en = SimInfo.simulator.makeAllElementsList().elements();
		while (en.hasMoreElements())
		{	el = (TElementBase)en.nextElement();
			if (el instanceof ModelViewable)
			{	((ModelViewable)el).enableModelView(b);
			}
		}
		en = SimInfo.getDefaultElements().elements();
		while (en.hasMoreElements())
		{	el = (TElementBase)en.nextElement();
			if (el instanceof ModelViewable)
			{	((ModelViewable)el).enableModelView(b);
			}
		}
	}
	protected void fillSightVector()
	{	addSight(new TENMRootSight(this));
	}
	public boolean isMicroView()
	{	return propMicroView.getValue().equals(((Resources)SimInfo).getResource("show"));
	}
	public boolean isMicroViewIgnored()
	{	return propMicroView.getValue().equals(((Resources)SimInfo).getResource("do_not_change_settings"));
	}
	public boolean isModelView()
	{	return propModelView.getValue().equals(((Resources)SimInfo).getResource("show"));
	}
	public boolean isModelViewIgnored()
	{	return propModelView.getValue().equals(((Resources)SimInfo).getResource("do_not_change_settings"));
	}
	public boolean isSelectable()
	{	return false;
	}
	public void rfPropertiesChanged()
	{	super.rfPropertiesChanged();
		// An ignored switch leaves each element's own view flag untouched; show passes true and
		// hide passes false, so Microscopic View on hide calls enableMicroView(false) on every
		// MicroViewable element.
		if (!isMicroViewIgnored())
		{	enableMicroView(isMicroView());
		}
		if (!isModelViewIgnored())
		{	enableModelView(isModelView());
		}
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
}
