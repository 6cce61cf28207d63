/*
 * Tool that opens a force diagram for a clicked body by firing "bornDiagram" with the body's
 * unique name and a title. The title is the localized "Force_Diagram_of" text plus the body's
 * label. Other targets are refused, and release is never handled.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolBornDiagram extends TToolOperating {

	public TToolBornDiagram(TToolPaletteBase _parent) {
		super(_parent);
	}
	public TToolBornDiagram(TToolPaletteBase _parent, String _imageName) {
		super(_parent, _imageName);
	}
	public TToolBase clone(TToolPaletteBase palette) {
		return new TToolBornDiagram(palette, imageName[0]);
	}

	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
	}
	public void Initialize() {
		super.Initialize();
	}
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
	}
	public boolean isSimListener() {
		return true;
	}
	public boolean smouseDown(MouseEvent evt, int x, int y) {
		TElementBase	target = getTargetElement(x, y);
		// Any target that is not a TFMBodyElement, null included, is refused.
		if (!(target instanceof TFMBodyElement)) return false;
		TFMBodyElement	body = (TFMBodyElement)target;
		String	lbl = body.Label.getValue();
		// An empty label falls back to humanedUniqueName; a label "Cart" gives the resource text
		// followed by " Cart".
		String	title = ((Resources)SimInfo).getResource("Force_Diagram_of") + " " + ((lbl.equals("")) ? (body.humanedUniqueName) : lbl);
		String [] coms = new String [] {target.getUniqueName(), title};
		SimInfo.simulator.executeAction("bornDiagram", coms);
		return true;
	}
	public boolean smouseUp(MouseEvent evt, int x, int y) {
		return false;
	}

}
