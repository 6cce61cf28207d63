/*
 * Pastes an image from the system clipboard as a new picture element at the given point, or at
 * 20,20 when fewer than two arguments are given. Deleting the new element is recorded as the undo.
 */
package daltevex.intcpu.cs;

import daltevex.intcpu.shapes.TPictureShape;

import java.awt.image.MemoryImageSource;

import daltevex.cpu.sysutil.ImageDef;
import daltevex.cpu.sysutil.SysClipboard;

public class TActionSIPaste extends TAction
{
  public TActionSIPaste(SimInfoCLASS SimInfo)
  {
    super(SimInfo);
  }

  public void executeAction(String[] coms)
  {
    undo = null;
    int x=20,y=20;
    if (coms != null && coms.length >= 2)
    {
      x = Integer.parseInt(coms[0]);
      y = Integer.parseInt(coms[1]);
    }
    ImageDef imgDef = null;
    // A thrown error or a nonzero error code leaves imgDef null, so nothing is created.
    try{imgDef = SysClipboard.pasteImage();
    if (imgDef.getErrorCode() != 0)
      imgDef = null;
    }catch(Throwable t){System.out.println("error pasting image");
    
    }
    if (imgDef == null)
      return;

    TPictureShape el = (TPictureShape) SimInfo.simulator.bornElement(
        "TPictureShape",
        x,
        y,
        false,
        "PastedPicture",
        false);
    if (el == null)
    {
      System.out.println("Cannot paste here");
      return;
    }
    // Pixels are read from offset 0 with a scan width equal to the image width, so rgbDef holds
    // its rows one after another.
    MemoryImageSource resmem = new MemoryImageSource(
        imgDef.width,
        imgDef.height,
        imgDef.rgbDef,
        0,
        imgDef.width);
    el.setImage(SimInfo.applet.createImage(resmem));
    String[] ucoms={el.getUniqueName()};
    undo = new TActionInfo("deleteElement", ucoms);
  }

  public String getName()
  {
    return "pasteImageFromSysClipboard";
  }

}
