package daltevex.intcpu.fmsimulator;

import java.awt.Point;

/**
 * Callbacks for a container that owns Spring elements.
 */
public interface SpringHolder {
	
	/**
	 * Call it when new spring was born(added).
	 */
	public void rfSpringBorned(Spring s);
	
	/**
	 * Returns the spring's adjusted position for a drag to (x, y).
	 */
	public Point rfSpringDragged(Spring s, int x, int y);
		
	public void rfSpringKilled(Spring s);
	
	
}
