/*
 * Pastes an image from the system clipboard as a new picture element at the given position, or at
 * 20, 20 when fewer than two coordinates arrive. The image's pixel array becomes a
 * MemoryImageSource, the applet turns it into an image for the element, and the undo deletes that
 * element by its unique name.
 */
package daltevex.intcpu.cs;

import java.awt.image.MemoryImageSource;

import daltevex.cpu.sysutil.ImageDef;
import daltevex.cpu.sysutil.SysClipboard;
import daltevex.intcpu.shapes.TPictureShape;

public class TActionSIPaste extends TAction{
	public TActionSIPaste(SimInfoCLASS SimInfo){
		super(SimInfo);
	};

	public void executeAction(String[] coms){
		undo=null;
		int x=20,y=20;
		if (coms!=null) {
			if (coms.length>=2) {
				x=Integer.parseInt(coms[0]);
				y=Integer.parseInt(coms[1]);
			}
		}
		ImageDef imgDef=null;
		try{
			imgDef=SysClipboard.pasteImage();
			// A nonzero error code, or any throwable during the paste, leaves imgDef null and the
			// action ends without undo.
			if (imgDef.getErrorCode()!=0)
				imgDef=null;
		} catch (Throwable t) {
			System.out.println("error pasting image");
		};
		if (imgDef==null)
			return;
		TPictureShape el=(TPictureShape)SimInfo.simulator.bornElement("TPictureShape",x,y,false,"PastedPicture",false);
		if (el==null) {
			System.out.println("Cannot paste here");
			return;
		};
		// Offset 0 and a scan width equal to the image width read rgbDef row by row with no
		// padding.
		MemoryImageSource resmem=new  MemoryImageSource(imgDef.width,imgDef.height,imgDef.rgbDef,0,imgDef.width);
		el.setImage(SimInfo.applet.createImage(resmem));
		String[] ucoms={el.getUniqueName()};
		undo=new TActionInfo("deleteElement",ucoms);
	}
	public String getName(){
		return "pasteImageFromSysClipboard";
	}
};
