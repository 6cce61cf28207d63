/*
 * Canvas holding a single MicroViewer, an empty one at first, that it paints centred. Replacing
 * the viewer triggers a repaint.
 */
package daltevex.intcpu.enm.library;

/** Холст для отображения микроскопических значений св-в
*/
public class MicroViewerCanvas extends java.awt.Canvas {

	private daltevex.intcpu.enm.library.MicroViewer viewer;

public MicroViewerCanvas() {
	this.viewer = new MicroViewer(0);
}
public void paint(java.awt.Graphics gc) {
	super.paint(gc);
	// The origin moves to the clip centre so viewers draw around 0,0. The shift is undone after
	// drawing.
	int x = gc.getClipBounds().width/2;
	int y = gc.getClipBounds().height/2;
	gc.translate(x,y);
	this.viewer.doShow(gc);
	gc.translate(-x,-y);
}
/** Задать новое средство
 * @param viewer
 */
public void setMicroViewer(daltevex.intcpu.enm.library.MicroViewer viewer) {
	this.viewer = viewer;
	this.repaint();
}
}
