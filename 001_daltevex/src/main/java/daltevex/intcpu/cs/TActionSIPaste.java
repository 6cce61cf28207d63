/*
 * Turns an image on the system clipboard into a new TPictureShape element created through the
 * simulator. It places the shape at the coordinates in the first two command strings, or at (20,
 * 20) when fewer are given. It records a deleteElement undo naming the new element.
 */
package daltevex.intcpu.cs;

import java.awt.Image;

import daltevex.cpu.sysutil.SystemClipboardFactory;
import daltevex.intcpu.shapes.TPictureShape;

public class TActionSIPaste extends TAction {
	public TActionSIPaste(SimInfoCLASS SimInfo) {
		super(SimInfo);
	}
	
	public void executeAction(String[] coms) {
		undo = null;
		int x = 20, y = 20;
		if(coms != null && coms.length >= 2) {
			// Coordinates must parse as integers, otherwise NumberFormatException propagates.
			x = Integer.parseInt(coms[0]);
			y = Integer.parseInt(coms[1]);
		}
		Image img = SystemClipboardFactory.getSysClipboard().getContent();
		// Without a clipboard image, or when the simulator does not create the shape, undo stays
		// null and nothing is recorded.
		if(img == null) return;
		
		TPictureShape el = (TPictureShape)SimInfo.simulator.bornElement("TPictureShape",
                                                                        x, y, false,
                                                                        "PastedPicture",
																		false);
		if(el == null) {
			System.out.println("Cannot paste here");
			return;
		}
		el.setImage(img);
		String[] ucoms = {el.getUniqueName()};
		undo = new TActionInfo("deleteElement", ucoms);
	}
	
	public String getName() {
		return "pasteImageFromSysClipboard";
	}
	
}
