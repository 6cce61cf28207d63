/*
 * Top-level element of the scheme. It holds global settings as properties: burn-out currents for
 * tall and round items, current-arrow scaling, compass deflection, arrow colour and a clock
 * toggle. It owns two ESRootSight views and links wires to element terminals by rectangle overlap.
 * When properties change outside loading, it shows or hides the main palette's clock tool to match
 * the showClock setting.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class ESRootElement extends TElementBase
{
	public TDoubleProperty	maxCurrentTall, maxCurrentRound;
	/**
	 * A plain field fixed at 0.001, unlike the editable properties below.
	 */
	public double 			minCurrent = 0.001;
	public TDoubleProperty  currentArrowUnit;
	public TDoubleProperty  currentUnit;
	public TDoubleProperty  compassesDeflect;
	public TBoolswitchProperty  arrowColor;
	public TBoolsetProperty  showClock;

	public ESRootElement(SimInfoCLASS SimInfo)
	{
		super(SimInfo, null);
		int w = 210, h = 40, s = 10;

		// Arguments run owner, label, key, min, max, step, initial; for example, burnTall ranges
		// from 0.001 to 1.0 in 0.001 steps and starts at 0.16.
		maxCurrentTall        = new TDoubleProperty(this, ((Resources)SimInfo).getResource("burn-out_current_for_tall_"),    "burnTall",         0.001, 1.0,  0.001, 0.16);
		maxCurrentRound       = new TDoubleProperty(this, ((Resources)SimInfo).getResource("burn-out_current_for_round"),   "burnRound",       0.001, 1.0,  0.001, 0.625);
		currentArrowUnit      = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Standard_arrow_length_(pix"),   "currentArrowUnit", 10.0,  100.0, 0.01,  60.0);
		currentUnit           = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Standard_current_(mA)"),        "currentUnit",      1.0,   100.0, 0.5,   37.5);
		compassesDeflect      = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Standard_compass_deflectio"),   "compassesDelection",0.0,45.0,0.5,15.0);
		Vector vars = new Vector();
		vars.addElement(((Resources)SimInfo).getResource("Black"));
		vars.addElement(((Resources)SimInfo).getResource("Blue"));
		vars.addElement(((Resources)SimInfo).getResource("Red"));
		// The three choices are in the order Black, Blue, Red, passed with a separate lowercase
		// black resource and the count 3.
		arrowColor = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Current_arrows_color"), "currentArrowColor", ((Resources)SimInfo).getResource("black"), vars, 3);

		// The vector is cleared and refilled with a single entry, so showClock gets one option
		// whose initial state is false.
		vars.removeAllElements();
		vars.addElement(((Resources)SimInfo).getResource("Show_clock"));
		boolean[] showClockInitial = {false};
		showClock = new TBoolsetProperty(this,"","showClock",showClockInitial, vars);
	}

	/**
	 * Links each wire's two end rectangles to the first overlapping terminal of a non-wire element.
	 * The scan stops once both ends are linked, and both ends may attach to the same element.
	 */
	void attachWiresToElements()
	{
		for(int i=0; i<childElements.size(); i++)
		{
			if (getChildElement(i) instanceof ESWire)
			{
				ESWire w = (ESWire)getChildElement(i);
				int con = 0;
				boolean linked1 = false, linked2 = false;

				for (int j=0; j<childElements.size(); j++)
				{
					// Skipping j==i keeps a wire from matching its own ends.
					if (i==j) continue;
					TElementBase element = getChildElement(j);

					if (element instanceof ESElementBase)
					{
						ESElementBase el = (ESElementBase)element;
						if (el instanceof ESWire)           continue;

						for (int k=0; k<el.terminals.size(); k++)
						{
							// Terminal rectangles always come from sight 0 of the element, in
							// global coordinates. They are compared against the wire's end boxes
							// at terminalsRects[end][0][0].
							Rectangle r = ((ESSightBase)el.getSight(0)).globalGetTerminal(k);
							// A wire end is linked to the first terminal that overlaps it; con
							// counts the linked ends over all elements.
							if (!linked1 && r.intersects(w.terminalsRects[0][0][0]))
							{
							  el.addWire(w);
							  w.eParent1 = el;
							  w.termIndex1 = k;
							  linked1 = true;
							  con++;
							}
							if (!linked2 && r.intersects(w.terminalsRects[1][0][0]))
							{
							  el.addWire(w);
							  w.eParent2 = el;
							  w.termIndex2 = k;
							  linked2 = true;
							  con++;
							}
							// For example, if element j has terminals under both wire ends, con
							// reaches 2 inside this element and no later element is examined.
							if (con>=2) break;
						}
						if (con>=2) break;
					}
				}
			}
		}
	}

	public TElementBase clone(TElementBase _elParent)
	{
		return null;
	}

	public TElementBase clone(TSimulatorBase _simParent)
	{
		// Builds a fresh root with default property values rather than copying the current ones.
		return new ESRootElement(SimInfo);
	}

	protected void fillSightVector()
	{
		addSight(new ESRootSight(this));
		addSight(new ESRootSight(this));
		return;
	}

	public boolean isSelectable()
	{
		return false;
	}

	public void rfPropertiesChanged()
  {
       super.rfPropertiesChanged();
       // Clock visibility is left untouched while the simulator is loading.
       if (!SimInfo.simulator.isUnderLoading)
	         {
				      ESToolClock t = (ESToolClock)SimInfo.simulator.getPalette("Elements palette main").getTool("clock");
				      // Acts only when the flag and the clock's visibility disagree. A true flag
				      // with a hidden clock calls Show, and a false flag with a visible clock
				      // calls Hide; otherwise nothing changes.
				      if (showClock.getValue()[0] == ((TGraphObjectBase)t).isHidden())
                     {
				         SimInfo.simulator.getPalette("Elements palette additional");
                        if (showClock.getValue()[0])
                            {
								t.Show();
                     	 	 }
                        else
                            {
								t.Hide();
                            }
                    }
           }
  }
}
