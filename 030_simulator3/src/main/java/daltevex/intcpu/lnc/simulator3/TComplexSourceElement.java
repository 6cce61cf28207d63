/*
 * Source element drawn as a resizable three-part picture whose images follow brightness. For
 * non-default elements, Initialize registers a ComplexSource model object with the thinker's
 * model. setHeight re-applies each child's sight point, resizes that model object and reruns the
 * thinker. recalcForBrightness swaps the sight's three images, and getCorrectRefPoint keeps
 * attached children on the source's vertical axis within its height.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.ComplexSource;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TComplexSourceElement extends TSourceElement
     implements ElementResizable
{
		
	public final String imageHi1   = "s_csrc_hi1.gif";
		
	public final String imageLow1  = "s_csrc_low1.gif";
		
	public final String imageOff1  = "s_csrc_off1.gif";
		
	public final String imageHi2   = "s_csrc_hi2.gif";
	public final String imageLow2  = "s_csrc_low2.gif";
	public final String imageOff2  = "s_csrc_off2.gif";


	public final String imageHi3   = "s_csrc_hi3.gif";
	public final String imageLow3  = "s_csrc_low3.gif";
	public final String imageOff3  = "s_csrc_off3.gif";

	
	public TComplexSourceElement (SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
		super (simInfo,_parent, thinker); 
	}
	public TElementBase clone (TElementBase _elParent) {
		return new TComplexSourceElement (SimInfo, _elParent, thinker);
	}
/* (Non-Javadoc)
 * @see daltevex.intcpu.cs.TElementBase#fillSightVector()
 */
protected void fillSightVector() {
	// Starts with the high images, the same ones recalcForBrightness picks for 255 and unknown
	// values.
	addSight( new TResizableImageSight (this,imageHi1, imageHi2, imageHi3, 5,200));
}
public Color getColor() {
	// Gray with equal red, green and blue. java.awt.Color throws IllegalArgumentException for a
	// brightness outside 0..255.
	int b = super.getBrightness(); return new Color (b,b,b);
}
public Point getCorrectRefPoint(daltevex.intcpu.cs.TElementBase el, int x, int y) {

	// Half the absolute sight height. For example, height 120 clamps y to -60..60, so y 90 gives
	// (0, 60), and x is always 0.
	int height = (Math.abs ( ((TResizableImageSight)getSight(SimInfo.simulator.sightMode)).getHeight() )) / 2;
	
	if ( y > height ) return new Point (0,height);
	if ( y < -height) return new Point (0,-height);
	return new Point (0,y);
}
/**
 * Method called just after creation of this class object
 */
public void Initialize() {
	super.Initialize();
	
	if (isDefault()) {
	    setUniqueName( "Complex Source" );
	    setHumanName( ((Resources)SimInfo).getResource("Complex_Source" ));
	} else {
		Point rp = getSight(SimInfo.simulator.sightMode).getRefPoint();
		// The model object starts at (0, 0), colored with the current gray.
		object = new ComplexSource(0,0, getColor(),50 );
		thinker.getModel().register (object);
		
		/*
		 * Добавлено основное изображение(с градиентом распределения света в
		 * лампочке) для альтернативы
		 */

		 alternativePicture = SimInfo.getImage("ap_c_src.gif");

		// Global level 1000, above the 1 and 100 returned by the eye and focus overlays.
		getSight(SimInfo.simulator.sightMode).setGlobalLevel( 1000);

	}
}
public void recalcForBrightness(int brightness ) {
	String 
		 imageName1 = "", imageName2 = "", imageName3 = "";
		// Only 0 and 100 pick the off and low images. 255 and any other value, such as 50, pick
		// the high ones.
		switch (brightness) {
		case 0:
			imageName1 = imageOff1; imageName2 = imageOff2; imageName3 = imageOff3;			
			break;
		case 100:
			imageName1 = imageLow1; imageName2 = imageLow2; imageName3 = imageLow3;			
			break;
		case 255:
			imageName1 = imageHi1; imageName2 = imageHi2; imageName3 = imageHi3;
			break;
		default:
			imageName1 = imageHi1; imageName2 = imageHi2; imageName3 = imageHi3;
			break;
		}
		
 		((TResizableImageSight) getSight (this.SimInfo.simulator.sightMode)).setPicture(imageName1,imageName2,imageName3);
}
/**
 * Change source height
 */
public void setHeight(int height) {

	 // Writes each child's current ref point back to its sight before the model height changes.
	 Enumeration e = childElements.elements();
	 while (e.hasMoreElements()) {
	 	TSightBase sight = ((TElementBase)e.nextElement()).getSight (this.SimInfo.simulator.sightMode);
		Point rp = sight.getRefPoint();
		((GEGraphObjectBase)sight).setRefPoint( rp.x, rp.y);
	 }		
	 
	 ((ComplexSource)object).setHeight (height);
	 // Reruns the thinker's state calculation and rendering with the new height.
	 recalc();
}
}
