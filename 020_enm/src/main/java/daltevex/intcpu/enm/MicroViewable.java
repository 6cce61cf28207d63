/*
 * Lets a view toggle its micro view and hand out a MicroViewer for a point.
 */
package daltevex.intcpu.enm;

import daltevex.intcpu.enm.library.MicroViewer;

public interface MicroViewable
{
	void enableMicroView(boolean b);
	MicroViewer getMicroViewer(int x,int y);
}
