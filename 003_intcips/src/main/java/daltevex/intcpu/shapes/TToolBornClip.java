/*
 * Palette tool that, on a mouse press, pastes content at the clicked point through simulator
 * actions. An image in the system clipboard is pasted directly when there is no internal image;
 * when both exist, a yes/no dialog picks the source. Otherwise the internally held image becomes a
 * new picture shape, or the held string becomes a new text shape.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TYesNoDialog;

import java.awt.Point;
import java.awt.event.MouseEvent;

import daltevex.cpu.sysutil.ImageDef;
import daltevex.cpu.sysutil.SysClipboard;

public class TToolBornClip extends TToolOperating {

	public TToolBornClip(TToolPaletteBase parent, String imageName) {
		super(parent, imageName);
	}

	@Override
	public TToolBase clone(TToolPaletteBase parent) {
		return new TToolBornClip(parent, imageName[0]);
	}

	@Override
	public boolean isSimListener() {
		return true;
	}

	@Override
	public boolean smouseDown(MouseEvent evt, int x, int y) {
		ActivityManager cb = SimInfo.applet.activityManager;
		boolean isImage = ActivityManager.isImage();
		boolean isString = ActivityManager.isString();

		Point p = new Point(x, y);
		// The click point is mapped by the root sight for the current sight mode before it is used
		// as the paste position.
		SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).globalPrepare(p);

		ImageDef imgDef = null;

		try {
			// check for system image
			imgDef = SysClipboard.pasteImage();

			// A nonzero error code, or any throwable (a null result included), leaves imgDef null,
			// so the internal sources are tried next.
			if (imgDef.getErrorCode() != 0) {
				imgDef = null;
			}
		} catch (Throwable t) {
			System.out.println("error pasting image");
		}

		// decide what to paste

		// paste image stored in system clipboard
		if (imgDef != null) {
			if (!isImage) {
				SimInfo.simulator.executeAction("pasteImageFromSysClipboard", new String[] { "" + p.x, "" + p.y });
				return true;
			}

			TYesNoDialog dialog = new TYesNoDialog(SimInfo, SimInfo.applet.getFrame(), SimInfo.getResource("Choose_source"), SimInfo.getResource("Choose_source_msg"));

			// Declining in the dialog falls through to the internal image.
			if (dialog.getState()) {
				SimInfo.simulator.executeAction("pasteImageFromSysClipboard", new String[] { "" + p.x, "" + p.y });
				return true;
			}
		}

		if (isImage) {
			// paste internally accumulated image
			cb.getImg();

			String uname = SimInfo.getNextUniqueName(SimInfo.getElementByName("TPictureShape"));
			String[] coms = { "TPictureShape", "" + p.x, "" + p.y, uname };

			// The new shape is created by name through bornElement and then fetched back by that
			// name; if the lookup fails, the method returns false.
			SimInfo.simulator.executeAction("bornElement", coms);

			TPictureShape pshape = (TPictureShape) SimInfo.simulator.getElementByName(uname);

			if (pshape == null)
				return false;

			String sicoms[] = { pshape.getUniqueName() };

			SimInfo.simulator.executeAction("setImage", sicoms);

			return true;
		}

		// paste text
		if (isString) {
			String str = ActivityManager.getString();

			String uname = SimInfo.getUniqueName(SimInfo.getElementByName("TTextShape"));
			String[] coms = { "TTextShape", "" + p.x, "" + p.y, uname };

			SimInfo.simulator.executeAction("bornElement", coms);

			TTextShape tshape = (TTextShape) SimInfo.simulator.getElementByName(uname);

			if (tshape == null)
				return false;

			tshape.setText(str);

			return true;
		}

		// Returns false when no source has content to paste.
		return false;
	}
}
