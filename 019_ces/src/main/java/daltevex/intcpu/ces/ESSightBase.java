/*
 * Contract for element sights: the owning element, terminal rectangles in local and global
 * coordinates, terminal highlighting, and clock and simulation start and stop hooks.
 */
package daltevex.intcpu.ces;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface ESSightBase
{
	public ESElementBase getParent();
	public Rectangle getTerminal(int index);
	// returns terminal region in global coordinate system
	public Rectangle globalGetTerminal(int index);

	public void lightTerminal(Graphics gc, int index);

	public void rfClock() throws Exception;
	public void rfStartSimulation();
	public void rfStopSimulation();
}
