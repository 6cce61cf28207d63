/*
 * The root of the element tree, holding global settings: standard current, standard compass
 * deflection, and show-clock and show-brightness checkboxes laid out in two columns and two rows.
 * attachWiresToElements connects each wire's ends to overlapping terminals of the other elements.
 * rfPropertiesChanged keeps the palette's clock tool visible or hidden to match the checkbox,
 * except while the simulator is loading.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.awt.Rectangle;
import java.util.Vector;

public class ESRootElement extends TElementBase
{
	public double minCurrent = 0.001;
	public TDoubleProperty currentUnit;
	public TDoubleProperty compassesDeflect;
	public TBoolsetProperty showClock;
	public TBoolsetProperty showNumBrightness;
	
	public ESRootElement(TSimulatorBase _parent)
	{
		super(_parent);

		// Layout cells are 210x40 with 10 px gaps, so the columns sit at x 0 and 220 and the rows
		// at y 50 and 100.
		int w = 210;
		int h = 40;
		int s = 10;
		
		currentUnit = new TDoubleProperty(this,
		  ((Resources)super.SimInfo).getResource("Standard_current_(mA)_1")
		  , "currentUnit", 1.0, 100.0, 0.5, 37.5 );
		currentUnit.position = new Rectangle(w+s, h+s, w, h);

		compassesDeflect = new TDoubleProperty(this,
		  ((Resources)super.SimInfo).getResource("Standard_compass_deflection_(deg)_3")
		  , "compassesDelection", 0.0, 45.0, 0.5, 3.0 );
		compassesDeflect.position = new Rectangle(0, h+s, w, h);
		
		Vector vars = new Vector();
		vars.addElement( ((Resources)super.SimInfo).getResource("Show_clock_5") );
		boolean[] showClockInitial = {false};
		showClock = new TBoolsetProperty( this, "", "showClock", showClockInitial, vars );
		showClock.position = new Rectangle(0, 2*(h+s), w, h);
		
		vars = new Vector();
		vars.addElement( ((Resources)super.SimInfo).getResource("Show_num_brightness") );
		showNumBrightness = new TBoolsetProperty( this, "", "showNumBrightness", new boolean[] {false}, vars ); 
		showNumBrightness.position = new Rectangle(w+s, 2*(h+s), w, h);
	}

    void attachWiresToElements()
	{
	  // For each wire, the other non-wire ESElementBase children are scanned terminal by terminal,
	  // in global coordinates, against the wire's unrotated end rectangles. The first overlap
	  // found for each end wins. An element touching both ends gets addWire twice.
	  for(int i=0;i<childElements.size();i++)
	  {
		if(getChildElement(i) instanceof ESWire)
		{
		  ESWire w = (ESWire)getChildElement(i);
		  int con = 0;
		  boolean linked1 = false, linked2 = false;
		  for(int j=0;j<childElements.size();j++)
		  {
			if(i == j) continue;
			if(!(getChildElement(j) instanceof ESElementBase)) continue;
            ESElementBase el = (ESElementBase)getChildElement(j);
			if(el instanceof ESWire) continue;
			// con counts linked ends across all candidate elements, so the outer break fires
			// once both ends are linked.
			for(int k=0;k<el.terminals.size();k++)
			{
			  Rectangle r = ((ESSightBase)el.getSight(0)).globalGetTerminal(k);
			  if(!linked1 && r.intersects(w.terminalsRects[0][0]))
			  {
				el.addWire(w);
				w.eParent1 = el;
				w.termIndex1 = k;
				linked1 = true;
				con++;
			  }
			  if(!linked2 && r.intersects(w.terminalsRects[1][0]))
			  {
				el.addWire(w);
				w.eParent2 = el;
				w.termIndex2 = k;
				linked2 = true;
				con++;
			  }
			  if(con >= 2) break;
			}
			if(con >= 2) break;
		  }
		}
	  } 
	}
	
    public TElementBase clone(TElementBase _elParent)
    {
    	// Only the overload that takes a simulator produces a copy; this one returns null.
    	return null;
    }
  
	public TElementBase clone(TSimulatorBase _simParent)
	{
		return new ESRootElement(_simParent);
	}

	public String getHumanName()
	{
		return ((Resources)super.SimInfo).getResource("background");
	}	

    protected void fillSightVector()
    {
       	addSight( new ESRootSight(this) );
    }
    
	public boolean isSelectable()
	{
		return false;
	}

	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
		
		if(!super.SimInfo.simulator.isUnderLoading)
		{
		  ESToolClock t = (ESToolClock)super.SimInfo.simulator.getPalette( ((Resources)super.SimInfo).getResource("Elements_palette_main") ).getTool("clock");
		  // The tool is toggled only when the checkbox value equals the hidden flag, meaning the
		  // two disagree.
		  if( showClock.getValue()[0] == ((TGraphObjectBase)t).isHidden() )
		  {
		    if(showClock.getValue()[0])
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
