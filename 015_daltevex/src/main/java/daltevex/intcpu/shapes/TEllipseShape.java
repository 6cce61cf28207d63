/*
 * Builds an oval shape element that is black by default, with one boolean "border only" property.
 * It creates one TEllipseShapeSight for each sight of the root element, and when properties change
 * it copies the border flag to each sight as its transparent field.
 */
package daltevex.intcpu.shapes;

import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

//
//	shape
//
public class TEllipseShape extends TShapeBase{
	TBoolsetProperty Border;

	public TEllipseShape(SimInfoCLASS sim, TElementBase parent){
		super(sim,parent);
		color.setValue(sim.getResource("Black"));
		//border
		Vector border = new Vector();
		border.addElement(sim.getResource("border_only"));
		boolean[] border_def = {false};
		// A single flag, false by default, so a new oval is drawn filled.
		Border = new TBoolsetProperty(this,"",".border",border_def,border);
	}

	public TElementBase clone(TElementBase parent){
	    // Gives a new default oval under parent; no property values are copied.
	    return new TEllipseShape(SimInfo,parent);
	}

	protected void fillSightVector(){
		for (int i = 0; i < SimInfo.simulator.rootElement.elementSights.size(); i++)
			addSight(new TEllipseShapeSight(this));
	}

	public String getHumanName(){
		return SimInfo.getResource("Oval");
	}

	public void Initialize(){
		super.Initialize();
		//name
		if (isDefault())
			setUniqueName("Oval shape");
	}

	public void rfPropertiesChanged(){
	    super.rfPropertiesChanged();
	    boolean border;
	    for (int i = 0; i < elementSights.size(); i++){
			TEllipseShapeSight sight = (TEllipseShapeSight)getSight(i);
			border = Border.getValue()[0];
		    // Here transparent means draw the outline only, and a redraw is flagged so the change
		    // shows.
		    sight.transparent = border;
		    sight.setRedrawFlag(true);
		}
	}
}
