/*
 * Complex light source: a resizable three-picture sight stands for a ComplexSource model object
 * registered with the thinker. Its grey colour follows the brightness, and its pictures switch
 * between off, low and high sets. Its position is pinned to the vertical axis within half the
 * picture height. Changing the height re-applies child sight positions, updates the model and
 * recalculates.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.ComplexSource;
import daltevex.intcpu.lnc.library.ElementResizable;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TComplexSourceElement extends TSourceElement implements ElementResizable {

    /**
     * Three picture sets, one per brightness level, each holding the three images the resizable
     * sight draws.
     */
    public final String imageHi1 = "s_csrc_hi1.gif";
    public final String imageLow1 = "s_csrc_low1.gif";
    public final String imageOff1 = "s_csrc_off1.gif";
    public final String imageHi2 = "s_csrc_hi2.gif";
    public final String imageLow2 = "s_csrc_low2.gif";
    public final String imageOff2 = "s_csrc_off2.gif";
    public final String imageHi3 = "s_csrc_hi3.gif";
    public final String imageLow3 = "s_csrc_low3.gif";
    public final String imageOff3 = "s_csrc_off3.gif";

    public TComplexSourceElement(SimInfoCLASS SimInfo, TElementBase _parent, TThinker thinker) {
        super(SimInfo, _parent, thinker);
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TComplexSourceElement(this.SimInfo, _elParent, this.thinker);
    }

    protected void fillSightVector() {
        // Starts with the high-brightness pictures; recalcForBrightness swaps them later.
        this.addSight(new TResizableImageSight(this,
                imageHi1, imageHi2, imageHi3,5,200));
    }

    public java.awt.Color getColor() {
        // Equal red, green and blue give a grey whose level is the brightness; java.awt.Color
        // rejects values outside 0 to 255.
        int b = this.getBrightness();
        return new java.awt.Color(b, b, b);
    }

	    public Point getCorrectRefPoint(TElementBase el, int x, int y) {
		// Обеспечение нахождения объекта внутри допустимой области
		int height = Math.abs(((TResizableImageSight)this.getSight(this.SimInfo.simulator.sightMode)).
				getHeight()) / 2;
		// x is always forced to 0 and y is clamped to half the absolute sight height; with height
		// 200, y = 130 gives (0, 100) and y = -40 stays (0, -40).
		if (y > height) return new Point(0, height);
		if (y < -height) return new Point(0, -height);
		return new Point(0,y);
	    }
    

    public void Initialize() {
        super.Initialize();
        // The default instance only gets its names; every other instance gets a model object at
        // the origin with the current colour, registered so the thinker includes it.
        if (this.isDefault()) {
            this.setUniqueName("Complex Source");
            this.setHumanName(((Resources)this.SimInfo).getResource("Complex_Source"));
        } else {
            ((TGraphObjectBase)this.getSight(this.SimInfo.simulator.sightMode)).getRefPoint();
            this.object = new ComplexSource(0, 0, this.getColor(), 50);
            this.thinker.getModel().register(this.object);
            this.alternativePicture = this.SimInfo.getImage("ap_c_src.gif");
        }
    }

    public void recalcForBrightness(int b){
        String imageName1 = "";
        String imageName2 = "";
        String imageName3 = "";
        // Only 0 and 100 choose other sets; 255 and any other value fall to the high pictures, so
        // 180 looks like full brightness.
        switch(b){
        case 0: 
            imageName1 = this.imageOff1;
            imageName2 = this.imageOff2;
            imageName3 = this.imageOff3;
            break;
        case 100:
            imageName1 = this.imageLow1;
            imageName2 = this.imageLow2;
            imageName3 = this.imageLow3;
            break;
        case 255:
            imageName1 = this.imageHi1;
            imageName2 = this.imageHi2;
            imageName3 = this.imageHi3;
            break;
        default:
            imageName1 = this.imageHi1;
            imageName2 = this.imageHi2;
            imageName3 = this.imageHi3;
        }    
        ((TResizableImageSight)this.getSight(this.SimInfo.simulator.sightMode)).setPicture(
            imageName1,imageName2,imageName3);
    }
    
	    public void setHeight(int height) {
		Enumeration e = this.childElements.elements();
		// Re-applies each child sight's current reference point before the model is resized.
		while (e.hasMoreElements()) {
			TSightBase sight = ((TElementBase)e.nextElement()).getSight(this.SimInfo.simulator.sightMode);
			Point ref = ((TGraphObjectBase)sight).getRefPoint();
			((GEGraphObjectBase)sight).setRefPoint(ref.x, ref.y);
		}
		// Heights below 1 are raised to 1 before reaching the model, so 0 or -5 becomes 1.
		if (height < 1) height = 1;
		((ComplexSource)this.object).setHeight(height);
		// Recalculates the element so its results reflect the new height.
		this.recalc();
	    }
    
}
