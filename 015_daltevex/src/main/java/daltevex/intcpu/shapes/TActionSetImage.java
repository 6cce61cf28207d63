/*
 * Command that gives the picture shape named by its one argument the image currently held by the
 * applet's activity manager, then flags the current sight mode's sight for redraw. It records no
 * undo, and bad input is reported on standard error with no change.
 */
package daltevex.intcpu.shapes;

import java.awt.Image;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

public class TActionSetImage extends TAction{
	public TActionSetImage(SimInfoCLASS SimInfo) { super(SimInfo);}
	public void executeAction(String[] coms){
		undo = null;
		if(coms.length != 1) {
			System.err.println( "invalid coms length in TActionSetImage.executeAction");
			return;
		}
		TElementBase el = SimInfo.simulator.getElementByName(coms[0]);	
		if(el == null) {
			System.err.println( "Null reference in TActionSetImage.executeAction ");
			return;
		}
		if(!(el instanceof TPictureShape)) {
			System.err.println( "Element is not instance of TPictureShape");
			return;
		}
		Image image = SimInfo.applet.activityManager.getImg();
		TPictureShapeSight sight = (TPictureShapeSight)el.getSight(SimInfo.simulator.sightMode);
		((TPictureShape)el).setImage(image);
		sight.setRedrawFlag(true);
	}
	public String getName(){ return "setImage";}
}
