/*
 * A yes/no dialog that moves itself to a caller-given point once it is realized.
 */
package daltevex.intcpu;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TYesNoDialog;

import java.awt.Frame;
import java.awt.Point;

public class YesNoDialogWithCoords extends TYesNoDialog {
	private Point location;

	public YesNoDialogWithCoords(Resources res, Frame frame, String title, String message, Point location) {
		super(res,frame, title, message);
		this.location = location;
	}
	
	@Override
	public void addNotify() {
       // Runs after the peer is created, so the stored point is applied last.
       super.addNotify();
       setLocation(location.x, location.y);
	}   

}
